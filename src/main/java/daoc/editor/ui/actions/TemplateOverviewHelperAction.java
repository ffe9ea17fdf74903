package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.ui.dialogs.TemplateOverviewHelper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Displays the template overview helper
 */
public class TemplateOverviewHelperAction extends AbstractAction
{
    /** the parent frame */
	private JFrame parent;
	
	/**
     * Constructor
	 * @param parent the parent frame
	 */
	public TemplateOverviewHelperAction(JFrame parent)
	{
		this.parent = parent;
		// The menu text comes from the message bundle. The icon path is relative to the working
		// directory.
		putValue(Action.NAME, Messages.getString("TemplateOverviewHelper.MenuName")); //$NON-NLS-1$
		putValue(Action.SMALL_ICON, new ImageIcon("icons/load.gif")); //$NON-NLS-1$
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// A new helper is created on each invocation and given the stored parent frame. No
		// reference to it is kept.
		new TemplateOverviewHelper(parent);
	}
}
