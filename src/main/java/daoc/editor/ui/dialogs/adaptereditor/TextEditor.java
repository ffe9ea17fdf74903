/*
 * Text editor panel. selected loads the adapter's stored string into the field, and pressing Enter
 * in the field or the set button (large mode only) writes the field's text unchanged through the
 * adapter manager.
 */
package daoc.editor.ui.dialogs.adaptereditor;

import daoc.editor.Messages;
import daoc.editor.model.PropertyGroup;
import daoc.editor.model.UIModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

//Basic text editor implementation
public class TextEditor extends AdapterEditPanel implements ActionListener{

	private String selected;
	private JTextField txt;
	private JButton btn;

	public TextEditor(PropertyGroup group, int groupIndex, boolean largemode) {
		super(group, groupIndex);

		this.txt = new JTextField(20);
		this.txt.addActionListener(this);

		this.btn = new JButton(Messages.getString("AdapterEditDialog.SetValue")); //$NON-NLS-1$
		this.btn.addActionListener(this);

		add(this.txt);
		if(largemode)
		{
			add(this.btn);
		}
	}

	public void apply(){
		// There is no check here, so any text, including an empty one, is written for the selected
		// adapter.
		UIModel.getAdapterManager().setProperty(group, groupIndex, selected, txt.getText());
		super.apply();
	}

	public void selected(String selection){
		this.selected = selection;
		this.txt.setText(this.group.getProperty(selection));
	}

	public boolean setButtonEnabled() {
		return true;
	}

	public void actionPerformed(ActionEvent e) {
		this.apply();
	}
}
