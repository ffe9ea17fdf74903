package daoc.editor.ui.actions;

import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.ui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * The visible menu action.
 */
public class SetVisibleAction extends AbstractAction {
    /**
     * Toggles visibility of every selected node that is a control; other nodes are skipped.
     */
    private ElementNode[] nodes;

    /**
     * Creates a new disabled action for setting the visibility.
     */
    public SetVisibleAction() {
        // This label is fixed text, not taken from Messages.
        putValue(NAME, "Visible"); //$NON-NLS-1$
        putValue(SMALL_ICON, new ImageIcon("icons/visible.gif")); //$NON-NLS-1$
        // There are no nodes yet, so the action starts disabled.
        setEnabledState();
    }

    /**
     * Creates a new action for setting the property visible.
     *
     * @param node the node
     */
    public SetVisibleAction(ControlNode node) {
        this();
        this.nodes = new ElementNode[1];
        nodes[0] = node;
        setEnabledState();
    }

    public void setNodes(ElementNode[] nodes) {
        this.nodes = nodes;
        setEnabledState();
    }

    private void setEnabledState() {
        setEnabled((nodes != null) && (nodes.length > 0));
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Each control is inverted rather than set, so in a mixed selection each one flips on its
        // own.
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof ControlNode) {
                ((ControlNode) nodes[i]).invertVisible();
            }
        }
        // The preview is redrawn once, after all toggles.
        MainFrame.redrawPreview();
    }
}
