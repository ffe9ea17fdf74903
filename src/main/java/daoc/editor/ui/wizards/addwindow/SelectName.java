/*
 * Offers, as the first wizard page, the custom window names that the UI model does not use yet, in
 * a single-selection list. The constructor builds the list once from getAvailable. That method
 * scans every custom, non-default include node, parses the number out of its file name and marks
 * that number taken. Names for the remaining numbers below the limit are listed, and apply stores
 * the current choice for getSelection.
 */
package daoc.editor.ui.wizards.addwindow;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.ui.wizards.WizardPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Shows a list of all window available to draw using available custom windowss ids.
 */
public class SelectName extends JPanel implements WizardPanel {

	/**
	 * Custom window numbers run from 0 to this bound minus one. The bound also sizes the
	 * taken-number table and appears in the guide text.
	 */
	private static final int MAX_CUSTOM_WINDOWS = 20;
	
	private static final String MSG = Messages.getString("SelectName.Guide1")+Messages.getString("SelectName.Guide2")+Messages.getString("SelectName.Guide3")+Messages.getString("SelectName.Guide4")+Messages.getString("SelectName.Guide5")+MAX_CUSTOM_WINDOWS+Messages.getString("SelectName.Guide6");
	
	private String selected;
	
	private JList<String> lstWindows;
	
	public SelectName() {
		GridBagLayout gb = new GridBagLayout();
		setLayout(gb);
		JLabel msg = new JLabel(MSG);
		GridBagConstraints c = new GridBagConstraints();
		c.gridheight = 1;
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(10,10,10,10);
		gb.setConstraints(msg, c);
		add(msg);
		
		// The available names are computed only here, so the list reflects the model as it was
		// when the page was built.
		lstWindows = new JList<String>(getAvailable());
		lstWindows.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scroll = new JScrollPane(lstWindows);
		scroll.setPreferredSize(new Dimension(300,80));
		c = new GridBagConstraints();
		c.gridheight = 1;
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(10,10,10,10);
		gb.setConstraints(scroll, c);
		add(scroll);
		
		lstWindows.setSelectedIndex(0);
	}

	/**
	 * False when all twenty numbers are taken; the wizard checks this before showing itself.
	 */
	public boolean hasCustomWindows() {
		if (lstWindows.getModel().getSize() > 0) return true;
		return false;
	}
	
	/**
	 * Returns the value stored by apply, or null before apply runs or when no row was selected.
	 */
	public String getSelection() {
		return selected;
	}
	
	private String[] getAvailable() {
		// find out what windows are available
		int found = 0;
		boolean[] windowFound = new boolean[MAX_CUSTOM_WINDOWS];

		List includeNodes = UIModel.getRoot().getNodeList(IncludeNode.class);
		for (int i = 0; i < includeNodes.size(); i++) {
			IncludeNode n = (IncludeNode) includeNodes.get(i);
			if (n.isCustom() && !n.isDefault()) {
				// is an included file for a custom window
				// we assume that there are no custom window templates outside a file
				int num = getWindowNumber(n.getFilename());
				if ((num >=  0) && (num < MAX_CUSTOM_WINDOWS)) {
					// Several include files with the same number are counted once. This keeps
					// found no larger than the table, so the result array size is never negative.
					if (windowFound[num]) continue;
					windowFound[num] = true;
					found++;
				}
			}
		}
		
		// build the name array of non found windows
		int idx = 0;
		// Example: if custom0 and custom3 are taken, found is 2 and the array holds 18 names,
		// starting custom1_window, custom2_window, custom4_window.
		String[] values = new String[MAX_CUSTOM_WINDOWS - found];
		for (int i = 0; i < windowFound.length; i++) {
			if (!windowFound[i]) values[idx++] = "custom"+i+"_window";
		}
		return values;
	}
	
	private int getWindowNumber(String name) {
		int retval = -1;
		// name is custom<number>_window.xml
		int idx = name.indexOf("_");
		try {
			// The number is the text from index 6, just past "custom", up to the first underscore;
			// for example "custom12_window.xml" yields 12.
			retval = Integer.parseInt(name.substring(6,idx));
		} catch (NumberFormatException e) {
			// A non-numeric part is logged and -1 is returned, which the range check in
			// getAvailable skips.
			Log.addError(Messages.getString("SelectName.FailedToParseCustomWindowNumber")+name);
		}
		return retval;
	}
	
	/* (non-Javadoc)
	 * @see daoc.editor.ui.wizards.WizardPanel#apply()
	 */
	public void apply() {
		// getSelectedValue gives null when no row is selected.
		selected = lstWindows.getSelectedValue();
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.wizards.WizardPanel#validatePanel()
	 */
	public String validatePanel() {
		return null;
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.wizards.WizardPanel#getPanel()
	 */
	public JPanel getPanel() {
		return this;
	}

}
