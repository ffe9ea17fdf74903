/*
 * Adds a comment node under a window template node and opens an edit dialog for it. If that dialog
 * is cancelled, the new node is removed again. The no-argument form fixes the type to comments and
 * stays disabled until setNode supplies a parent; the other form takes both parent and type up
 * front.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.CommentNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.dialogs.EditDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class AddCommentAction extends AbstractAction
{

  private WindowtemplateNode parent;
  private NodeInfo info;

  public AddCommentAction() {
    setEnabled(false);
    putValue(Action.NAME, Messages.getString("AddControlAction.Comment")); //$NON-NLS-1$
    putValue(Action.SMALL_ICON, new ImageIcon("icons/addComment.gif")); //$NON-NLS-1$
    // The node type is fixed to comments here, so this instance never asks the user for a type.
    info = new NodeInfo("Comment", CommentNode.class); //$NON-NLS-1$
    setEnabled(false);
  }

  public AddCommentAction(WindowtemplateNode parent, NodeInfo info) {
    this.parent = parent;
    this.info = info;
    putValue(Action.NAME, info.toString());
    putValue(Action.SMALL_ICON, info.getIcon());
  }

  /**
   * Passing null disables the action, so it can only be triggered while a template is selected.
   */
  public void setNode(WindowtemplateNode node) {
    parent = node;

    setEnabled(parent != null);
  }

  public void actionPerformed(ActionEvent e) {
    // create comment
    ElementNode node = info.newNode(parent);
    // open edit dialog for comment
    if (node != null) {
      // The dialog title joins the localized label with the node type's text.
      EditDialog dialog = new EditDialog(
          Messages.getString("AddControlAction.Comment") + " " + info, //$NON-NLS-1$ //$NON-NLS-2$
          node, node.getEditors());
      // A cancelled dialog removes the comment just added, leaving the template as it was.
      if (dialog.wasCanceled()) {
        node.removeFromParent();
      }
    }
  }
}
