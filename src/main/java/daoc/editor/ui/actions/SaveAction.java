/*
 * Saves the whole model from its root and clears the changed flag, so the load and reload actions
 * no longer prompt about unsaved changes until the model changes again.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Provides the save action.
 */
public class SaveAction extends AbstractAction {
    /**
     * Create a new SaveAction
     */
    public SaveAction() {
        putValue(NAME, Messages.getString("SaveAction.Save")); //$NON-NLS-1$
        putValue(SMALL_ICON, new ImageIcon("icons/save.gif")); //$NON-NLS-1$
        putValue(SHORT_DESCRIPTION, Messages.getString("SaveAction.Save")); //$NON-NLS-1$
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        UIModel.getRoot().save();
        UIModel.getInstance().setChanged(false);
    }
}
