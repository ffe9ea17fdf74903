/*
 * Shows every entry from Log in a modal, resizable table with three columns: a type icon, the
 * timestamp and the message. It also shows a line naming the log file and a Close button.
 * LogTableModel reads the entry list returned by Log.getEntries(), and IconColumnRenderer draws
 * the icon that column 0 returns. The constructor blocks in setVisible(true) until Close disposes
 * the dialog.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Log;
import daoc.editor.LogEntry;
import daoc.editor.Messages;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class LogDialog extends JDialog implements ActionListener {
	private static final Insets insets = new Insets(5, 5, 5, 5);
	
	private JTable table;
	private JButton btnClose;

	/**
	 * Indexed by LogEntry.type, so array position is the mapping: 0 info, 1 warning, 2 error, 3
	 * debug. A type outside 0 to 3 throws ArrayIndexOutOfBoundsException in getValueAt.
	 */
	private static final ImageIcon[] icons = {
		new ImageIcon("icons/info.gif"),
		new ImageIcon("icons/warning.gif"),
		new ImageIcon("icons/error.gif"),
		new ImageIcon("icons/debug.gif")
	};
	
	/**
	 * Constructor
	 * 
	 * @param parent
	 */
	public LogDialog(JFrame parent) {
		// The true flag makes the dialog modal.
		super(parent, true);
		setResizable(true);
		setTitle(Messages.getString("LogDialog.ProgramLog"));

		// Load dialog components
		GridBagLayout gb = new GridBagLayout();
		getContentPane().setLayout(gb);
		
		JPanel tabPanel = new JPanel();
		BorderLayout bl = new BorderLayout();
		bl.setHgap(0);
		bl.setVgap(0);
		tabPanel.setLayout(bl);
		table = new JTable();
		table.setModel(new LogTableModel(Log.getEntries()));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// Column #0 - icon
		TableColumn colIcon = table.getColumnModel().getColumn(0);
		colIcon.setPreferredWidth(30);
		colIcon.setCellRenderer(new IconColumnRenderer());
		
		// Column #1 - timestamp
		TableColumn colTimestamp = table.getColumnModel().getColumn(1);
		colTimestamp.setPreferredWidth(150);

		// Column #2 - message
		TableColumn colMessage = table.getColumnModel().getColumn(2);
		// Sized from the parent frame rather than the dialog. For example, a 1000-pixel-wide
		// parent gives 600; the dialog itself is later set to 600 wide.
		colMessage.setPreferredWidth((int)(parent.getWidth() * 0.6));
		
		JScrollPane scroll = new JScrollPane(table);
		tabPanel.add(table.getTableHeader(), BorderLayout.NORTH);
		tabPanel.add(scroll, BorderLayout.CENTER);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.weighty = 1;
		c.insets = insets;
		c.fill = GridBagConstraints.BOTH;
		gb.setConstraints(tabPanel, c);
		getContentPane().add(tabPanel);
		
		// Log dir message
		JLabel labMsg = new JLabel(Messages.getString("LogDialog.LogWrittenTo") + Log.getLogFilename() + "\")");
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		gb.setConstraints(labMsg, c);
		getContentPane().add(labMsg);
		
		// Close button
		btnClose = new JButton(Messages.getString("LogDialog.Close"));
		btnClose.addActionListener(this);
		// Reuses the constraints from the label above: column 0 and zero weights carry over, and
		// only the row, insets and anchor change.
		c.gridy = 2;
		c.insets = insets;
		c.anchor = GridBagConstraints.EAST;
		gb.setConstraints(btnClose, c);
		getContentPane().add(btnClose);
		getRootPane().setDefaultButton(btnClose);
		
		// Show the dialog
		setSize(600, 300);
		setLocationRelativeTo(parent);
		// Modal, so the constructor returns only after the dialog is disposed.
		setVisible(true);
	}
	
	/**
	 * Table model
	 */
	private class LogTableModel extends AbstractTableModel {
		private List<LogEntry> entries;
		
		/**
		 * Constructor
		 * 
		 * @param entries
		 */
		public LogTableModel(List<LogEntry> entries) {
			// Keeps the list reference it receives and reads it on every call; row count and
			// values follow that list.
			this.entries = entries;
		}
		
		/**
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		public int getColumnCount() {
			return 3;
		}

		/**
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		public int getRowCount() {
			// Evaluated on each call, so the row count is the list size at that moment.
			return entries.size();
		}

		/**
		 * @see javax.swing.table.TableModel#getValueAt(int, int)
		 */
		public Object getValueAt(int r, int c) {
			LogEntry e = entries.get(r);
			switch (c) {
			// Column 0 returns an ImageIcon, which IconColumnRenderer casts and draws.
			case 0 : return icons[e.type];
			case 1 : return e.timestamp;
			case 2 : return e.message;
			}
			// Reached only for a column index other than 0 to 2, which the three-column count
			// never produces.
			return null;
		}
		
		/**
		 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
		 */
		public String getColumnName(int col) {
			switch (col) {
			case 0 : return "*";
			case 1 : return Messages.getString("LogDialog.Timestamp");
			case 2 : return Messages.getString("LogDialog.Message");
			}
			// Falls back to AbstractTableModel's default spreadsheet-style letter names for any
			// column beyond the three.
			return super.getColumnName(col);
		}
	}
	
	/**
	 * Table cell renderer for icon column
	 */
	private class IconColumnRenderer implements TableCellRenderer {
		/**
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int col) {
			// Builds a new label for each cell it paints, holding only the icon, so selection and
			// focus do not change how the cell looks.
			return new JLabel((ImageIcon)value);
		}
		
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// btnClose is the only component this listener is registered on, so every action closes
		// the dialog.
		dispose();
	}
}
