/*
 * Adds a control node under a window template node and opens an edit dialog for it, removing the
 * node again if the dialog is cancelled. With no control type given, a selection dialog asks for
 * one on each run and the choice is then discarded. The parent comes from the constructor or from
 * setNode, which enables the action only for a non-null node.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.dialogs.EditDialog;
import daoc.editor.ui.dialogs.SelectControlDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class AddControlAction extends AbstractAction
{

  private WindowtemplateNode parent;
  private NodeInfo info;

  /**
   * Starts disabled, and with no fixed type, so setNode must supply a template before the action
   * can run.
   */
  public AddControlAction() {
    setEnabled(false);
    putValue(Action.NAME, Messages.getString("AddControlAction.Add")); //$NON-NLS-1$
    putValue(Action.SMALL_ICON, new ImageIcon("icons/newfile.gif")); //$NON-NLS-1$
    setEnabled(false);
  }

  public AddControlAction(WindowtemplateNode parent, NodeInfo info) {
    this.parent = parent;
    this.info = info;
    putValue(Action.NAME, info.toString());
    putValue(Action.SMALL_ICON, info.getIcon());
  }

  public void setNode(WindowtemplateNode node) {
    parent = node;

    setEnabled(parent != null);
  }

  public void actionPerformed(ActionEvent e) {
    if (parent != null) {
      if (info == null) {
        // A null result means the user closed the selection dialog, and nothing is added.
        info = new SelectControlDialog(Main.getMainFrame()).open();
        if (info != null) {
          addControl();
          // Resetting the type makes the next run show the selection dialog again.
          info = null;
        }
      }
      else {
        addControl();
      }
    }
  }

  private void addControl() {
    // create control
    ControlNode node = (ControlNode) info.newNode(parent);
    // open edit dialog for control
    if (node != null) {
      // The dialog title joins the localized add label with the chosen control type.
      EditDialog dialog = new EditDialog(
          Messages.getString("AddControlAction.Add") + " " + info, //$NON-NLS-1$ //$NON-NLS-2$
          node, node.getEditors());
      // Cancelling removes the new control, so an aborted add leaves the template as it was.
      if (dialog.wasCanceled()) {
        node.removeFromParent();
      }
    }
  }
}
