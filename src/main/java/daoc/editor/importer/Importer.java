package daoc.editor.importer;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.ui.dialogs.CopyDialog;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Top-level class that manages the file import process
 */
public class Importer {

    private FileFilter filter;
    private IFileValidator validator;
    /**
     * Holds whichever window was passed in. Exactly one of frame and dialog is set, and run uses
     * that to pick the CopyDialog owner.
     */
    private Component parent;
    private JFrame frame;
    private JDialog dialog;

    /**
     * Construct a new top-level importer
     * @param parent the parent component
     * @param filter the file filter to use when getting a file name
     * @param validator an interface used to validate the source file
     */
    public Importer(JFrame parent, FileFilter filter, IFileValidator validator) {
        this.parent = parent;
        this.frame = parent;
        this.filter = filter;
        this.validator = validator;
    }

    /**
     * Construct a new top-level importer
     * @param parent the parent component
     * @param filter the file filter to use when getting a file name
     * @param validator an interface used to validate the source file
     */
    public Importer(JDialog parent, FileFilter filter, IFileValidator validator) {
        this.parent = parent;
        this.dialog = parent;
        this.filter = filter;
        this.validator = validator;
    }

    /**
     * Do the import
     */
    public void run() {

        // Get the custom directory and make sure we can write to it
        File customDir = new File(Main.getCustomDir());
        // Checked before the chooser opens, so the user is never asked for a file that cannot be
        // written.
        if (!testCustomDir(customDir)) {
            return;
        }

        // Get the file to import
        File source = getSourceFile(customDir);
        // Null means the chooser was cancelled, closed or failed.
        if (source == null) {
            return;
        }

        // Validate the source file
        if (!validator.validateSource(parent, source)) {
            return;
        }

        // Create the destination file in the custom directory
        File dest = new File(customDir + "/" + source.getName());
        // Only the file name of the source is kept, so any file imported from elsewhere lands
        // directly in the custom directory. createDest leaves an empty file at dest before
        // CopyDialog receives it, so a file chosen in the custom directory itself is already in
        // place and is left as it is.
        if (dest.getAbsoluteFile().equals(source.getAbsoluteFile()) || !createDest(dest)) {
            return;
        }

        // Do the import
        if (dialog != null) {
            // The dialog is checked first because it is null when this importer was built with a
            // JFrame.
            new CopyDialog(dialog, source, dest);
        } else {
            new CopyDialog(frame, source, dest);
        }
    }

    /**
     * Determine whether the custom directory is accessible
     */
    private boolean testCustomDir(File dir) {
        // File.canWrite is also false for a directory that does not exist, so a missing custom
        // directory is reported the same way.
        if (!dir.canWrite()) {
            JOptionPane.showMessageDialog(parent,
                    Messages.getString("Importer.CustomDirectoryReadOnly"),
                    Messages.getString("Importer.CannotImport"),
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Get the name of a file to import
     * @param dir the initial directory for the file chooser
     */
    private File getSourceFile(File dir) {
        JFileChooser chooser = new JFileChooser(dir);
        chooser.setDialogTitle(Messages.getString("Importer.ImportFile"));
        chooser.setFileFilter(filter);
        int retval = chooser.showDialog(parent, Messages.getString("Importer.Import"));
        // Cancel, close and chooser errors all return null.
        if (retval == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile();
        }
        return null;
    }

    /**
     * Create the destination file in the custom directory
     * @param dest the destination file to create
     */
    private boolean createDest(File dest) {
        try {
            // Declining the overwrite leaves the existing file untouched.
            if (dest.exists()) {
                int option = JOptionPane.showConfirmDialog(parent,
                        Messages.getString("Importer.OverwritePrompt"),
                        Messages.getString("Importer.OverwriteTitle"),
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE);
                if (option != JOptionPane.YES_OPTION) {
                    return false;
                }
                // The result of delete is not checked. If the file survives, createNewFile returns
                // false and the "already exists" message is shown.
                dest.delete();
            }
            if (!dest.createNewFile()) {
                JOptionPane.showMessageDialog(parent,
                        Messages.getString("Importer.FileAlreadyExists"),
                        Messages.getString("Importer.CannotImport"),
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
        } catch (IOException e) {
            // I/O failures are only logged, and the import stops without a dialog.
            Log.addError(Messages.getString("Importer.IOExceptionImportingFile"), e);
            return false;
        }
        return true;
    }
}
