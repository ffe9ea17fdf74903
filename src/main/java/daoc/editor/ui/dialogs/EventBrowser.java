/*
 * Lets the user pick one event name in a modal dialog. The left list holds the event manager's
 * group names, the right list holds the events of the selected group, and a label below shows the
 * description stored for the selected event. Selecting a group refills the event list through
 * updateEvents, and selecting an event refreshes the description. getSelection shows the dialog,
 * blocks until OK or Cancel hides it, then returns the chosen name or null.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.PropertyGroup;
import daoc.editor.model.UIModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Class for picking events from a lookup table.
 */
public class EventBrowser extends JDialog implements ActionListener, ListSelectionListener
{
	private PropertyGroup events;
	private JList<String> lstGroups;
	private JList<String> lstEvents;
	private JButton btnOk;
	private JButton btnCancel;
    private JLabel labDescription;
    private boolean apply;

	public EventBrowser(String selected)
    {
        super(Main.getMainFrame(), true);
        setResizable(false);
		setTitle(Messages.getString("EventBrowser.EventBrowser"));

        events = UIModel.getEventManager();

		JPanel panLeft = new JPanel();
		panLeft.setBorder(new TitledBorder(Messages.getString("EventBrowser.Filter")));
		lstGroups = new JList<String>();
		lstGroups.addListSelectionListener(this);
		lstGroups.setAutoscrolls(true);
		lstGroups.setListData(events.getGroupNames());
		JScrollPane scrollGroups = new JScrollPane(lstGroups);
		scrollGroups.setPreferredSize(new Dimension(120, 200));
		panLeft.add(scrollGroups);

		// Right panel (events).
		JPanel panRight = new JPanel();
		panRight.setBorder(new TitledBorder(Messages.getString("EventBrowser.Events")));
		lstEvents = new JList<String>();
		lstEvents.setAutoscrolls(true);
		JScrollPane scrollEvents = new JScrollPane(lstEvents);
		scrollEvents.setPreferredSize(new Dimension(200, 200));
		panRight.add(scrollEvents);

		// Bottom buttons and description.
		JPanel panBottom = new JPanel();
        panBottom.setLayout(new BorderLayout(5,5));

		JPanel panButtons = new JPanel();

		btnOk = new JButton(Messages.getString("EventBrowser.OK"));
		btnOk.addActionListener(this);
		panButtons.add(btnOk);

		btnCancel = new JButton(Messages.getString("EventBrowser.Cancel"));
		btnCancel.addActionListener(this);
		panButtons.add(btnCancel);
        panBottom.add(panButtons, BorderLayout.EAST);

        JPanel panCenter = new JPanel(new BorderLayout());
        panCenter.setBorder(new TitledBorder(Messages.getString("EventBrowser.Description")));
        labDescription = new JLabel(" ");
        labDescription.setBorder(new EmptyBorder(5,5,5,5));
        panCenter.add(labDescription, BorderLayout.WEST);
        panCenter.setPreferredSize(new Dimension(350,60));

        panBottom.add(panCenter, BorderLayout.NORTH);

		// Build whole panel
        JPanel panMain = new JPanel(new BorderLayout(5,5));
        panMain.setBorder(new EmptyBorder(15,5,5,5));
		panMain.setLayout(new BorderLayout(5,5));
		panMain.add(panLeft, BorderLayout.WEST);
		panMain.add(panRight, BorderLayout.EAST);
		panMain.add(panBottom, BorderLayout.SOUTH);
		getContentPane().add(panMain);

		// The group list listener is already attached, so selecting group 0 fills the event list
		// and selects its first entry. The preselected name is then looked for only among the
		// first group's events.
		lstGroups.setSelectedIndex(0);
		lstEvents.setSelectedValue(selected, true);

		pack();
        getRootPane().setDefaultButton(btnOk);

        // The event list listener is added only after the initial selections are made, so the
        // starting description comes from the explicit call below.
        lstEvents.addListSelectionListener(this);
        updateDescription();
        setLocationRelativeTo(getParent());
	}

	public String getSelection()
    {
		setVisible(true);
		// Only OK sets apply. Leaving through Cancel or the close box keeps it false, so null is
		// returned even when an event is selected.
		if (apply && lstEvents.getSelectedIndex() >= 0)
			return lstEvents.getSelectedValue();
		else
			return null;
	}

	@Override
	public void actionPerformed(ActionEvent e)
    {
		if (e.getSource() == btnOk)
			apply();
		else if (e.getSource() == btnCancel)
			cancel();
	}

    @Override
	public void valueChanged(ListSelectionEvent e)
    {
        if (e.getSource() == lstGroups)
			updateEvents();
        else if (e.getSource() == lstEvents)
            updateDescription();
	}

	private void updateEvents()
    {
		int sel = lstGroups.getSelectedIndex();
		if (sel >= 0)
        {
			// getSubList takes the group's position in the list, so its indexing has to follow the
			// order that getGroupNames returned.
			lstEvents.setListData(events.getSubList(sel));
			// Once the event list listener is attached, this selection also refreshes the
			// description.
			lstEvents.setSelectedIndex(0);
		}
	}

    private void updateDescription()
    {
        Object sel = lstEvents.getSelectedValue();
        if (sel != null)
        {
            String desc = UIModel.getEventManager().getProperty(sel.toString());
            // With no description for the event, the label keeps the previous selection's text.
            // The html wrapper lets the label render any markup held in the description.
            if (desc != null)
                labDescription.setText("<html>" + desc + "</html>");
        }
    }


	public void apply()
    {
        apply = true;
		setVisible(false);
	}

	public void cancel()
    {
		setVisible(false);
	}
}
