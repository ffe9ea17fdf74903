/*
 * Moves a tree node one place earlier among its siblings; the target lives in a field that setNode
 * can replace.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class MoveUpAction extends AbstractAction {
    private ElementNode node;

    public MoveUpAction(ElementNode node) {
        this.node = node;
        putValue(Action.NAME, Messages.getString("MoveUpAction")); //$NON-NLS-1$
        putValue(Action.SMALL_ICON, new ImageIcon("icons/moveup.gif")); //$NON-NLS-1$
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
                // The first child stays put. Removing the node does not shift earlier siblings, so
                // idx - 1 is still the previous sibling's slot: with A, B, C and C at idx 2,
                // removal leaves A, B, and insertion at 1 gives A, C, B.
                if (idx > 0) {
                    parent.remove(node);
                    parent.insertWithEvent(node, idx - 1);
                }
            }
        }
    }
}
