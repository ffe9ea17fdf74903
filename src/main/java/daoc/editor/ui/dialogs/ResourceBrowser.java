package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.importer.ImageFileFilter;
import daoc.editor.importer.Importer;
import daoc.editor.model.UIModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.border.EmptyBorder;

/**
 * Lists BMP, TGA, DDS and TTF files from the project directory (deletable) and from fixed game
 * subfolders (read-only). Each file is keyed by its relative path with forward slashes. The dialog
 * also serves as its own FileFilter when scanning.
 */
public class ResourceBrowser extends JDialog implements ActionListener, FileFilter {
	private JList<FileItem> lstFiles;
	private JButton btnImport;
	private JButton btnRefresh;
	private JButton btnRemove;
	private JButton btnOk;
	private JButton btnCancel;
	
	/**
	 * Key of the chosen file in forward-slash form; null means none.
	 */
	private String selected;

	/**
	 * Constructor
	 */
	public ResourceBrowser() {
		super(Main.getMainFrame(), true);
		setTitle(Messages.getString("ResourceBrowser.ResourceBrowser"));
		
		// Resource file list
		JPanel panTop = new JPanel(new BorderLayout());
		lstFiles = new JList<>(buildFileList());
		JScrollPane scroll = new JScrollPane(lstFiles);
		scroll.setPreferredSize(new Dimension(300, 200));
		panTop.add(scroll, BorderLayout.CENTER);
		
		// Import button panel
		JPanel panRight = new JPanel();
		GridLayout gl1 = new GridLayout(3, 1);
		gl1.setHgap(5);
		gl1.setVgap(5);
		JPanel panImport = new JPanel(gl1);
		btnImport = new JButton(Messages.getString("ResourceBrowser.Import"));
		btnImport.addActionListener(this);
		panImport.add(btnImport);
		btnRefresh = new JButton(Messages.getString("ResourceBrowser.Refresh"));
		btnRefresh.addActionListener(this);
		panImport.add(btnRefresh);
		btnRemove = new JButton(Messages.getString("ResourceBrowser.Delete"));
		btnRemove.addActionListener(this);
		panImport.add(btnRemove);
		
		panRight.add(panImport);
		panTop.add(panRight, BorderLayout.EAST);
		
		// OK + Cancel buttons
		GridLayout gl2 = new GridLayout(1, 2);
		gl2.setHgap(5);
		gl2.setVgap(5);
		JPanel panButtons = new JPanel(gl2);
		btnOk = new JButton(Messages.getString("ResourceBrowser.OK"));
		btnOk.addActionListener(this);
		panButtons.add(btnOk);
		btnCancel = new JButton(Messages.getString("ResourceBrowser.Cancel"));
		btnCancel.addActionListener(this);
		panButtons.add(btnCancel);
		JPanel panBottom = new JPanel();
		panBottom.add(panButtons);
		
		JLabel labMsg = new JLabel(
			"<html>" +
			Messages.getString("ResourceBrowser.Instruction1") +
			Messages.getString("ResourceBrowser.Instruction2") +
			Messages.getString("ResourceBrowser.Instruction3") +
			Messages.getString("ResourceBrowser.Instruction14") +
			"</html>");
		labMsg.setBorder(new EmptyBorder(10, 5, 10, 5));
		
		// Add components to dialog
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(labMsg, BorderLayout.NORTH);
		getContentPane().add(panTop, BorderLayout.CENTER);
		getContentPane().add(panBottom, BorderLayout.SOUTH);
		pack();
		getRootPane().setDefaultButton(btnOk);
		// Not shown here. Callers set the selection, then call setVisible, which blocks while this
		// modal dialog is up, then read getSelected.
		setLocationRelativeTo(getParent());
	}

	/**
	 * @see java.awt.Dialog#setVisible(boolean)
	 */
	public void setVisible(boolean b) {
		super.setVisible(b);
	}
	
	/**
	 * Sets the current selection
	 * 
	 * @param selection
	 */
	public void setSelection(String selection) {
		// Normalised so it can match list keys, which always use forward slashes.
		selected = formatSlashes(selection);
		select();
	}
	
	/**
	 * Returns the filename key of the selected image
	 * 
	 * @return (null) means no selection
	 */
	public String getSelected() {
		return selected;
	}

	/**
	 * Builds a list of all resource files
	 * 
	 * @return arraylist
	 */
	protected FileItem[] buildFileList() {
		ArrayList<FileItem> list = new ArrayList<>();
		
		// Add all files in the project directory
		File customDir = new File(Main.getCustomDir());
		loadFromDir(list, customDir.getParent() + "/", customDir, true);

		// Add all files in the game directory
		String baseDir = UIModel.getSettings().getGameDir();
		// The game dir is joined to the folder name directly, so it must end with a separator, as
		// in "D:\game\" + "albion". Project files come first in the list, then these folders in
		// this order.
		tryLoad(list, baseDir, "albion");
		tryLoad(list, baseDir, "atlantis");
		tryLoad(list, baseDir, "fonts");
		tryLoad(list, baseDir, "hibernia");
		tryLoad(list, baseDir, "isles");
		tryLoad(list, baseDir, "maps");
		tryLoad(list, baseDir, "midgard");
		tryLoad(list, baseDir, "minimal");
		tryLoad(list, baseDir, "classic");
		
		return list.toArray(new FileItem[0]);
	}
	
	/**
	 * Tries to load files from a specific game directory
	 * 
	 * @param l
	 * @param base
	 * @param file
	 */
	protected void tryLoad(List<FileItem> l, String base, String file) {
		File f = new File(base + file);
		// Missing or unreadable folders are skipped.
		if (f.exists() && f.isDirectory() && f.canRead()) {
			loadFromDir(l, base, f, false);
		}
	}
	
