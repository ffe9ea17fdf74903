package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Remove node action.
 */
public class RemoveNodeAction extends AbstractAction {
    /**
     * Deletes a node from its parent, with an optional confirmation. Window templates and
     * parentless nodes are never removable here; RemoveWindowAction handles windows.
     */
    private ElementNode node;

    public RemoveNodeAction() {
        putValue(NAME, Messages.getString("RemoveNodeAction.Delete")); //$NON-NLS-1$
        putValue(SMALL_ICON, new ImageIcon("icons/delete.gif")); //$NON-NLS-1$
        // Goes through setNode so the action starts disabled.
        setNode(null);
    }

    /**
     * Creates a new action for removing nodes.
     *
     * @param node the node to remove
     * @param label the menu label
     */
    public RemoveNodeAction(ElementNode node, String label) {
        putValue(NAME, label);
        putValue(SMALL_ICON, new ImageIcon("icons/delete.gif")); //$NON-NLS-1$
        setNode(node);
    }

    /**
     * Sets the node to remove.
     *
     * @param n the node
     */
    public void setNode(ElementNode n) {
        this.node = n;
        // The enabled state is recomputed every time the node changes.
        setEnabled(valid());
    }

    private boolean valid() {
        // A node without a parent has nothing to be removed from.
        if ((node == null) || (node.getParent() == null)) {
            return false;
        }
        if (node instanceof WindowtemplateNode) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Checked again at run time because the node may have been detached since setNode.
        if (valid()) {
            if (UIModel.getSettings().showDeleteWarning()) {
                // have the user OK this action
                int retval = JOptionPane.showConfirmDialog(
                        Main.getMainFrame(),
                        getValue(Action.NAME) + " \"" //$NON-NLS-1$
                                + node.toString().trim() + "\"?", //$NON-NLS-1$
                        Messages.getString("RemoveNodeAction.Warning"), //$NON-NLS-1$
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (retval == JOptionPane.YES_OPTION) {
                    remove();
                }
            } else {
                remove();
            }
        }
    }

    private void remove() {
        // remove the node
        node.removeFromParent();
        // Clearing the node disables the action, so a second click cannot remove again.
        setNode(null);
    }
}
