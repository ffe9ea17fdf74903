package daoc.editor.importer;

import java.awt.Component;
import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for accepting XML files to import
 */
public class XMLFileFilter extends FileFilter implements IFileValidator {

    /**
     * Accept directories and XML files
     */
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String s = f.getAbsolutePath();
        // Uses the same last-dot, case-insensitive extension rule as the image filter.
        int i = s.lastIndexOf('.');
        if (i != -1) {
            String ext = s.substring(i);
            if (ext.equalsIgnoreCase(".XML")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the description of this file filter
     */
    public String getDescription() {
        return "*.xml";
    }

    /**
     * Validate the source file; XML files are always accepted
     */
    public boolean validateSource(Component parent, File source) {
        // There is no content check, so any file picked in the chooser proceeds to the copy.
        return true;
    }
}
