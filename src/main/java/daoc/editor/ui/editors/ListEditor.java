/*
 * Edits a string property with a combo box of given values, optionally sorted, and writes the
 * selected or typed item back on apply.
 */
package daoc.editor.ui.editors;

import daoc.editor.model.properties.StringProperty;

import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JComboBox;

public class ListEditor extends Editor {

	private StringProperty prop;
	
	private JComboBox combo;

	public ListEditor(String label, StringProperty prop, String[] values, boolean sort) {
	  this(label, prop, values, true, sort);
	}

  public ListEditor(String label, StringProperty prop, String[] values) {
    this(label, prop, values, true, true);
  }
	  
	public ListEditor(String label, StringProperty prop, String[] values, boolean editable, boolean sort) {

		super(label);
		setLayout(new BorderLayout());
		this.prop = prop;
		
		// Arrays.sort orders the caller's array in place, so the caller sees the new order too.
		if (sort) {
			Arrays.sort(values);
		}

		combo = new JComboBox(values);
		// Editable is set before selecting because a non-editable JComboBox ignores a selection
		// outside its items.
		combo.setEditable(editable);
		combo.setSelectedItem(prop.toString());
		add(combo, BorderLayout.WEST);
	}

	public boolean validateFields() {
		return true;
	}

	public void apply() {
		prop.setValue((String) combo.getSelectedItem());
	}

}
