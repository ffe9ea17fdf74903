/*
 * Shows a dialog with three tabs (the splash logo, the README text and the change log) and OK and
 * Donate buttons. The constructor builds every tab, then packs, centres and shows the dialog, so
 * creating it is all a caller does. Both text tabs are read from files in the working directory
 * when the dialog opens, and a read failure shows a not-found line in place of the text. OK
 * disposes the dialog, and Donate asks the operating system to open the donation page.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.ui.SplashCanvas;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class AboutDialog 	extends AbstractDialog 
							implements ActionListener {
	protected Insets insets = new Insets(0,0,0,0);
	
	private JButton btnDonate;
	
	public AboutDialog(JFrame parent) {
		super(parent,true,false);
		setTitle(Messages.getString("AboutDialog.About")+Main.PROGRAM_NAME); //$NON-NLS-1$
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		GridBagLayout gb = new GridBagLayout();
		getContentPane().setLayout(gb);
		
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(Messages.getString("AboutDialog.Logo"), getIconPanel()); //$NON-NLS-1$
		tabs.addTab(Messages.getString("AboutDialog.Readme"), getReadmePanel()); //$NON-NLS-1$
		tabs.addTab(Messages.getString("AboutDialog.ChangeLog"), getChangesPanel()); //$NON-NLS-1$
		add(gb,tabs,0,0,1,1);

		JPanel panButtons = new JPanel();
		JButton btnOk = new JButton(Messages.getString("AboutDialog.OK")); //$NON-NLS-1$
		btnOk.addActionListener(this);
		panButtons.add(btnOk);
		// Kept in a field so actionPerformed can tell Donate apart from OK; the OK button needs no
		// field.
		btnDonate = new JButton(Messages.getString("Donate")); //$NON-NLS-1$
		btnDonate.addActionListener(this);
		panButtons.add(btnDonate);
		add(gb,panButtons,0,1,1,1);
		
		// Pressing Enter anywhere in the dialog presses OK, which closes it.
		getRootPane().setDefaultButton(btnOk);	
		
		pack();
		center();
		setVisible(true);
	}

	private JPanel getIconPanel() {
		JPanel pan = new JPanel();
		SplashCanvas canvas = new SplashCanvas();
		pan.add(canvas);
		return pan;
	}
	
	private JPanel getReadmePanel() {
		JPanel pan = new JPanel();
		
		JTextArea txtDetails = new JTextArea(17,60);
		txtDetails.setText(getText("README.txt")); //$NON-NLS-1$
		JScrollPane jspText = new JScrollPane(txtDetails);
		// setText leaves the caret after the inserted text, so moving it back to 0 makes the
		// scroll pane open at the top of the file.
		txtDetails.setCaretPosition(0);
		txtDetails.setEditable(false);
		pan.add(jspText);
		
		return pan;
	}

	private JPanel getChangesPanel() {
		JPanel pan = new JPanel();
		
		JTextArea txtDetails = new JTextArea(17,60);
		txtDetails.setText(getText("CHANGES.txt")); //$NON-NLS-1$
		JScrollPane jspText = new JScrollPane(txtDetails);
		txtDetails.setCaretPosition(0);
		txtDetails.setEditable(false);
		pan.add(jspText);
		
		return pan;
	}
	
	/**
	 * Reads the UTF-8 file relative to the working directory. On an IOException, including a
	 * missing file, it returns the not-found message and the file name.
	 */
	private String getText(String file) {
		try {
			return new String(Files.readAllBytes(Path.of(file)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return Messages.getString("AboutDialog.UnableToLocate")+file; //$NON-NLS-1$
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		// Any other source, which here is only OK, disposes the dialog.
		if (e.getSource() == btnDonate) {
			launchDonatePage();
		} else {
			dispose();
		}
	}

	private void launchDonatePage() {
		try {
			// Uses the Windows command shell's start command to open the page in the default
			// browser; if the process cannot be launched, the IOException is dropped and no
			// message is shown.
			Runtime.getRuntime().exec(new String[] {"cmd", "/c", "start", "http://www.donate-host.example/daoced/donate.html"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		} catch (IOException e) {}
	}
}
