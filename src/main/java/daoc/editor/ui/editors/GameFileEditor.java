/*
 * Edits a string property naming a game file in the inherited text field, which must not be empty;
 * clicking opens a resource browser preset to the current text and copies back its selection.
 */
package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.dialogs.ResourceBrowser;

import java.awt.event.ActionEvent;

public class GameFileEditor extends FileEditor {

	private ResourceBrowser browser = new ResourceBrowser();

	public GameFileEditor(String label, StringProperty prop) {
		super(label, prop, false);
	}

	public boolean validateFields() {
		if (txt.getText().length() < 1) {
			setErrorMessage(getLabel() + Messages.getString("GameFileEditor.CannotBeBlank")); //$NON-NLS-1$
			return false;
		}
		return true;
	}

	public void actionPerformed(ActionEvent e) {
		browser.setSelection(txt.getText());
		browser.setVisible(true);

		String selected = browser.getSelected();
		// A null selection leaves the field unchanged.
		if (selected != null) {
			txt.setText(selected);
		}
	}

}
