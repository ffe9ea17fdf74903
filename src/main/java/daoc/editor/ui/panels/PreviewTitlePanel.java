/*
 * Builds the preview's header: a toolbar row, the title, and a bottom row of combo boxes for
 * compass size, performance monitor size and resize font, plus a test-value area. Combo changes
 * are written to Settings and saved at once. Selection events from UIModel swap the test-value
 * area between a scalar editor, a text editor and a "none" panel, based on the adapter of the
 * selected control; lastAdapter avoids rebuilding when the adapter is unchanged.
 */
package daoc.editor.ui.panels;

import daoc.editor.Messages;
import daoc.editor.model.PropertyGroup;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.HoverButton;
import daoc.editor.ui.IModelSelectionListener;
import daoc.editor.ui.dialogs.adaptereditor.ScalarEditor;
import daoc.editor.ui.dialogs.adaptereditor.TextEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class PreviewTitlePanel extends TitlePanel implements ItemListener, IModelSelectionListener {
	private JToolBar tbTop;
	private JPanel panBot;
	private JComboBox boxCompass;
	private JComboBox boxPerfMon;
	private JComboBox boxFont;
	private JPanel panAdapter;
	/**
	 * Adapter name of the editor now shown; compared on each selection to skip a rebuild.
	 */
	private String lastAdapter;
	private ScalarEditor scalarEditor;
	private TextEditor textEditor;
	private JPanel nonePanel;
	
	public PreviewTitlePanel(String title, Icon icon) {
		super();
		setLayout(new BorderLayout(0, 0));
		
		Settings settings = UIModel.getSettings();
		
		UIModel.getInstance().addSelectionListener(this);
		
		// Both editors are created once and reused; setGroup and setGroupIndex retarget them per
		// selection.
		scalarEditor = new ScalarEditor(null, -1, false);
		textEditor = new TextEditor(null, -1, false);
		nonePanel = new JPanel();
		nonePanel.add(new JLabel(Messages.getString("TexturePanel.None")));
		
		tbTop = new JToolBar();
		tbTop.setFloatable(false);
		
		panBot = new JPanel(new BorderLayout(0, 0));
		
		JPanel panTitle = createTitlePanel(title, icon);

		JPanel panLeft = new JPanel(new FlowLayout(FlowLayout.LEADING));
		
		panLeft.add(new JLabel(Messages.getString("PreviewTitlePanel.CompassSize")));
		boxCompass = new JComboBox<String>(new String[] {Messages.getString("Settings.Small"), 
				Messages.getString("PreviewTitlePanel.Large")});
		boxCompass.setEditable(false);
		// The stored value is applied before the listener is attached, so the initial selection
		// does not trigger a save.
		boxCompass.setSelectedItem(settings.getProperty("CompassSize"));
		boxCompass.addItemListener(this);
		panLeft.add(boxCompass);
		
		panLeft.add(new JLabel(Messages.getString("PreviewTitlePanel.PerfMonitorSize")));
		boxPerfMon = new JComboBox<String>(new String[] {Messages.getString("Settings.Small"), 
				Messages.getString("PreviewTitlePanel.Large")});
		boxPerfMon.setEditable(false);
		boxPerfMon.setSelectedItem(settings.getProperty("PerfMonSize"));
		boxPerfMon.addItemListener(this);
		panLeft.add(boxPerfMon);
		
		panLeft.add(new JLabel(Messages.getString("PreviewTitlePanel.ResizeFont")));
		boxFont = new JComboBox<String>(new String[] {"arial9", "arial11", "arial14"});
		boxFont.setEditable(false);
		boxFont.setSelectedItem(settings.getProperty("ResizeFont"));
		boxFont.addItemListener(this);
		panLeft.add(boxFont);
		
		panLeft.add(new JLabel("    " + Messages.getString("AdapterEditDialog.TestValue") + ":"));
		
		panAdapter = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		// The holder and all three candidates share a 200x30 size so swapping them does not shift
		// the row.
		Dimension d = new Dimension(200,30);
		
		panAdapter.setPreferredSize(d);
		scalarEditor.setPreferredSize(d);
		textEditor.setPreferredSize(d);
		nonePanel.setPreferredSize(d);
		
		panAdapter.add(nonePanel);
		panLeft.add(panAdapter);
		
		panBot.add(panLeft, BorderLayout.WEST);
		
		add(tbTop, BorderLayout.NORTH);
		add(panTitle, BorderLayout.CENTER);
		add(panBot, BorderLayout.SOUTH);
	}
	
	public void addToolbarItem(Action action) {
		// Added with no constraint, so it goes to the CENTER region of panBot's BorderLayout.
		panBot.add(new HoverButton(action, true));
	}

	public void addLabel(JLabel lab) {
		tbTop.add(lab);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		// JComboBox fires this for both the deselected and the newly selected item, so the
		// property is set and saved on each.
		Settings settings = UIModel.getSettings();
		
		if(e.getSource() == boxCompass) {
			settings.setProperty("CompassSize", (String)boxCompass.getSelectedItem());
		}
		else if(e.getSource() == boxPerfMon) {
			settings.setProperty("PerfMonSize", (String)boxPerfMon.getSelectedItem());
		}
		else if(e.getSource() == boxFont) {
			settings.setProperty("ResizeFont", (String)boxFont.getSelectedItem());
		}
		
		settings.save();
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.IModelSelectionListener#itemSelected(daoc.editor.model.nodes.ElementNode)
	 */
	public void itemSelected(ElementNode item) {
		// A window selection uses the window's selected control; any other node type leaves node
		// null and shows "none".
		ControlNode node = null;
		
		if(item instanceof ControlNode) {
			node = (ControlNode)item;
		}
		else if(item instanceof WindowtemplateNode) {
			WindowPanel p = UIModel.getWindowManager().find((WindowtemplateNode)item);
			if(p != null) {
				node = p.getSelectedNode();
			}
		}
		
		if(node != null) {
			String adapter = node.getAdapter();
			
			// Rebuilds when "none" is showing, the adapter is null, or it differs from the last
			// one; picking a second control with the same adapter keeps the editor as is.
			if(panAdapter.getComponent(0) == nonePanel || adapter == null || !adapter.equals(lastAdapter)) {
				lastAdapter = adapter;
				panAdapter.removeAll();
				
				if(adapter == null) {
					showEmpty();
				}
				else {
					// The editor is chosen by comparing the group's name with the localized group
					// names; any other group shows "none".
					PropertyGroup group = UIModel.getAdapterManager().find(adapter);
					int idx = group.getGroupIndex(adapter);
					
					if(group.getName().equals(Messages.getString("AdapterManager.Scalars"))) {
						scalarEditor.setGroup(group);
						scalarEditor.setGroupIndex(idx);
						scalarEditor.selected(adapter);
						panAdapter.add(scalarEditor);
						// revalidate is needed because a child was replaced and the layout must be
						// redone.
						revalidate();
						repaint();
					}
					else if(group.getName().equals(Messages.getString("AdapterManager.Text"))) {
						textEditor.setGroup(group);
						textEditor.setGroupIndex(idx);
						textEditor.selected(adapter);
						panAdapter.add(textEditor);
						revalidate();
						repaint();
					}
					else {
						showEmpty();
					}
				}
			}
		}
		else {
			panAdapter.removeAll();
			showEmpty();
		}
	}
	
	private void showEmpty() {
		panAdapter.add(nonePanel);
		repaint();
	}
}
