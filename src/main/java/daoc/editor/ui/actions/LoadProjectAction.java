/*
 * Lets the user pick a project directory and reload the editor from it. actionPerformed shows a
 * directory chooser, warns if the directory is missing, and asks before discarding unsaved model
 * changes. It then uses the class's own accept filter to check whether the directory holds any
 * .xml files. load closes everything, stores the directory as Main's custom dir, calls Main.load
 * and reloads MainFrame, so the new custom dir is in place before Main.load runs.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.ui.MainFrame;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileFilter;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Implements FileFilter so containsXml can pass this to listFiles and reuse accept as the .xml
 * test.
 */
public class LoadProjectAction extends AbstractAction implements FileFilter {
    private JFrame parent;

    public LoadProjectAction(JFrame parent) {
        this.parent = parent;
        putValue(NAME, Messages.getString("LoadProjectAction.LoadedProject")); //$NON-NLS-1$
        putValue(SMALL_ICON, new ImageIcon("icons/load.gif")); //$NON-NLS-1$
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser d = new JFileChooser(Messages.getString("LoadProjectAction.SelectCustomUIDirectory")); //$NON-NLS-1$
        d.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        String defaultDir = Main.getCustomDir();
        // With no custom project yet, or only the default one, the chooser starts in the game
        // directory's atlantis subfolder; a game dir of C:/Game/ gives C:/Game/atlantis, since the
        // concatenation adds no separator itself.
        if (defaultDir == null || defaultDir.equals(Main.DEFAULT_DIR)) {
            defaultDir = UIModel.getSettings().getGameDir() + "atlantis"; //$NON-NLS-1$
        }
        d.setSelectedFile(new File(defaultDir));
        d.setDialogTitle(Messages.getString("LoadProjectAction.SelectCustomDirectory")); //$NON-NLS-1$
        if (d.showDialog(parent,
                Messages.getString("LoadProjectAction.Load")) == JFileChooser.APPROVE_OPTION) { //$NON-NLS-1$
            File file = d.getSelectedFile();
            if (file != null) {
                // A typed-in path that does not exist only shows a warning; nothing is closed or
                // loaded.
                if (!file.exists()) {
                    JOptionPane.showMessageDialog(parent,
                            Messages.getString("LoadProjectAction.DirectoryDoesNotExist"), Messages.getString("LoadProjectAction.Warning"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                } else {
                    // The unsaved-changes prompt comes before the xml check, so answering No
                    // cancels the load and leaves the current model untouched.
                    if (warnSaveChanges()) {
                        if (containsXml(file)) {
                            load(file);
                        } else {
                            // A directory with no .xml files is still passed to load if the user
                            // answers Yes; No leaves the current project open.
                            int retval = JOptionPane.showConfirmDialog(parent,
                                    Messages.getString("LoadProjectAction.NoXMLFilesFound") //$NON-NLS-1$
                                            + Messages.getString("LoadProjectAction.LoadDefaultInstead"), Messages.getString("LoadProjectAction.Warning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
                            if (retval == JOptionPane.YES_OPTION) {
                                load(file);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Public so a known directory can be loaded without the chooser; it does no existence or
     * unsaved-changes checks of its own.
     */
    public void load(File file) {
        // Runs the close-all action directly with a null event before the model is replaced.
        new CloseAllAction().actionPerformed(null);
        // Stored with a trailing slash, the same form SaveAsAction writes.
        Main.setCustomDir(file.getAbsolutePath() + "/"); //$NON-NLS-1$
        // The custom dir is set before Main.load, and the frame reload comes after it;
        // ReloadAction repeats this same close, load, reload and gc sequence without changing the
        // dir.
        Main.load(parent, true, true);
        MainFrame.reload();
        System.gc();
    }

    /**
     * Returns true when there are no unsaved changes or the user confirms losing them, and false
     * when the user answers No or closes the dialog.
     */
    public boolean warnSaveChanges() {
        // check if the model has changed
        if (UIModel.getInstance().hasChanged()) {
            String title = Messages.getString("LoadProjectAction.Warning"); //$NON-NLS-1$
            String msg = Messages.getString("LoadProjectAction.UnsavedChangesWillBeLost"); //$NON-NLS-1$
            if (JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * True when at least one entry directly inside savedir passes accept; subdirectories are not
     * searched.
     */
    protected boolean containsXml(File savedir) {
        File[] files = savedir.listFiles(this);
        if (files.length > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean accept(File f) {
        final String file = f.getName();
        final int dot = file.lastIndexOf('.');
        // Requires a dot followed by at least two characters. For "ui.xml" the dot is at 2 and 2 <
        // 4, so "xml" is compared case-insensitively and accepted. "a.x" (dot 1, not below 1) and
        // names ending in a dot are rejected.
        if (dot != -1 && dot < file.length() - 2) {
            String ext = file.substring(dot + 1);
            if (ext.equalsIgnoreCase("xml")) { //$NON-NLS-1$
                return true;
            }
        }
        return false;
    }
}
