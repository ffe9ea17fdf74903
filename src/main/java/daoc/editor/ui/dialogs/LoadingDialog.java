/*
 * Shows a modal progress window while a background thread loads the UI data for a project
 * directory. The constructor builds the layout, registers itself with Log, and blocks in
 * setVisible(true) until the window is disposed. LoadThread starts once the window has opened,
 * runs UIModel.load with this dialog, and disposes the dialog when the load ends. incProgress
 * advances the bar by one step and copies the current warning and error counts from Log into the
 * labels; setCurrentTask replaces the status text.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.ui.SplashCanvas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.xml.sax.SAXException;

public class LoadingDialog extends AbstractDialog {
	/**
	 * Maximum of the progress bar: the bar is full after seven incProgress calls, since each call
	 * adds exactly one.
	 */
	private static final int MAX = 7;
	
	private JProgressBar progress;
	private JLabel labWarningCount;
	private JLabel labErrorCount;
	private JLabel labCurrentTask;
	
	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param customDir
	 */
	public LoadingDialog(JFrame parent, String customDir, boolean fallback) {
		super(parent, true, false);
		setTitle(Messages.getString("LoadingDialog.Loading"));
		// Hands this dialog to Log; LoadThread clears it again with setLoader(null) after a
		// successful load.
		Log.setLoader(this);
		// Clicking the window's close button does nothing, so the window closes only when
		// LoadThread calls dispose.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// Load dialog components
		GridBagLayout gb = new GridBagLayout();
		getContentPane().setLayout(gb);
		
		// Canvas
		if (UIModel.getSettings().showSplash()) {
			SplashCanvas canvas = new SplashCanvas();
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(10, 5, 15, 5);
			c.gridx = 0; c.gridy = 0;
			c.gridwidth = 2;
			gb.setConstraints(canvas, c);
			getContentPane().add(canvas);
		}
		
		// Project location message
		JLabel labMsg = new JLabel(Messages.getString("LoadingDialog.ProjectDirectory"));
		labMsg.setFont(new Font("Verdana", Font.PLAIN, 12));
		labMsg.setIcon(new ImageIcon("icons/load.gif"));
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 15, 5);
		c.gridx = 0; c.gridy = 1;
		c.gridwidth = 1; c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(labMsg, c);
		getContentPane().add(labMsg);

		// Project location
		JLabel labDir = new JLabel(customDir);
		labDir.setFont(new Font("Verdana", Font.PLAIN, 12));
		c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 15, 5);
		c.gridx = 1; c.gridy = 1;
		c.gridwidth = 1; c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(labDir, c);
		getContentPane().add(labDir);
		
		// Warnings message
		JLabel labWarnings = new JLabel(Messages.getString("LoadingDialog.Warnings"));
		labWarnings.setFont(new Font("Verdana", Font.PLAIN, 12));
		labWarnings.setIcon(new ImageIcon("icons/warning.gif"));
		c = new GridBagConstraints();
		c.insets = new Insets(2, 15, 2, 2);
		c.gridx = 0; c.gridy = 2;
		c.gridwidth = 1; c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(labWarnings, c);
		getContentPane().add(labWarnings);
		
		// Number of warnings
		labWarningCount = new JLabel("0");
		labWarningCount.setFont(new Font("Verdana", Font.PLAIN, 12));
		c = new GridBagConstraints();
		c.insets = new Insets(2, 2, 2, 2);
		c.gridx = 1; c.gridy = 2;
		c.gridwidth = 1; c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(labWarningCount, c);
		getContentPane().add(labWarningCount);

		// Errors message
		JLabel labErrors = new JLabel(Messages.getString("LoadingDialog.Errors"));
		labErrors.setFont(new Font("Verdana", Font.PLAIN, 12));
		labErrors.setIcon(new ImageIcon("icons/error.gif"));
		c = new GridBagConstraints();
		c.insets = new Insets(2, 15, 2, 2);
		c.gridx = 0; c.gridy = 3;
		c.gridwidth = 1; c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(labErrors, c);
		getContentPane().add(labErrors);
		
		// Number of errors
		labErrorCount = new JLabel("0");
		labErrorCount.setFont(new Font("Verdana", Font.PLAIN, 12));
		c = new GridBagConstraints();
		c.insets = new Insets(2, 2, 2, 2);
		c.gridx = 1; c.gridy = 3;
		c.gridwidth = 1; c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(labErrorCount, c);
		getContentPane().add(labErrorCount);
		
		// Progress bar
		progress = new JProgressBar();
		// The bar's minimum stays at the default of 0, so its value runs from 0 to MAX.
		progress.setMaximum(MAX);
		progress.setPreferredSize(new Dimension(200, 18));
		c = new GridBagConstraints();
		c.insets = new Insets(10, 5, 5, 5);
		c.gridx = 0; c.gridy = 4;
		c.gridwidth = 2; c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(progress, c);
		getContentPane().add(progress);
		
		// Current task label
		labCurrentTask = new JLabel(Messages.getString("LoadingDialog.InitializingLoader"));
		labCurrentTask.setFont(new Font("Verdana", Font.PLAIN, 12));
		c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 10, 5);
		c.gridx = 0; c.gridy = 5;
		c.gridwidth = 2; c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		gb.setConstraints(labCurrentTask, c);
		getContentPane().add(labCurrentTask);
		
		// Begin the thread once the dialog shows: a load that ended before setVisible(true) would
		// leave the modal dialog open for good.
		LoadThread t = new LoadThread(this, customDir, fallback);
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				t.start();
			}
		});
		
		// Show the dialog
		pack();
		center();
		// The dialog is modal, so this call blocks and the constructor returns only after
		// LoadThread disposes the window.
		setVisible(true);
	}
	
	/**
	 * Increments the progress bar
	 */
	public void incProgress() {
		// Adds one step per call with no upper check: on a bar whose maximum is 7, the eighth call
		// leaves it at 7.
		progress.setValue(progress.getValue() + 1);
		// The counts are re-read from Log on every step rather than pushed by Log. For example,
		// after 3 warnings and 0 errors the warning label shows "3" and the error label keeps "0".
		if (Log.getWarnings() > 0) {
			labWarningCount.setText(String.valueOf(Log.getWarnings()));
		}
		if (Log.getErrors() > 0) {
			labErrorCount.setText(String.valueOf(Log.getErrors()));
			// Once an error is seen the count turns red; nothing in this class sets the color
			// back.
			labErrorCount.setForeground(Color.RED);
		}
	}
	
	/**
	 * Sets the label used to describe the current task
	 * 
	 * @param task
	 */
	public void setCurrentTask(String task) {
		labCurrentTask.setText(task);
	}

	/**
	 * This thread loads the UI data
	 */
	private final class LoadThread extends Thread {
		/**
		 * Cleared in the finally block after dispose.
		 */
		private LoadingDialog dialog;
		private String customDir;
		private boolean fallback;
		
		/**
		 * Constructor
		 * 
		 * @param dialog
		 * @param customDir
		 */
		public LoadThread(LoadingDialog dialog, String customDir, boolean fallback) {
			super("UI Loader");
			this.dialog = dialog;
			this.customDir = customDir;
			this.fallback = fallback;
		}
		
		/**
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			try {
				// Passes the dialog on so the load can report progress through it; this call runs
				// on the "UI Loader" thread, not on the thread that built the dialog.
				UIModel.getInstance().load(dialog, customDir, fallback);
				Log.setLoader(null);
			} catch (IOException e) {
				e.printStackTrace();
				// A failed read or XML parse ends the whole program with status 1 after printing
				// the stack trace.
				System.exit(1);
			} catch (SAXException e) {
				e.printStackTrace();
				System.exit(1);
			} finally {
				// Disposing ends the modal setVisible in the constructor. Because it sits in
				// finally, it also runs when load throws an unchecked exception, so the window
				// cannot stay open after the thread ends.
				dialog.dispose();
				dialog = null;
			}
		}
	}
}
