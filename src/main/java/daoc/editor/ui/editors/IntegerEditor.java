/*
 * Edits an integer property through a twenty-column text field seeded with its current value;
 * validateFields and apply both parse the text through getInt, and apply writes only when that
 * parse succeeds.
 */
package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;

import java.awt.BorderLayout;

import javax.swing.JTextField;

public class IntegerEditor extends Editor {

	private IntegerProperty prop;

	private JTextField txt;

	public IntegerEditor(String label, IntegerProperty prop) {
		super(label);
		setLayout(new BorderLayout());
		this.prop = prop;

		txt = new JTextField(String.valueOf(prop.intValue()), 20);
		add(txt, BorderLayout.WEST);
	}

	public boolean validateFields() {
		try {
			getInt();
			return true;
		} catch (NumberFormatException e) {
			setErrorMessage(getLabel() + Messages.getString("IntegerEditor.MustContainAnInteger")); //$NON-NLS-1$
			return false;
		}
	}

	private int getInt() throws NumberFormatException {
		return Integer.parseInt(txt.getText());
	}

	public void apply() {
		// Text that is not an integer, such as "12a" or an empty field, leaves the property's
		// value unchanged.
		try {
			prop.setValue(getInt());
		} catch (NumberFormatException e) {
		}
	}

}
