/*
 * Edits a string property naming a template with an editable combo box filled from the template
 * manager's list for the filter class, plus a "..." button that opens a template browser. Only the
 * combo box changes until apply writes its item into the property, so getUsedTemplate reports the
 * stored name meanwhile.
 */
package daoc.editor.ui.editors;

import daoc.editor.Main;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.StringProperty;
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

public class TemplateEditor extends Editor implements ActionListener {

	private StringProperty prop;

	private Class filter;
	
	private JComboBox combo;

	private JButton btn;

	public TemplateEditor(String label, StringProperty prop, Class filter) {
		super(label);
		this.prop = prop;
		this.filter = filter;
	
		JPanel pan = new JPanel();
		FlowLayout l = new FlowLayout();
		l.setHgap(0);
		l.setVgap(0);
		pan.setLayout(l);

		combo = new JComboBox();
		combo.addItem("none");
        boolean found = false;
		String[] s = UIModel.getTemplateManager().getList(filter);
		// The lowercased stored name is compared against listed names as they are; a stored "Bar"
		// matches a listed "bar".
		for (int i = 0; i < s.length; i++) {
                if(s[i].equals(prop.toString().toLowerCase())) {
                    found = true;
                    break;
                }
    }
    // An unlisted name other than "none" is added right after "none", ahead of the list, so
    // setSelectedItem below can select it.
    if(!found && !prop.toString().toLowerCase().equals("none")) {
        combo.addItem(prop.toString().toLowerCase());
    }
		combo.setEditor(new TemplateComboEditor(s));
		for (int i = 0; i < s.length; i++) {
      combo.addItem(s[i]);
    }
		// Unlike the name-and-integer editor, this renderer also receives the combo box itself.
		combo.setRenderer(new TemplateCellRenderer(s, combo));
		combo.setSelectedItem(prop.toString().toLowerCase());
		combo.setEditable(true);
		
        btn = new JButton("...");
        btn.setPreferredSize(new Dimension(20, 20));
        btn.addActionListener(this);    

		pan.add(combo);
        pan.add(new JLabel("   "));
        pan.add(btn);

		setLayout(new BorderLayout());
        add(pan, BorderLayout.WEST);
	}

	public boolean validateFields() {
			return true;
	}

	public void apply() {
	    prop.setValue(combo.getSelectedItem().toString());
	}

	public void actionPerformed(ActionEvent e) {
		// The browser starts at the combo box's current text; a null result keeps the selection.
		TemplateBrowser browser = new TemplateBrowser(
				Main.getMainFrame(), filter, combo.getSelectedItem().toString());
		String retval;

		retval = browser.getSelection();

		// Use the template picked in the browser
		if (retval != null) {
            combo.setSelectedItem(retval);
		}
	}

	/**
	 * @return Returns the name of the currently used template.
	 */
	public String getUsedTemplate() {
		return prop.toString();
	}
}
