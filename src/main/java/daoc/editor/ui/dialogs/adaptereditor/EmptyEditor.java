/*
 * Placeholder editor for types whose adapters can't be edited: it shows the group name with a
 * notice and ignores selections.
 */
package daoc.editor.ui.dialogs.adaptereditor;

import daoc.editor.Messages;
import daoc.editor.model.PropertyGroup;

import javax.swing.JLabel;

public class EmptyEditor extends AdapterEditPanel {

	public EmptyEditor(PropertyGroup group, int groupIndex) {
		super(group, groupIndex);
		add(new JLabel(group.getName() + Messages
				.getString("EmptyEditor.AdaptersNotEditable"))); //$NON-NLS-1$
	}

	public void selected(String selection) {
	}

}
