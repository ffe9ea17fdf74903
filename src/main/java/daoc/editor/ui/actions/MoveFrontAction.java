/*
 * Moves a tree node to the start of its parent's children; setNode replaces the target so one
 * instance can track the selection.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class MoveFrontAction extends AbstractAction {
    private ElementNode node;

    public MoveFrontAction(ElementNode node) {
        this.node = node;
        putValue(Action.NAME, Messages.getString("MoveFrontAction")); //$NON-NLS-1$
        putValue(Action.SMALL_ICON, new ImageIcon("icons/movefront.gif")); //$NON-NLS-1$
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
                // A node already at index 0 is left alone; otherwise it is detached and reinserted
                // at 0, so C in A, B, C gives C, A, B. A null node or a node without a parent also
                // does nothing.
                if (idx > 0) {
                    parent.remove(node);
                    parent.insertWithEvent(node, 0);
                }
            }
        }
    }
}
