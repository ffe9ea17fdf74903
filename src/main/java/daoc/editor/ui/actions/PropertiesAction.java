package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.ui.dialogs.EditDialog;
import daoc.editor.ui.editors.Editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * The properties editor action.
 */
public class PropertiesAction extends AbstractAction {
    private ElementNode node;

    /**
     * Captured when the node is set, so later changes to the node's text do not update the dialog
     * title.
     */
    private String title;

    /**
     * Creates a new disabled properties action
     */
    public PropertiesAction() {
        putValue(NAME, Messages.getString("PropertiesAction.Edit")); //$NON-NLS-1$
        putValue(SMALL_ICON, new ImageIcon("icons/edit.gif")); //$NON-NLS-1$
        setEnabled(false);
    }

    /**
     * Creates a new menu item.
     *
     * @param node the node to edit
     */
    public PropertiesAction(ElementNode node) {
        this(node, Messages.getString("PropertiesAction.EditProperties")); //$NON-NLS-1$
    }

    /**
     * Creates a new menu item.
     *
     * @param node the node to edit
     * @param label the menu label
     */
    public PropertiesAction(ElementNode node, String label) {
        this.node = node;
        // The node must not be null here because toString() is called at once.
        this.title = node.toString();
        putValue(NAME, label);
        putValue(SMALL_ICON, new ImageIcon("icons/edit.gif")); //$NON-NLS-1$
    }

    public void setNode(ElementNode node) {
        this.node = node;
        // A null node keeps the old title but disables the action.
        if (node != null) {
            this.title = node.toString();
        }
        setEnabled((node != null));
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (node != null) {
            Editor[] editors = node.getEditors();
            // A node that returns no editors gets no dialog.
            if (editors != null) {
                new EditDialog(title, node, editors, true);
            }
        }
    }
}
