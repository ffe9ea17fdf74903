package daoc.editor.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * List renderer that shows each value with the icon of its node type, or the icon of a NodeInfo.
 *
 * @param <T> the list element type
 */
public class ListRenderer<T> implements ListCellRenderer<T> {
    private final DefaultListCellRenderer label = new DefaultListCellRenderer();

    /**
     * Returns the label for a value: its text, the list's selection colours and the value's icon.
     */
    public Component getListCellRendererComponent(JList<? extends T> list, T value, int index,
            boolean isSelected, boolean cellHasFocus) {
        label.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        label.setIcon(TreeRenderer.getNodeIcon(value));
        return label;
    }
}
