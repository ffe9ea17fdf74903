/*
 * Modal dialog for browsing adapters and testing values on them. Picking a type in the combo runs
 * updateGroups, which shows that type's editor panel and refills the filter list. Picking a filter
 * runs updateAdapters, which refills the adapter list, and picking an adapter passes its name to
 * the current editor's selected method. The combo index is used as the index into both the
 * manager's groups and the panel array, so the manager's type order must match the six panel
 * slots.
 */
package daoc.editor.ui.dialogs.adaptereditor;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AdapterEditDialog extends JDialog implements ActionListener,
		ListSelectionListener {

	private AdapterManager manager;

	/**
	 * Group of the current type; updateGroups sets it and updateAdapters reads it when filling the
	 * adapter list.
	 */
	private PropertyGroup group;

	private JComboBox<String> boxTypes;
	private JList<String> lstGroups;
	private JList<String> lstAdapters;
	private JButton btnCancel;
	private JPanel panEditField;

	/**
	 * Only apply sets this, and getSelection returns a name only when it is true.
	 */
	private boolean apply;

	/**
	 * One editor per type, indexed by the combo's selected index; each starts at group index 0
	 * until updateAdapters changes it.
	 */
	private AdapterEditPanel[] panels;

	public AdapterEditDialog(JFrame parent) {
		super(parent, true);
		setResizable(false);
		setTitle(Messages.getString("AdapterEditDialog.AdapterValueEditor")); //$NON-NLS-1$

		manager = UIModel.getAdapterManager();
		panels = new AdapterEditPanel[6];
		panels[0] = new EmptyEditor(manager.getGroup(0), 0);
		panels[1] = new EmptyEditor(manager.getGroup(1), 0);
		// Types 2 and 3 get working editors in large mode; the other four slots only show a
		// not-editable notice.
		panels[2] = new ScalarEditor(manager.getGroup(2), 0, true);
		panels[3] = new TextEditor(manager.getGroup(3), 0, true);
		panels[4] = new EmptyEditor(manager.getGroup(4), 0);
		panels[5] = new EmptyEditor(manager.getGroup(5), 0);

		// construct master panels
		JPanel panLeft = new JPanel();
		panLeft.setLayout(new BorderLayout(5, 5));
		{
			// left panel
			JPanel panType = new JPanel();
			panType.setLayout(new BorderLayout(5, 5));
			{
				JLabel labTypes = new JLabel(Messages
						.getString("AdapterEditDialog.Type")); //$NON-NLS-1$
				panType.add(labTypes, BorderLayout.WEST);

				boxTypes = new JComboBox<String>(manager.getTypes());
				boxTypes.addActionListener(this);
				panType.add(boxTypes, BorderLayout.CENTER);
			}
			// groups
			JPanel panGroup = new JPanel();
			{
				panGroup.setBorder(new TitledBorder(Messages
						.getString("AdapterEditDialog.Filter"))); //$NON-NLS-1$
				lstGroups = new JList<String>();
				lstGroups.addListSelectionListener(this);
				lstGroups.setAutoscrolls(true);
				lstGroups.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				JScrollPane scrollGroups = new JScrollPane(lstGroups);
				scrollGroups.setPreferredSize(new Dimension(160, 100));
				panGroup.add(scrollGroups);
			}

			panLeft.add(panType, BorderLayout.NORTH);
			panLeft.add(panGroup, BorderLayout.CENTER);
		}

		// construct master panels
		JPanel panRight = new JPanel();
		{
			// right panel
			panRight.setBorder(new TitledBorder(Messages
					.getString("AdapterEditDialog.Adapters"))); //$NON-NLS-1$
			lstAdapters = new JList<String>();
			lstAdapters.setAutoscrolls(true);
			lstAdapters.addListSelectionListener(this);
			lstAdapters
					.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			JScrollPane scrollAdapters = new JScrollPane(lstAdapters);
			scrollAdapters.setPreferredSize(new Dimension(200, 130));
			panRight.add(scrollAdapters);
		}

		JPanel panBottom = new JPanel(new BorderLayout(5, 5));
		panBottom.setLayout(new BorderLayout(5, 5));
		{
			// edit panel
			JPanel panEditor = new JPanel(new BorderLayout(5, 5));
			panEditor.setBorder(new TitledBorder(Messages
					.getString("AdapterEditDialog.TestValue"))); //$NON-NLS-1$
			{
				JLabel labValue = new JLabel(Messages
						.getString("AdapterEditDialog.Value")); //$NON-NLS-1$
				JPanel panVal = new JPanel(new BorderLayout(5, 5));
				panVal.setBorder(new EmptyBorder(5, 5, 5, 5));
				panVal.add(labValue, BorderLayout.NORTH);
				panEditor.add(panVal, BorderLayout.WEST);

				panEditField = new JPanel(new BorderLayout(0, 0));
				panEditField.setPreferredSize(new Dimension(200, 60));
				panEditor.add(panEditField, BorderLayout.CENTER);
			}
			panBottom.add(panEditor, BorderLayout.CENTER);

			// dialog buttons
			JPanel panButtons = new JPanel(new BorderLayout(5, 5));
			{
				JPanel panEast = new JPanel();
				btnCancel = new JButton(Messages
						.getString("AdapterEditDialog.Close")); //$NON-NLS-1$
				btnCancel.addActionListener(this);
				panEast.add(btnCancel);
				panButtons.add(panEast, BorderLayout.EAST);
			}
			panBottom.add(panButtons, BorderLayout.SOUTH);

		}

		JPanel panMain = new JPanel(new BorderLayout(5, 5));
		panMain.setBorder(new EmptyBorder(15, 5, 5, 5));
		panMain.setLayout(new BorderLayout(5, 5));
		panMain.add(panLeft, BorderLayout.WEST);
		panMain.add(panRight, BorderLayout.EAST);
		panMain.add(panBottom, BorderLayout.SOUTH);

		getContentPane().add(panMain);

		// These selections fire the listeners added above. Index 2 runs updateGroups, whose
		// first-filter selection runs updateAdapters, which loads the first adapter, if any, into
		// the scalar editor. The two calls after it change nothing once those rows are already
		// selected. Doing this before pack lets the editor panel count toward the dialog's size.
		boxTypes.setSelectedIndex(2);
		lstGroups.setSelectedIndex(0);
		lstAdapters.setSelectedIndex(0);

		pack();

		getRootPane().setDefaultButton(btnCancel);

		setLocationRelativeTo(getParent()); // center on parent
	}

	/**
	 * setVisible blocks until the modal dialog is hidden. The result is null unless apply ran and
	 * an adapter is selected; the Close button does not set apply.
	 */
	public String getSelection() {
		setVisible(true);
		if (apply && lstAdapters.getSelectedIndex() >= 0) {
			return lstAdapters.getSelectedValue();
		}
		return null;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnCancel) {
			cancel();
		} else if (e.getSource() == boxTypes) {
			updateGroups();
		}
	}

	/**
	 * Refilling a list clears its selection and fires this event with nothing selected; the null
	 * check skips that case for the adapter list.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() == lstGroups) {
			updateAdapters();
		} else if (e.getSource() == lstAdapters) {
			int idx = boxTypes.getSelectedIndex();
			String selection = lstAdapters.getSelectedValue();
			if (selection != null) {
				panels[idx].selected(selection);
			}
		}
	}

	/**
	 * group is set first because the setSelectedIndex call below runs updateAdapters, which reads
	 * it. Before that, setListData clears the selection, which runs updateAdapters with -1, a case
	 * it skips.
	 */
	public void updateGroups() {
		int idx = boxTypes.getSelectedIndex();
		group = manager.getGroup(idx);
		panEditField.removeAll();
		panEditField.add(panels[idx], BorderLayout.NORTH);
		panEditField.validate();
		lstGroups.setListData(group.getGroupNames());
		lstGroups.setSelectedIndex(0);
	}

	public void updateAdapters() {
		int sel = lstGroups.getSelectedIndex();
		int idx = boxTypes.getSelectedIndex();
		if (sel >= 0) {
			panels[idx].setGroupIndex(sel);
			lstAdapters.setListData(group.getSubList(sel));
			lstAdapters.setSelectedIndex(0);
		}
	}

	public void apply() {
		apply = true;
		this.setVisible(false);
	}

	public void cancel() {
		this.setVisible(false);
	}

}
