/*
 * Swing action that flips the visibility of the window panel built for one window template node.
 * It then clears the model selection and redraws the preview so the change appears.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.panels.WindowPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Shows/hides a window
 */
public class ToggleWindowAction extends AbstractAction
{
    /** the windowtemplate node */
	private WindowtemplateNode node;
	
	/**
     * Constructor
	 * @param node the windowtemplate node
	 */
	public ToggleWindowAction(WindowtemplateNode node)
	{
		this.node = node;
		putValue(Action.NAME, Messages.getString("ToggleWindowAction.ShowHideWindow")); //$NON-NLS-1$
		putValue(Action.SMALL_ICON, new ImageIcon("icons/closeall.gif")); //$NON-NLS-1$
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The lookup is by node. A node with no panel is not toggled, but the selection is still
		// cleared and the preview still redrawn.
		WindowPanel win = UIModel.getWindowManager().find(node);
		if(win!=null)
		{
			win.setVisible(!win.isVisible());
		}
		
		UIModel.getInstance().setSelection(null);
		MainFrame.redrawPreview();
	}
}
