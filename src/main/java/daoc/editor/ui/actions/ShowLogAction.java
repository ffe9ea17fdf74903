/*
 * Swing action that constructs a new log dialog, owned by the given frame, each time it fires. Its
 * menu name comes from the message bundle, and its icon is read from a path relative to the
 * working directory.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.ui.dialogs.LogDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Displays the log dialog
 */
public class ShowLogAction extends AbstractAction
{
    /** the frame */
	private JFrame frame;
	
    
	/**
     * Constructor
	 * @param frame the frame
	 */
	public ShowLogAction(JFrame frame)
	{
		this.frame = frame;
		putValue(Action.NAME, Messages.getString("ShowLogAction.Log")); //$NON-NLS-1$
		putValue(Action.SMALL_ICON, new ImageIcon("icons/log.gif")); //$NON-NLS-1$
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Nothing is kept between calls, so each invocation builds a fresh dialog.
		new LogDialog(frame);
	}
}
