/*
 * Adds an asset node under an include node and opens an edit dialog for it, undoing the addition
 * when that dialog is cancelled. The asset type is either fixed at construction or picked from a
 * selection dialog on each invocation. The parent include node comes from the constructor or from
 * setNode, which also enables the action only when a node is set.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.nodes.AssetNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.dialogs.EditDialog;
import daoc.editor.ui.dialogs.SelectAssetDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class AddAssetAction extends AbstractAction
{

  private IncludeNode parent;
  private NodeInfo info;

  public AddAssetAction() {
    putValue(Action.NAME, Messages.getString("AddAssetAction.Add")); //$NON-NLS-1$
    putValue(Action.SMALL_ICON, new ImageIcon("icons/newfile.gif")); //$NON-NLS-1$
    setEnabled(false);
  }

  public AddAssetAction(IncludeNode parent) {
    this(parent, null);
  }

  /**
   * With a null info, the action asks for the asset type each time it runs and uses the generic
   * label; otherwise the label and icon come from the given type.
   */
  public AddAssetAction(IncludeNode parent, NodeInfo info) {
    this.parent = parent;
    if (info == null) {
      putValue(Action.NAME, Messages.getString("AddAssetAction.Add")); //$NON-NLS-1$
      putValue(Action.SMALL_ICON, new ImageIcon("icons/newfile.gif")); //$NON-NLS-1$
    }
    else {
      this.info = info;
      putValue(Action.NAME, info.toString());
      putValue(Action.SMALL_ICON, info.getIcon());
    }
  }

  public void setNode(IncludeNode node) {
    parent = node;

    setEnabled(parent != null);
  }

  public void actionPerformed(ActionEvent e) {
    if (parent != null) {
      if (info == null) {
        info = new SelectAssetDialog(Main.getMainFrame()).open();
        if (info != null) {
          addAsset();
          // Clearing the chosen type makes the next invocation ask again instead of reusing this
          // choice.
          info = null;
        }
      }
      else {
        addAsset();
      }
    }
  }

  private void addAsset() {
    AssetNode node = (AssetNode) info.newNode(parent);
    // open edit dialog for asset
    if (node != null) {
      EditDialog dialog = new EditDialog(
          Messages.getString("AddAssetAction.Add") + " " + info, //$NON-NLS-1$//$NON-NLS-2$
          node, node.getEditors());
      // Cancelling the edit dialog removes the freshly created node, so an abandoned add leaves
      // the tree unchanged.
      if (dialog.wasCanceled()) {
        node.removeFromParent();
      }
    }
  }
}