	/**
	 * Recursively adds all files from the given directory
	 * 
	 * @param l
	 * @param base
	 * @param dir
	 * @param editable
	 */
	protected void loadFromDir(List<FileItem> l, String base, File dir, boolean editable) {
		// listFiles gives null when dir is not a readable directory, and nothing is added then.
		// The filter lets directories through so the recursion below can descend.
		File[] files = dir.listFiles(this);
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				loadFromDir(l, base, files[i], editable);
			} else if (files[i].canRead()) {
				// Found a file, grab the data
				String s = files[i].getAbsolutePath().substring(base.length());
				FileItem f = new FileItem(files[i], formatSlashes(s), editable);
				l.add(f);
			}
		}
	}
	
	/**
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File f) {
		// Directories always pass. Files pass only with one of the four extensions, compared
		// case-insensitively. A name with no dot, or one ending in a dot, is rejected.
		String s = f.toString();
		int idxDot = s.lastIndexOf('.');
		if (f.isDirectory()) {
			return true;
		}
		if (idxDot == -1 || idxDot >= s.length() - 1) {
			return false;
		}
		boolean b1 = s.substring(idxDot + 1).equalsIgnoreCase("BMP");
		boolean b2 = s.substring(idxDot + 1).equalsIgnoreCase("TGA");
		boolean b3 = s.substring(idxDot + 1).equalsIgnoreCase("DDS");
		boolean b4 = s.substring(idxDot + 1).equalsIgnoreCase("TTF");
		if (!(b1 | b2 | b3 | b4)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Converts all back slashes ('\') to forward slashes ('/').
	 * 
	 * @param s
	 * @return
	 */
	private String formatSlashes(String s) {
		return s.replace('\\', '/');
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnImport) {
			doImport();
		} else if (e.getSource() == btnRemove) {
			doRemove();
		} else if (e.getSource() == btnOk) {
			doOk();
		} else if (e.getSource() == btnCancel) {
			doCancel();
		} else if (e.getSource() == btnRefresh) {
			doRefresh();
		}
	}
	
	/**
	 * Called when the Import button is pressed
	 */
	protected void doImport() {
		ImageFileFilter filter = new ImageFileFilter();
		new Importer(this, filter, filter).run();
		// Rebuilds the list so imported files appear.
		doRefresh();
	}

	/**
	 * Called when the Remove button is pressed
	 */
	protected void doRemove() {
		FileItem f = lstFiles.getSelectedValue();
		if (f == null) {
			return;
		}
		// Only project files may be deleted. Game files get an information message instead.
		if (f.canEdit()) {
			int retval = JOptionPane.showConfirmDialog(
				this,
				Messages.getString("ResourceBrowser.DeleteWanring"),
				Messages.getString("ResourceBrowser.DeleteFile"),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
			if (retval == JOptionPane.YES_OPTION) {
				f.getFile().delete();
				// The list is rebuilt from disk, so it shows whatever the delete left.
				doRefresh();
			}
		} else {
			JOptionPane.showMessageDialog(this, Messages.getString("ResourceBrowser.CannotDeleteWarning"), Messages.getString("ResourceBrowser.CannotDelete"), JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	/**
	 * Called when the OK button is pressed
	 */
	protected void doOk() {
		FileItem item = lstFiles.getSelectedValue();
		// Null when nothing is highlighted.
		selected = item != null ? item.toString() : null;
		setVisible(false);
	}
	
	/**
	 * Called when the Cancel button is pressed
	 */
	protected void doCancel() {
		// Clears any selection given earlier through setSelection.
		selected = null;
		setVisible(false);
	}
	
	/**
	 * Called when the Refresh button is pressed
	 */
	protected void doRefresh() {
		lstFiles.removeAll();
		lstFiles.setListData(buildFileList());
		// Reselects the stored key, not whatever was highlighted before the refresh.
		select();
	}
	
	/**
	 * Selects the current selection in the list, or the
	 * first item if it is not found.
	 */
	private void select() {
		// Matches by exact key. When no key matches, index 0 is chosen, and on an empty list that
		// call does nothing.
		FileItem item = null;
		ListModel<FileItem> m = lstFiles.getModel();
		for (int i = 0; i < m.getSize(); i++) {
			if (m.getElementAt(i).toString().equals(selected)) {
				item = m.getElementAt(i);
				break;
			}
		}
		if (item != null) {
			lstFiles.setSelectedValue(item, true);
		} else {
			lstFiles.setSelectedIndex(0);
		}
	}
	
	/**
	 * Encapsulates a File and the formatted string name
	 */
	private class FileItem {
		/**
		 * The key is both the displayed text and the identity of the item.
		 */
		private File file;
		private String key;
		private boolean editable;
		
		/**
		 * Constructor
		 * 
		 * @param file
		 * @param key
		 */
		public FileItem(File file, String key, boolean editable) {
			this.file = file;
			this.key = key;
			this.editable = editable;
		}
		
		/**
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			return key;
		}
		
		/**
		 * Returns the File this item encapsulates
		 * 
		 * @return File
		 */
		public File getFile() {
			return file;
		}
		
		/**
		 * Whether or not this file is editable
		 * 
		 * @return boolean
		 */
		public boolean canEdit() {
			return editable;
		}
		
		/**
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object o) {
			if (o != null) {
				// Compares keys via toString, so an item equals a String holding the same key.
				return key.equals(o.toString());
			}
			return super.equals(o);
		}
	}
}
