/*
 * Modal picker for a data adapter name, filled from the adapter manager in three levels: a type
 * combo chooses a group, the filter list chooses one of that group's sub-lists, and the adapters
 * list shows that sub-list. Changes flow one way: a type change rebuilds the filters and selects
 * the first one, and a filter change rebuilds the adapters and selects the first one. The
 * constructor only builds the lists and preselects; getSelection shows the dialog, blocks until OK
 * or Cancel hides it, and returns the chosen name or null. The group field holds the current
 * type's group, and updateAdapters reads it.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.AdapterManager;
import daoc.editor.model.PropertyGroup;
import daoc.editor.model.UIModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The UI for browsing data adapters.
 */
public class AdapterBrowser	extends JDialog 
							implements ActionListener, ListSelectionListener {
	private AdapterManager manager;
	private PropertyGroup group;
	
	private JComboBox<String> boxTypes;
	private JList<String> lstGroups;
	private JList<String> lstAdapters;

	private JButton btnOk;
	private JButton btnCancel;
	
	/**
	 * Set only by apply; it stays false when the dialog is cancelled or closed from its window, so
	 * getSelection then returns null.
	 */
	private boolean apply;
	
	public AdapterBrowser(String selected) {
		super(Main.getMainFrame(),true);
		setResizable(false);
		setTitle(Messages.getString("AdapterBrowser.AdapterBrowser")); //$NON-NLS-1$
		
		manager = UIModel.getAdapterManager();
		
		JPanel panLeft = new JPanel();
		panLeft.setLayout(new BorderLayout(5,5));
		
		JPanel panType = new JPanel();
		panType.setLayout(new BorderLayout(5,5));
		JLabel labTypes = new JLabel(Messages.getString("AdapterBrowser.Type")); //$NON-NLS-1$
		panType.add(labTypes,BorderLayout.WEST);
		boxTypes = new JComboBox<String>(manager.getTypes());
		boxTypes.addActionListener(this);
		panType.add(boxTypes,BorderLayout.CENTER);
		
		JPanel panGroup = new JPanel();
		panGroup.setBorder(new TitledBorder(Messages.getString("AdapterBrowser.Filter"))); //$NON-NLS-1$
		lstGroups = new JList<String>();
		lstGroups.addListSelectionListener(this);
		lstGroups.setAutoscrolls(true);
		lstGroups.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scrollGroups = new JScrollPane(lstGroups);
		scrollGroups.setPreferredSize(new Dimension(160,200));
		panGroup.add(scrollGroups);

		panLeft.add(panType,BorderLayout.NORTH);
		panLeft.add(panGroup,BorderLayout.CENTER);
		
		JPanel panRight = new JPanel();
		panRight.setBorder(new TitledBorder(Messages.getString("AdapterBrowser.Adapters"))); //$NON-NLS-1$
		lstAdapters = new JList<String>();
		lstAdapters.setAutoscrolls(true);
		lstAdapters.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		JScrollPane scrollAdapters = new JScrollPane(lstAdapters);
		scrollAdapters.setPreferredSize(new Dimension(200,230));
		panRight.add(scrollAdapters);
		
		JPanel panBottom = new JPanel();
		panBottom.setLayout(new BorderLayout(5,5));
		JPanel panButtons = new JPanel();
		btnOk = new JButton(Messages.getString("AdapterBrowser.OK")); //$NON-NLS-1$
		btnOk.addActionListener(this);
		panButtons.add(btnOk);
		btnCancel = new JButton(Messages.getString("AdapterBrowser.Cancel")); //$NON-NLS-1$
		btnCancel.addActionListener(this);
		panButtons.add(btnCancel);
		panBottom.add(panButtons,BorderLayout.EAST);
		
		JPanel panMain = new JPanel(new BorderLayout(5,5));
		panMain.setBorder(new EmptyBorder(15,5,5,5));
		panMain.setLayout(new BorderLayout(5,5));
		panMain.add(panLeft,BorderLayout.WEST);
		panMain.add(panRight,BorderLayout.EAST);
		panMain.add(panBottom,BorderLayout.SOUTH);
		
		getContentPane().add(panMain);
		
		// Setting the combo to the found group's type fires its action event, which runs
		// updateGroups and, through the filter list's selection event, updateAdapters, so both
		// lists are filled before the adapter name is looked up.
		group = manager.find(selected);
		boxTypes.setSelectedItem(group.getName());
		// Only the first filter's adapters are listed, so setSelectedValue finds the name only if
		// it is in that first sub-list; otherwise it leaves no adapter selected, and OK then
		// returns null.
		lstGroups.setSelectedIndex(0);
		lstAdapters.setSelectedValue(selected,true);
		
		pack();
		getRootPane().setDefaultButton(btnOk);
		setLocationRelativeTo(getParent());
	}

	/**
	 * The dialog is modal, so setVisible blocks here; the adapters list is read only after apply
	 * or cancel has hidden the dialog.
	 */
	public String getSelection() {
		setVisible(true);
		
		if (apply && lstAdapters.getSelectedIndex() >= 0) {
			return lstAdapters.getSelectedValue();
		}
		
		return null;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOk) {
			apply();
		} else if (e.getSource() == btnCancel) {
			cancel();
		} else if (e.getSource() == boxTypes) {
			updateGroups();
		}
	}

	/**
	 * Only the filter list registers this listener; the adapters list needs no reaction until OK
	 * reads it.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() == lstGroups) {
			updateAdapters();
		}
	}
	
	public void updateGroups() {
		// The combo's index is passed straight to getGroup, so the manager's getTypes order must
		// match the group indices.
		group = manager.getGroup(boxTypes.getSelectedIndex());
		lstGroups.setListData(group.getGroupNames());
		lstGroups.setSelectedIndex(0);
	}
	
	public void updateAdapters() {
		// setListData on the filter list clears its selection and can fire this event with index
		// -1; the guard skips that case and leaves the previous adapters listed.
		int sel = lstGroups.getSelectedIndex();
		
		if (sel >= 0) {
			lstAdapters.setListData(group.getSubList(sel));
			lstAdapters.setSelectedIndex(0);
		}
	}

	public void apply() {
		apply = true;
		setVisible(false);
	}
	
	public void cancel() {
		setVisible(false);
	}
}
