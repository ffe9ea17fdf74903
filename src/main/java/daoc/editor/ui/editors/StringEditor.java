/*
 * Edits a string property through a twenty-column text field seeded from its text; any text, empty
 * included, passes validation and is written back unchanged on apply.
 */
package daoc.editor.ui.editors;

import daoc.editor.model.properties.StringProperty;

import java.awt.BorderLayout;

import javax.swing.JTextField;

public class StringEditor extends Editor {

	private StringProperty prop;

	private JTextField text;

	public StringEditor(String lab, StringProperty prop) {
		super(lab);
		setLayout(new BorderLayout());
		this.prop = prop;

		text = new JTextField(prop.toString(), 20);
		add(text, BorderLayout.WEST);
	}

	public void apply() {
		prop.setValue(text.getText());
	}

	public boolean validateFields() {
		return true;
	}

}
