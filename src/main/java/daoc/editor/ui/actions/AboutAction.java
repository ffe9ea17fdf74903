/*
 * Menu action that opens an about dialog each time it fires, owned by the frame passed at
 * construction and labelled from the message bundle.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.ui.dialogs.AboutDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

public class AboutAction extends AbstractAction
{

  private JFrame parent;

  public AboutAction(JFrame parent) {
    this.parent = parent;

    putValue(Action.NAME, Messages.getString("AboutAction.About")); //$NON-NLS-1$
  }

  public void actionPerformed(ActionEvent e) {
    // A new dialog is created on every invocation, with the stored frame as its owner.
    new AboutDialog(parent);
  }
}
