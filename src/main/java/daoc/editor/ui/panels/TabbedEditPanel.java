/*
 * Editor that shows several EditPanels as tabs and applies or validates them all together.
 */
package daoc.editor.ui.panels;

import daoc.editor.ui.editors.Editor;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TabbedEditPanel extends Editor {
	private EditPanel[] panels;

	/**
	 * Constructor for TabbedEditPanel.
	 */
	public TabbedEditPanel(String[] titles, EditPanel[] subPanels) {
		super(null);

		panels = subPanels;
		JTabbedPane tabs = new JTabbedPane();

		// titles and subPanels are paired by index; the loop runs over titles.
		for(int i = 0;i < titles.length;i++) {
			tabs.addTab(titles[i], subPanels[i]);
		}
		
		add(tabs);
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.editors.Editor#apply()
	 */
	public void apply() {
		for(int i = 0;i < panels.length;i++) {
			panels[i].apply();
		}
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.editors.Editor#validateFields()
	 */
	public boolean validateFields() {
		// Stops at the first panel whose fields fail, so later panels are not checked.
		for(int i = 0;i < panels.length;i++) {
			if(!panels[i].validateFields()) {
				return false;
			}
		}

		return true;
	}
	
	public JPanel getPanel() {
		return this;
	}
}
