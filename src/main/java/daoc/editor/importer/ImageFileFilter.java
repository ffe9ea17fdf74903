/*
 * Serves as both the file chooser filter and the pre-import check for image files. accept passes
 * directories and any path whose text after the last dot is .tga, .dds or .bmp in any case, and
 * getDescription gives the matching label. validateSource decodes the chosen file with the reader
 * picked by ImageLoader.getType and tests its width and height with ImageLoader.isPowerOfTwo. A
 * decode failure, an unknown type or a bad size becomes a yes/no warning, and only a refusal
 * blocks the import.
 */
package daoc.editor.importer;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.image.ImageLoader;

import dds.DDSReader;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import tga.TGAReader;

/**
 * File filter for accepting image files to import
 */
public class ImageFileFilter extends FileFilter implements IFileValidator  {

    /**
     * Accept directories and image files of allowable extensions
     */
    public boolean accept(File f) {
        // Directories pass so the chooser can still navigate into them.
        if (f.isDirectory()) {
            return true;
        }
        String s = f.getAbsolutePath();
        // The last dot of the whole path is used, so C:\art\Icon.Tga gives .Tga, which matches
        // because the comparison ignores case. A path with no dot at all is rejected.
        int i = s.lastIndexOf('.');
        if (i != -1) {
            String ext = s.substring(i);
            if (ext.equalsIgnoreCase(".TGA") ||
                ext.equalsIgnoreCase(".DDS") ||
                ext.equalsIgnoreCase(".BMP")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the description of this file filter
     */
    public String getDescription() {
        return "*.tga, *.dds, *.bmp";
    }

    /**
     * Validate the filename and prompt the user for confirmation if necessary
     */
    public boolean validateSource(Component parent, File source) {
        // At most one warning is shown, following the else-if chain below: a caught exception wins
        // over badFormat, which wins over badSize.
        boolean badFormat = false;
        boolean badSize = false;
        boolean exception = false;
        String exMessage = null;
        String filename = source.getAbsolutePath();
        BufferedImage image = null;
        try {
            switch (ImageLoader.getType(filename)) {
            case ImageLoader.TGA:
                TGAReader reader = new TGAReader();
                image = reader.readTGAFile(new File(filename));
                break;
            case ImageLoader.BMP:
                image = ImageIO.read(new File(filename));
                break;
            case ImageLoader.DDS:
                DDSReader dreader = new DDSReader();
                image = dreader.readDDSFile(new File(filename));
                break;
            // Any other type marks the format bad and leaves image null, and the !badFormat guard
            // then skips the size check.
            default:
                badFormat = true;
                break;
            }
            // Either dimension failing is enough, so 256x100 is flagged because of its height.
            if (!badFormat &&
                (!ImageLoader.isPowerOfTwo(image.getWidth()) ||
                 !ImageLoader.isPowerOfTwo(image.getHeight()))) {
                badSize = true;
            }
        } catch (Exception e) {
            // Any exception from reading or measuring is logged, and its message is kept for the
            // dialog. A null message is replaced by a pointer to the log.
            Log.addError(Messages.getString("Importer.ExceptionValidatingImage"), e);
            exMessage = e.getMessage();
            if (exMessage == null) {
                exMessage = Messages.getString("Importer.SeeLog");
            }
            exception = true;
        }
        if (exception) {
            int retval = JOptionPane.showConfirmDialog(parent,
                    "<html>" + Messages.getString("Importer.ExceptionValidating") + "<br><br>" +
                    exMessage + "<br><br>" +
                    Messages.getString("Importer.ContinueImporting") + "</html>",
                    Messages.getString("Importer.Exception"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            // Closing the dialog and answering No both stop the import; only Yes lets it continue.
            if (retval != JOptionPane.YES_OPTION) {
                return false;
            }
        } else if (badFormat) {
            int retval = JOptionPane.showConfirmDialog(parent,
                    "<html>" + Messages.getString("Importer.FormatWarning1") + "<br>" +
                    Messages.getString("Importer.FormatWarning2") + "<br><br>" +
                    Messages.getString("Importer.ContinueImporting") + "</html>",
                    Messages.getString("Importer.ImageFormatWarning"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            if (retval != JOptionPane.YES_OPTION) {
                return false;
            }
        } else if (badSize) {
            int retval = JOptionPane.showConfirmDialog(parent,
                    "<html>" + Messages.getString("Importer.SizeWarning1") + "<br><br>" +
                    Messages.getString("Importer.SizeWarning2") + "<br>" +
                    Messages.getString("Importer.SizeWarning3") + "<br><br>" +
                    Messages.getString("Importer.ContinueImporting") + "</html>",
                    Messages.getString("Importer.ImageSizeWarning"),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            if (retval != JOptionPane.YES_OPTION) {
                return false;
            }
        }
        // Reached when there was nothing to warn about, or when the user chose Yes on the warning.
        return true;
    }
}
