/*
 * Reloads the current project from its custom directory after an unsaved-changes prompt. It uses
 * the same close-all, Main.load, MainFrame.reload and gc sequence as LoadProjectAction.load, but
 * leaves the stored directory unchanged.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.ui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * The reload menu action.
 */
public class ReloadAction extends AbstractAction {
    private JFrame parent;

    /**
     * Creates a new action for reloading.
     */
    public ReloadAction(JFrame parent) {
        this.parent = parent;
        putValue(NAME, Messages
                .getString("ReloadAction.ReloadCurrentProject")); //$NON-NLS-1$
        putValue(SMALL_ICON, new ImageIcon("icons/reload.gif")); //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The && short-circuits, so the prompt appears only when the custom dir is not
        // Main.DEFAULT_DIR; with no prompt there is also no reload.
        if (Main.getCustomDir() != Main.DEFAULT_DIR && warnSaveChanges()) {
            new CloseAllAction().actionPerformed(null);
            Main.load(parent, true, true);
            MainFrame.reload();
            System.gc();
        }
    }

    /**
     * Returns true when nothing changed or the user confirms discarding changes; any other dialog
     * result, including closing it, returns false.
     */
    protected boolean warnSaveChanges() {
        // check if the model has changed
        if (UIModel.getInstance().hasChanged()) {
            String title = Messages.getString("ReloadAction.Warning"); //$NON-NLS-1$
            String msg = Messages.getString("ReloadAction.UnsavedChangesWillBeLost"); //$NON-NLS-1$
            if (JOptionPane.showConfirmDialog(parent, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION) {
                return true;
            }
            return false;
        }
        return true;
    }
}
