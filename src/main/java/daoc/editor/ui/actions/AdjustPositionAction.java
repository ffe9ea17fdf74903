/*
 * Opens the adjust dialog for a set of element nodes. The action is enabled only when that set is
 * non-null and non-empty, and it re-checks this whenever the nodes change.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.ui.dialogs.AdjustDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Displays the "Adjust Position" dialog
 *
 */
public class AdjustPositionAction extends AbstractAction
{

  private ElementNode[] nodes;

  public AdjustPositionAction(ControlNode node) {
    // Delegating first sets the label and icon; with no nodes yet it leaves the action disabled
    // until the single node is stored below.
    this();

    nodes = new ElementNode[1];
    nodes[0] = node;
    setEnabledState();
  }

  public AdjustPositionAction() {
    putValue(Action.NAME, Messages.getString("AdjustPositionAction.AdjustPosition")); //$NON-NLS-1$
    putValue(Action.SMALL_ICON, new ImageIcon("icons/adjust.gif")); //$NON-NLS-1$
    setEnabledState();
  }

  /**
   * Replacing the array re-evaluates the enabled state, so passing null or an empty array disables
   * the action.
   */
  public void setNodes(ElementNode[] nodes) {
    this.nodes = nodes;
    setEnabledState();
  }

  /**
   * The actions is enabled if there are nodes present to adjust
   */
  private void setEnabledState() {
    setEnabled(nodes != null && nodes.length > 0);
  }

  public void actionPerformed(ActionEvent e) {
    new AdjustDialog(nodes);
  }
}
