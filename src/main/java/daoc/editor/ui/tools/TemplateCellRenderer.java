package daoc.editor.ui.tools;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * List renderer for template name combos. Names that are neither "none" nor one of the known
 * templates are shown in red, so missing templates stand out.
 */
public class TemplateCellRenderer extends DefaultListCellRenderer {
    private String[] templates;

    /**
     * Constructor
     *
     * @param templates the known template names, lower case
     */
    public TemplateCellRenderer(String[] templates) {
        this.templates = templates;
    }

    /**
     * Constructor that also flags the combo's own text whenever its selected item changes.
     *
     * @param templates the known template names, lower case
     * @param combo the combo box this renderer is used for
     */
    public TemplateCellRenderer(String[] templates, final JComboBox combo) {
        this(templates);
        combo.addActionListener(e -> flag(combo.getEditor().getEditorComponent(), combo.getForeground(),
                isKnown(templates, combo.getSelectedItem())));
    }

    /**
     * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        flag(this, getForeground(), isKnown(templates, value));
        return this;
    }

    /**
     * True for null, "none" and the known templates, compared in lower case.
     */
    static boolean isKnown(String[] templates, Object item) {
        if (item == null) {
            return true;
        }
        String name = item.toString().toLowerCase();
        return name.equals("none") || Arrays.asList(templates).contains(name); //$NON-NLS-1$
    }

    /**
     * Gives a component the normal colour when known, otherwise the unknown colour.
     */
    static void flag(Component c, Color normal, boolean known) {
        c.setForeground(known ? normal : Color.RED);
    }
}
