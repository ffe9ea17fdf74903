/*
 * Moves a tree node one place later among its siblings, using a node field that setNode can swap
 * so the action follows the selection.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class MoveDownAction extends AbstractAction {
    private ElementNode node;

    public MoveDownAction(ElementNode node) {
        this.node = node;
        putValue(Action.NAME, Messages.getString("MoveDownAction")); //$NON-NLS-1$
        putValue(Action.SMALL_ICON, new ImageIcon("icons/movedown.gif")); //$NON-NLS-1$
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
        if (node == null) {
            return;
        }
        ElementNode parent = (ElementNode) node.getParent();
        if (parent != null) {
            int idx = parent.getIndex(node);
            int len = parent.getChildCount();
            // The last child is left alone. Removal shifts later siblings down one, so insertion
            // at idx + 1 lands after the former next sibling: with A, B, C and B at idx 1,
            // removing B leaves A, C, and inserting at 2 gives A, C, B.
            if (idx < len - 1) {
                parent.remove(node);
                parent.insertWithEvent(node, idx + 1);
            }
        }
    }
}
