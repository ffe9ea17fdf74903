/*
 * Edits a property holding a template name and an integer: an editable combo box lists the names
 * the template manager returns for the filter class, a "..." button opens a template browser, and
 * a text field below holds the integer. apply copies both into the property, so getUsedTemplate
 * reports the stored name until then.
 */
package daoc.editor.ui.editors;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.StringintProperty;
import daoc.editor.ui.dialogs.TemplateBrowser;
import daoc.editor.ui.tools.TemplateCellRenderer;
import daoc.editor.ui.tools.TemplateComboEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StringintListboxheaderEditor extends Editor implements ActionListener {

	private StringintProperty prop;

	private Class filter;
	
	private JComboBox combobox;

	private JButton btn;

	private JTextField inttext;
	

	public StringintListboxheaderEditor(String label, StringintProperty prop, Class filter) {
		super(label);
		this.prop = prop;
		this.filter = filter;
	
		JPanel pan = new JPanel();
		FlowLayout l = new FlowLayout();
		l.setHgap(0);
		l.setVgap(0);
		pan.setLayout(l);

		combobox = new JComboBox();
		combobox.addItem("none");
		String[] s = UIModel.getTemplateManager().getList(filter);
		
        // The stored name is lowercased before comparing, while listed names are used as they are;
        // a stored "Foo" matches a listed "foo".
        boolean found = false;
		for (int i = 0; i < s.length; i++) {
      if(s[i].equals(prop.getStr1().toLowerCase())) {
        found = true;
        break;
      }
    }
    combobox.setRenderer(new TemplateCellRenderer(s));
		combobox.setEditor(new TemplateComboEditor(s));
        // An unlisted name other than "none" gets its own item after "none" and ahead of the list,
        // so the selection below can find it.
        if(!found && !prop.getStr1().toLowerCase().equals("none")) combobox.addItem(prop.getStr1().toLowerCase());
		for (int i = 0; i < s.length; i++) {
      combobox.addItem(s[i]);
    }
		combobox.setSelectedItem(prop.getStr1().toLowerCase());
		combobox.setEditable(true);

	
    btn = new JButton("...");
    btn.setPreferredSize(new Dimension(20, 20));
    btn.addActionListener(this);    

		pan.add(combobox);
    pan.add(new JLabel("   "));
    pan.add(btn);

		setLayout(new BorderLayout());
    add(pan, BorderLayout.WEST);
		
		inttext = new JTextField(String.valueOf(prop.getInt1()), 20);
		add(inttext, BorderLayout.SOUTH);
	}

  /**
   * Only the integer field is checked; its message reuses the integer editor's key.
   */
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
		return Integer.parseInt(inttext.getText());
	}

	/**
	 * A non-integer leaves int1 as it was, but the combo box's name is still written.
	 */
	public void apply() {
		try {
			prop.setInt1(getInt());
		} catch (NumberFormatException e) {
		}
	  prop.setStr1(combobox.getSelectedItem().toString());
	}
	
	public void actionPerformed(ActionEvent e) {
		// The browser starts at the combo box's current text; a null result keeps the selection.
		TemplateBrowser browser = new TemplateBrowser(
				Main.getMainFrame(), filter, combobox.getSelectedItem().toString());
		String retval;

		retval = browser.getSelection();

		// Use the template picked in the browser
		if (retval != null) {
			combobox.setSelectedItem(retval);
		}
	}

	/**
	 * @return Returns the name of the currently used template.
	 */
	public String getUsedTemplate() {
		return prop.getStr1();
	}
}
