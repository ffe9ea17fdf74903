// Stand-in for an outside DDS reader library that cannot be had here. It hands the work on to
// the TwelveMonkeys imageio-dds plugin, which registers a DDS reader with ImageIO.
package dds;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Reads DirectDraw Surface (DDS) images through ImageIO.
 */
public class DDSReader {

    /**
     * Reads a DDS file into an ARGB image.
     *
     * @param f the file to read
     * @return the image, as TYPE_INT_ARGB
     * @throws FileNotFoundException if the file does not exist
     * @throws IOException if the file cannot be read or no reader decodes it
     */
    public BufferedImage readDDSFile(File f) throws IOException {
        if (!f.isFile()) {
            throw new FileNotFoundException(f.getPath());
        }
        BufferedImage read = ImageIO.read(f);
        if (read == null) {
            throw new IOException("No image reader decodes " + f.getPath()); //$NON-NLS-1$
        }
        if (read.getType() == BufferedImage.TYPE_INT_ARGB) {
            return read;
        }
        BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(),
                                               BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = argb.createGraphics();
        g.drawImage(read, 0, 0, null);
        g.dispose();
        return argb;
    }
}
