package daoc.editor.ui.tools;

import java.awt.Color;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Text editor for editable template name combos. While the text is typed or an item is selected,
 * text that is neither "none" nor a known template is shown as {@link TemplateCellRenderer} shows
 * it.
 */
public class TemplateComboEditor extends BasicComboBoxEditor implements DocumentListener {
    private String[] templates;
    private Color normal;

    /**
     * Constructor
     *
     * @param templates the known template names, lower case
     */
    public TemplateComboEditor(String[] templates) {
        this.templates = templates;
        normal = editor.getForeground();
        editor.getDocument().addDocumentListener(this);
    }

    private void update() {
        TemplateCellRenderer.flag(editor, normal, TemplateCellRenderer.isKnown(templates, editor.getText()));
    }

    /**
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    public void insertUpdate(DocumentEvent e) {
        update();
    }

    /**
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    public void removeUpdate(DocumentEvent e) {
        update();
    }

    /**
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent e) {
        update();
    }
}
