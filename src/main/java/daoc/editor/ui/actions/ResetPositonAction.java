/*
 * Moves one control back to the top-left corner of its window at (0, 0), fires an updated event on
 * it, then refreshes the status bar and main frame.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.ui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class ResetPositonAction extends AbstractAction {
    private ControlNode node;

    /**
     * Creates a new action for resetting the position.
     *
     * @param node the node
     */
    public ResetPositonAction(ControlNode node) {
        this.node = node;
        putValue(Action.NAME, Messages.getString("ResetPositonAction.ResetPosition")); //$NON-NLS-1$
        putValue(Action.SMALL_ICON, new ImageIcon("icons/resetposition.gif")); //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (node != null) {
            PointProperty loc = node.getLocation();
            loc.setX(0);
            loc.setY(0);
            // The event is fired by hand after the PointProperty coordinates are changed directly.
            node.fireUpdatedEvent(node);
            // The status bar shows the node's coordinates read back after the reset.
            MainFrame.getStatus().setMousePosition(node.getX(), node.getY());
            MainFrame.refresh();
        }
    }
}
