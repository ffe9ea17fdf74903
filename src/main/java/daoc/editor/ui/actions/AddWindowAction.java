/*
 * Opens the add-window wizard over the main frame, but only while a custom directory other than
 * the default one is set; otherwise the action does nothing.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.ui.wizards.addwindow.AddWindowWizard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Displays the "Add windows" wizard
 *
 */
public class AddWindowAction extends AbstractAction
{

  public AddWindowAction() {
    putValue(Action.NAME, Messages.getString("AddWindowAction.Add")); //$NON-NLS-1$
    putValue(Action.SMALL_ICON, new ImageIcon("icons/newwindow.gif")); //$NON-NLS-1$
  }

  public void actionPerformed(ActionEvent e) {
    String directory = Main.getCustomDir();
    // Both a null directory and the default directory make the action a silent no-op.
    if ( directory != null && !directory.equals(Main.DEFAULT_DIR) ) {

      // show wizard
      AddWindowWizard dialog = new AddWindowWizard(Main.getMainFrame());
      dialog.showWizard();
    }

  }
}
