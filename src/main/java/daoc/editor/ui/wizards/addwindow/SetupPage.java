/*
 * Collects the new window's width, height and optional background on the second wizard page. Width
 * and height live in two IntegerProperty objects, edited through IntegerEditor fields inside an
 * EditPanel. The background list is filled from every full-resize image template in the UI model,
 * after a leading no-background entry. validatePanel reports the first invalid field, and apply
 * pushes the edited values and records the background for the getters.
 */
package daoc.editor.ui.wizards.addwindow;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.panels.EditPanel;
import daoc.editor.ui.wizards.WizardPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Wizard page for setting up basic information for a new window
 */
public class SetupPage extends JPanel implements WizardPanel {

	private EditPanel edit;
	private IntegerEditor widthEditor;
	private IntegerEditor heightEditor;
	
	private IntegerProperty widthProp;
	private IntegerProperty heightProp;
	
	private String selectedBg;
	
	private JList<String> lstBackground;
	
	public SetupPage() {
		GridBagLayout gl = new GridBagLayout();
		setLayout(gl);
		
		widthProp = new IntegerProperty("Width");
		widthProp.setValue(150);
		heightProp = new IntegerProperty("Height");
		heightProp.setValue(100);
		widthEditor = new IntegerEditor(Messages.getString("Width"),widthProp);
		heightEditor = new IntegerEditor(Messages.getString("Height"),heightProp);
		edit = new EditPanel(new Editor[] {widthEditor, heightEditor});
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		gl.setConstraints(edit, c);
		add(edit);
		
		JLabel bg = new JLabel(Messages.getString("BackgroundField"));
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.insets = new Insets(0,5,0,5);
		c.fill = GridBagConstraints.HORIZONTAL;
		gl.setConstraints(bg, c);
		add(bg);
		
		// add a selection for a background
		List bgs = UIModel.getRoot().getNodeList(FullresizeimagetemplateNode.class);
		// Slot 0 is reserved for the no-background entry, so each template name from the model is
		// shifted up by one.
		String[] values = new String[bgs.size()+1]; // leave room for a empty entry at first
		values[0] = Messages.getString("NoBackground");
		for (int i = 0; i < bgs.size(); i++) {
			values[i+1] = ((FullresizeimagetemplateNode) bgs.get(i)).getName();
		}
		lstBackground = new JList<String>(values);
		JScrollPane scroll = new JScrollPane(lstBackground);
		// Preselects the no-background entry.
		lstBackground.setSelectedIndex(0);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0,5,0,5);
		gl.setConstraints(scroll, c);
		add(scroll);
	}
	
	/* (non-Javadoc)
	 * @see daoc.editor.ui.wizards.WizardPanel#apply()
	 */
	public void apply() {
		// Edited values are applied only when the edit panel's validation passes.
		if (edit.validateFields()) edit.apply();
		// Index 0, or -1 when nothing is selected, means no background. getBg then returns null
		// and the wizard adds no background node.
		if (lstBackground.getSelectedIndex() > 0) {
			selectedBg = lstBackground.getSelectedValue();
		}
		else selectedBg = null;
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.wizards.WizardPanel#validatePanel()
	 */
	public String validatePanel() {
		// Width is checked before height, so only the width error is reported when both are
		// invalid.
		if (!widthEditor.validateFields()) {
			return widthEditor.getErrorMessage();
		}
		if (!heightEditor.validateFields()) {
			return heightEditor.getErrorMessage();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.wizards.WizardPanel#getPanel()
	 */
	public JPanel getPanel() {
		return this;
	}

	/**
	 * Reads the property the width editor was built on, so the value depends on the last apply.
	 */
	public int getWindowWidth() {
		return widthProp.intValue();
	}
	
	public int getWindowHeight() {
		return heightProp.intValue();
	}
	
	/**
	 * Holds the template name chosen in the last apply, or null for no background.
	 */
	public String getBg() {
		return selectedBg;
	}
}
