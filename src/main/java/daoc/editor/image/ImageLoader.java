/*
 * Loads TGA, BMP and DDS files into BufferedImages, choosing the reader by file extension through
 * getType. loadImage returns null when the extension is unknown or the file cannot be read. It
 * warns about dimensions that isPowerOfTwo rejects but still returns the image. The log flag lets
 * callers probe a path silently and report only a final attempt.
 */
package daoc.editor.image;

import daoc.editor.Log;
import daoc.editor.Messages;

import dds.DDSReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

import tga.TGAReader;

public class ImageLoader {

    public static final int UNKNOWN = -1;

    public static final int TGA     = 0;

    public static final int BMP     = 1;

    public static final int DDS     = 2;

    public static final BufferedImage loadImage(String filename, boolean log) {
        BufferedImage image = null;
        try {
            switch(getType(filename)) {
            case TGA : image = new TGAReader().readTGAFile(new File(filename)); break;
            case BMP : image = ImageIO.read(new File(filename));               break;
            case DDS : image = new DDSReader().readDDSFile(new File(filename)); break;
            // An unknown extension is reported whatever the log flag says, and nothing is read.
            default:
                Log.addWarning(Messages.getString("ImageLoader.UnknownImageExtension") + filename + "\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                return null;
            }
            // A null from a reader is turned into an exception so it is handled and logged like
            // any other read failure.
            if(image == null) throw new IOException("No image reader decodes the file"); //$NON-NLS-1$

            // A size that is not a power of two only produces a warning; the decoded image is
            // still returned.
            if(!isPowerOfTwo(image.getWidth()) || !isPowerOfTwo(image.getHeight())) {
                Log.addWarning(Messages.getString("ImageLoader.ImageSize") + filename + Messages.getString("ImageLoader.Size") + image.getWidth() + ", " + image.getHeight() + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            }
        } catch(FileNotFoundException fex) {
            if(log) Log.addWarning(Messages.getString("ImageLoader.FileNotFound") + filename + "\""); //$NON-NLS-1$ //$NON-NLS-2$
        } catch(Exception e) {
            if(log) Log.addWarning(Messages.getString("ImageLoader.ErrorLoadingImage") + filename + Messages.getString("ImageLoader.Reason") + e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        return image;
    }

    /**
     * The extension is the text after the last dot, compared without regard to case. A name with
     * no dot, or ending in a dot, gives UNKNOWN; "a.tar.TGA" gives TGA.
     */
    public static final int getType(String filename) {
        int idx = filename.lastIndexOf('.');
        if(idx != -1 && idx < filename.length()-1) {
            String ext = filename.substring(idx + 1);
            if(ext.equalsIgnoreCase("tga")) return TGA; //$NON-NLS-1$
            if(ext.equalsIgnoreCase("bmp")) return BMP; //$NON-NLS-1$
            if(ext.equalsIgnoreCase("dds")) return DDS; //$NON-NLS-1$
        }
        return UNKNOWN;
    }

    /**
     * Compares x with 1, 2, 4 up to 2^30. Zero, negative numbers and non-powers return false, and
     * 256 matches on the ninth comparison.
     */
    public static final boolean isPowerOfTwo(int x) {
        int y = 1;
        for (int i=0; i<31; i++) {
          if (x == y) return true;
          y <<= 1;
        }
        return false;
      }
    }
