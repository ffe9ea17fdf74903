package daoc.editor.ui.editors;

import javax.swing.JPanel;

/**
 * Base of every property editor. EditPanel lays the editors out in rows, validates them all
 * (showing the first error message) and then applies them all.
 */
public abstract class Editor extends JPanel {

	private String label;

	private String errorMessage;

	/**
	 * @param label
	 *            the row label, or null for an editor that spans the whole row
	 */
	public Editor(String label) {
		this.label = label;
	}

	/**
	 * @return the row label, may be null
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the message of the last failed validation, may be null
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Sets the message shown when validateFields returns false.
	 * 
	 * @param msg
	 */
	protected void setErrorMessage(String msg) {
		errorMessage = msg;
	}

	/**
	 * Checks the entered values, setting the error message when one is invalid.
	 * 
	 * @return true when every value may be applied
	 */
	public abstract boolean validateFields();

	/**
	 * Writes the entered values into the bound properties.
	 */
	public abstract void apply();
}
