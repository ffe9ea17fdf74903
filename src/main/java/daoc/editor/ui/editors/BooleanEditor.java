/*
 * Boolean property editor: a single check box starts from the property's value, and apply writes
 * its state back; there is nothing to validate.
 */
package daoc.editor.ui.editors;

import daoc.editor.model.properties.BooleanProperty;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;

public class BooleanEditor extends Editor
{
	private BooleanProperty prop;
	private JCheckBox check;
	
	public BooleanEditor( String label, BooleanProperty prop )
	{
		super(label);
		setLayout( new BorderLayout() );
		this.prop = prop;
		check = new JCheckBox();
		check.setSelected(prop.booleanValue());
		add( check, BorderLayout.WEST);
	}
	
	/* (non-Javadoc)
	 * @see daoc.editor.ui.editors.Editor#validateFields()
	 */
	public boolean validateFields()
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.editors.Editor#apply()
	 */
	public void apply()
	{
		// The property changes only here, not when the box is clicked.
		prop.setValue(check.isSelected());
	}

}
