/*
 * Menu action that opens the new-project dialog; constructing CreateProject is all the handler
 * does, and the action keeps no state of its own.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.ui.dialogs.CreateProject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public class NewProjectAction extends AbstractAction {
    public NewProjectAction() {
        putValue(NAME, Messages.getString("NewProjectAction.NewProject")); //$NON-NLS-1$
        putValue(SMALL_ICON, new ImageIcon("icons/new.gif")); //$NON-NLS-1$
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
        new CreateProject();
    }
}
