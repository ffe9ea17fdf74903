package daoc.editor.ui.dialogs;

import daoc.editor.Log;
import daoc.editor.Messages;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * Modal progress dialog that copies one file on a background thread. The constructor returns only
 * after the thread hides the dialog, and first reports a failed copy.
 */
public class CopyDialog extends JDialog {
	private volatile boolean failed;
	
	public CopyDialog(JFrame parent, File source, File dest) {
		super(parent,true);
		
		init(source,dest);

		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
		reportFailure();
	}
	
	public CopyDialog(JDialog parent, File source, File dest) {
		super(parent,true);
		
		init(source,dest);
		
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
		reportFailure();
	}
	
	/** Once the dialog is hidden, tells the user when the copy failed. */
	private void reportFailure() {
		if (failed) {
			JOptionPane.showMessageDialog(getOwner(),Messages.getString("CopyDialog.IOExceptionImporting"),Messages.getString("Importer.CannotImport"),JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	private void init(File source, File dest) {
		setTitle(Messages.getString("CopyDialog.Copying")); //$NON-NLS-1$
		// The user cannot close it while the copy runs; only the copy thread hides it.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		GridLayout gl = new GridLayout(2,1);
		gl.setHgap(5);
		gl.setVgap(5);
		
		getContentPane().setLayout(gl);
		
		JLabel labSrc = new JLabel(Messages.getString("CopyDialog.Importing")+source); //$NON-NLS-1$
		getContentPane().add(labSrc);
		
		JProgressBar prog = new JProgressBar();
		prog.setPreferredSize(new Dimension(200,20));
		getContentPane().add(prog);

		// Started before pack and setVisible, so the copy may finish before the dialog appears.
		// run() waits for that.
		CopyThread ct = new CopyThread(this,prog,source,dest);
		ct.start();
	}
	
	private class CopyThread extends Thread {
		private JDialog dialog;
		
		private JProgressBar prog;
		
		private File source;
		private File dest;
		
		private boolean done;
		
		public CopyThread(JDialog dialog, JProgressBar prog, File source, File dest) {
			super("Copy Thread"); //$NON-NLS-1$
			this.dialog = dialog;
			this.prog = prog;
			this.source = source;
			this.dest = dest;
			done = false;
		}

		public boolean done() {
			return done;
		}
		
		public void run() {
			RandomAccessFile reader = null;
			RandomAccessFile writer = null;
			
			try {
				prog.setIndeterminate(true);
				
				reader = new RandomAccessFile(source,"r"); //$NON-NLS-1$
				writer = new RandomAccessFile(dest,"rw"); //$NON-NLS-1$
				
				// Copies byte by byte until read returns -1.
				for (int c=reader.read();c!=-1;c=reader.read()) {
					writer.write(c);
				}
			} catch (IOException e) {
				// Logged here; the constructor shows the failure once the dialog is hidden.
				Log.addError(Messages.getString("CopyDialog.IOExceptionImporting"),e); //$NON-NLS-1$
				failed = true;
			} finally {
				// Set whether or not the copy succeeded.
				done = true;
				
				// wait until the modal dialog is shown before hiding it
				while (!dialog.isVisible()) {
					try {Thread.sleep(200);} catch (Exception e) {}
				}
				
				// Hiding the modal dialog releases the setVisible(true) call blocked in the
				// constructor.
				dialog.setVisible(false);
				
				try {
					if (reader != null) {
						reader.close();
					}
					if (writer != null) {
						writer.close();
					}
				} catch (IOException e) {
					Log.addError(Messages.getString("CopyDialog.IOExceptionClosing"),e); //$NON-NLS-1$
				}
			}
		}
	}
}
