/*
 * Moves a tree node to the end of its parent's child list. The node is held in a field that
 * setNode replaces, so one action instance can follow the current selection.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class MoveBackAction extends AbstractAction {
    private ElementNode node;

    public MoveBackAction(ElementNode node) {
        this.node = node;
        putValue(Action.NAME, Messages.getString("MoveBackAction")); //$NON-NLS-1$
        putValue(Action.SMALL_ICON, new ImageIcon("icons/moveback.gif")); //$NON-NLS-1$
    }

    public void setNode(ElementNode node) {
        this.node = node;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (node != null) {
            ElementNode parent = (ElementNode) node.getParent();
            if (parent != null) {
                int idx = parent.getIndex(node);
                int len = parent.getChildCount();
                // Only acts when the node is not already last; with three children and idx 0,
                // removal leaves two, and insertion at the new count 2 puts it last.
                if (idx < len - 1) {
                    parent.remove(node);
                    parent.insertWithEvent(node, parent.getChildCount());
                }
            }
        }
    }
}
