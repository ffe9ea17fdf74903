/*
 * Adds a template node under an include node and opens an edit dialog for it, removing the node
 * again when the dialog is cancelled. The template type is either fixed at construction or picked
 * through a selection dialog on every run. setNode swaps the parent include node and enables the
 * action only while one is set.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.TemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.dialogs.EditDialog;
import daoc.editor.ui.dialogs.SelectTemplateDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class AddTemplateAction extends AbstractAction
{

  private IncludeNode parent;
  private NodeInfo info;

  public AddTemplateAction() {
    putValue(Action.NAME, Messages.getString("AddTemplateAction.Add")); //$NON-NLS-1$
    putValue(Action.SMALL_ICON, new ImageIcon("icons/newfile.gif")); //$NON-NLS-1$
    setEnabled(false);
  }

  public AddTemplateAction(IncludeNode parent) {
    this(parent, null);
  }

  /**
   * A null info leaves the type open, so each run prompts for it; a given info supplies a fixed
   * type, label and icon.
   */
  public AddTemplateAction(IncludeNode parent, NodeInfo info) {
    this.parent = parent;
    if (info == null) {
      putValue(Action.NAME, Messages.getString("AddTemplateAction.Add")); //$NON-NLS-1$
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
      // Only the open-type mode reaches here; a fixed type skips the selection dialog.
      if (info == null) {
        info = new SelectTemplateDialog(Main.getMainFrame()).open();
        if (info != null) {
          addTemplate();
          // Clearing the chosen type returns the action to prompting mode for the next run.
          info = null;
        }
      }
      else {
        addTemplate();
      }
    }
  }

  private void addTemplate() {
    // The node is built under the current parent and cast to a template node, so the chosen type
    // must produce one.
    TemplateNode node = (TemplateNode) info.newNode(parent);
    // open edit dialog for template
    if (node != null) {
      EditDialog dialog = new EditDialog(
          Messages.getString("AddTemplateAction.Add") + " " + info, //$NON-NLS-1$//$NON-NLS-2$
          node, node.getEditors());
      // A cancelled edit dialog removes the node just added, so the include node ends up
      // unchanged.
      if (dialog.wasCanceled()) {
        node.removeFromParent();
      }
    }
  }
}
