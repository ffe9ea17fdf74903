package daoc.editor.ui;

import daoc.editor.model.nodes.ControlNode;

import java.awt.Component;

import javax.swing.JList;

/**
 * Renderer for the controls of a window. Like ListRenderer, but hidden controls are greyed out.
 *
 * @param <T> the list element type
 */
public class ControlsListRenderer<T> extends ListRenderer<T> {

    /**
     * Returns the label for a control or comment; a hidden control is drawn disabled.
     */
    @Override
    public Component getListCellRendererComponent(JList<? extends T> list, T value, int index,
            boolean isSelected, boolean cellHasFocus) {
        Component c = super.getListCellRendererComponent(list, value, index, isSelected,
                cellHasFocus);
        if (value instanceof ControlNode && !((ControlNode) value).getVisible()) {
            c.setEnabled(false);
        }
        return c;
    }
}
