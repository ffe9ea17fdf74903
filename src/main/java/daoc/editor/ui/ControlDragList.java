package daoc.editor.ui;

import daoc.editor.model.nodes.ElementNode;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

/**
 * The list of a window's controls. Dragging a row with the left button moves that control to the
 * row where the button is released, which changes its order, and so its draw order, inside the
 * window. The move is done on the model tree; the list is refilled by its listeners.
 *
 * @param <E> the list element type, the children of a window node
 */
public class ControlDragList<E> extends JList<E> {
    /** Row where a plain left press started, or -1. */
    private int dragRow = -1;
    /** Row under the pointer while dragging, or -1 before the first drag event. */
    private int dropRow = -1;

    /**
     * Creates the list on the given model, which stays the list's model.
     */
    public ControlDragList(DefaultListModel<E> model) {
        super(model);
    }

    /**
     * Remembers the row of a plain left press and, on release, moves it to the drop row when
     * that differs. Shift and Ctrl presses keep their selection meaning and start no move.
     */
    @Override
    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            boolean plain = SwingUtilities.isLeftMouseButton(e) && !e.isShiftDown()
                    && !e.isControlDown() && !e.isMetaDown();
            dragRow = plain ? locationToIndex(e.getPoint()) : -1;
            dropRow = -1;
        }
        super.processMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_RELEASED && dragRow != -1) {
            int from = dragRow;
            int to = dropRow;
            dragRow = -1;
            dropRow = -1;
            repaint();
            if (to != -1 && to != from) {
                moveNode(from, to);
            }
        }
    }

    /**
     * While a row is dragged, tracks the drop row instead of letting the selection follow the
     * pointer.
     */
    @Override
    protected void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED && dragRow != -1) {
            int row = locationToIndex(e.getPoint());
            if (row != -1 && row != dropRow) {
                dropRow = row;
                scrollRectToVisible(getCellBounds(row, row));
                repaint();
            }
            return;
        }
        super.processMouseMotionEvent(e);
    }

    /**
     * Paints the list and, while dragging, a line where the dragged row will land.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (dragRow != -1 && dropRow != -1 && dropRow != dragRow) {
            Rectangle r = getCellBounds(dropRow, dropRow);
            int y = dropRow < dragRow ? r.y : r.y + r.height - 2;
            g.setColor(getForeground());
            g.fillRect(r.x, y, r.width, 2);
        }
    }

    /**
     * Moves the node of row from to index to in its parent and selects it again. The rows are the
     * parent's children in order, so row and child indexes match.
     */
    private void moveNode(int from, int to) {
        Object value = getModel().getElementAt(from);
        if (!(value instanceof ElementNode)) {
            return;
        }
        ElementNode node = (ElementNode) value;
        ElementNode parent = (ElementNode) node.getParent();
        if (parent == null) {
            return;
        }
        parent.remove(node);
        parent.insertWithEvent(node, to);
        setSelectedValue(node, true);
    }
}
