/*
 * Collects a project name and a parent folder, keeps the path label in step with both, and on OK
 * turns the label's text into a folder and loads it as the project. The constructor shows the
 * modal dialog and returns only once it has closed. The label is the only source of the path that
 * OK uses, so updateLocation must run after every change to the name or the location. OK first
 * lets LoadProjectAction ask about unsaved changes, then creates the folder, closes the dialog and
 * loads the project.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.ui.actions.LoadProjectAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Modal dialog for a project name and a location. It shows the project folder, name/custom under
 * the location; OK creates that folder and opens it as the project.
 */
public class CreateProject extends JDialog implements ActionListener {
	private JTextField txtProjectName;
	private JLabel labLocation;
	/** The chosen location, the working directory until one is picked. */
	private File location = new File(System.getProperty("user.dir"));
	private JButton btnBrowse;
	
	private JButton btnOk;
	private JButton btnCancel;
	
	public CreateProject() {
		super(Main.getMainFrame(),true);
		setTitle("Create New Project");
		
		GridBagLayout gl = new GridBagLayout();
		Insets insets = new Insets(5,5,5,5);
		GridBagConstraints c;
		
		JPanel panFields = new JPanel(gl);
			JLabel labModName = new JLabel("Mod Name:");
				c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 0;
				c.gridwidth = 1;
				c.gridheight = 1;
				c.insets = insets;
				gl.setConstraints(labModName,c);
				panFields.add(labModName);
			txtProjectName = new JTextField(20);
			// setSelectionEnd clamps 10 to the 8-character text, so the whole default name is
			// selected and typing replaces it.
			txtProjectName.setText("Untitled");
			txtProjectName.setSelectionStart(0);
			txtProjectName.setSelectionEnd(10);
				c = new GridBagConstraints();
				c.gridx = 1;
				c.gridy = 0;
				c.gridwidth = 2;
				c.gridheight = 1;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.insets = insets;
				gl.setConstraints(txtProjectName,c);
				panFields.add(txtProjectName);
			JLabel labLoc = new JLabel("Location:");
				c = new GridBagConstraints();
				c.gridx = 0;
				c.gridy = 1;
				c.gridwidth = 1;
				c.gridheight = 1;
				c.insets = insets;
				gl.setConstraints(labLoc,c);
				panFields.add(labLoc);
			labLocation = new JLabel("");
			labLocation.setHorizontalAlignment(SwingConstants.TRAILING);
			labLocation.setHorizontalTextPosition(SwingConstants.TRAILING);
			labLocation.setPreferredSize(new Dimension(350,20));
				c = new GridBagConstraints();
				c.gridx = 1;
				c.gridy = 1;
				c.gridwidth = 1;
				c.gridheight = 1;
				c.insets = insets;
				gl.setConstraints(labLocation,c);
				panFields.add(labLocation);
				// Needs txtProjectName to exist already; every edit of the name updates the label.
				updateLocation();
				txtProjectName.addCaretListener(e -> updateLocation());
			btnBrowse = new JButton("Change...");
			btnBrowse.addActionListener(this);
				c = new GridBagConstraints();
				c.gridx = 2;
				c.gridy = 1;
				c.gridwidth = 1;
				c.gridheight = 1;
				c.insets = insets;
				gl.setConstraints(btnBrowse,c);
				panFields.add(btnBrowse);
		JPanel panButtons = new JPanel();
			btnOk = new JButton("OK");
			btnOk.addActionListener(this);
			panButtons.add(btnOk);
			btnCancel = new JButton("Cancel");
			btnCancel.addActionListener(this);
			panButtons.add(btnCancel);
			
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panFields,BorderLayout.CENTER);
		getContentPane().add(panButtons,BorderLayout.SOUTH);
			
		pack();
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOk) {
			// The path comes from the label's text, so whatever updateLocation last showed is what
			// gets created.
			File dir = new File(labLocation.getText());
			LoadProjectAction loader = new LoadProjectAction(Main.getMainFrame());
			// Declining the unsaved-changes prompt keeps this dialog open.
			if (!loader.warnSaveChanges()) {
				return;
			}
			// mkdirs returns false for a folder that already exists, so isDirectory lets an
			// existing folder through. If /mods/Untitled/custom is already there, mkdirs is false,
			// isDirectory is true, and loading goes ahead.
			if (!dir.mkdirs() && !dir.isDirectory()) {
				JOptionPane.showMessageDialog(this, Messages.getString("LoadProjectAction.DirectoryDoesNotExist"), //$NON-NLS-1$
						Messages.getString("LoadProjectAction.Warning"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
				return;
			}
			// The dialog is disposed first, so it is already gone when the project loads.
			dispose();
			loader.load(dir);
		} else if (e.getSource() == btnBrowse) {
			browseLocation();
		} else {
			dispose();
		}
	}
	
	private void updateLocation() {
		// With location /mods this shows /mods/Untitled/custom.
		labLocation.setText(location.getAbsolutePath()+"/"+txtProjectName.getText()+"/custom");
	}
	
	private void browseLocation() {
		JFileChooser d = new JFileChooser("Select Project Creation Directory");
		d.setDialogTitle("Project Directory");
		d.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The chooser starts on the current location. Cancelling leaves the location and the label
		// unchanged.
		d.setSelectedFile(location);
		
		int result = d.showSaveDialog(this);
		
		if (result == JFileChooser.APPROVE_OPTION) {
			location = d.getSelectedFile();
			updateLocation();
		}
	}
}
