/*
 * Lets the user pick a directory, makes it Main's custom dir, then saves the model from its root
 * and clears the changed flag. The chooser's starting path follows the same rule as
 * LoadProjectAction's, except that the subfolder name comes from Messages.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class SaveAsAction extends AbstractAction {
    private JFrame parent;

    public SaveAsAction(JFrame parent) {
        this.parent = parent;
        putValue(NAME, Messages.getString("SaveAsAction.SaveAs")); //$NON-NLS-1$
        putValue(SMALL_ICON, new ImageIcon("icons/saveas.gif")); //$NON-NLS-1$
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser d = new JFileChooser(Messages.getString("SaveAsAction.SelectCustomUIDirectory")); //$NON-NLS-1$
        d.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        String defaultDir = Main.getCustomDir();
        // Without a custom project, the chooser starts in the game dir joined with the localized
        // folder name.
        if (defaultDir == null || defaultDir.equals(Main.DEFAULT_DIR)) {
            defaultDir = UIModel.getSettings().getGameDir() + Messages.getString("SaveAsAction.atlantis_4"); //$NON-NLS-1$
        }
        d.setSelectedFile(new File(defaultDir));
        d.setDialogTitle(Messages.getString("SaveAsAction.SelectDirectory")); //$NON-NLS-1$
        if (d.showDialog(parent, Messages.getString("SaveAsAction.Save")) == JFileChooser.APPROVE_OPTION) { //$NON-NLS-1$
            File file = d.getSelectedFile();
            // A cancelled dialog or null selection changes nothing; choosing /ui/mine stores
            // /ui/mine/ as the custom dir.
            if (file != null) {
                // Set before save() is called, with the same trailing slash that
                // LoadProjectAction uses.
                Main.setCustomDir(file.getAbsolutePath() + "/"); //$NON-NLS-1$
                UIModel.getRoot().save();
                UIModel.getInstance().setChanged(false);
            }
        }
    }
}
