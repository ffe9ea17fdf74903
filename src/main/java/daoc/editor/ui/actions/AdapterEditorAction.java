/*
 * Menu action that shows the adapter editor dialog, labelled and given an icon from the message
 * bundle and the icon folder.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.ui.dialogs.adaptereditor.AdapterEditDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class AdapterEditorAction extends AbstractAction
{

  /**
   * Static, so each new instance replaces the dialog shared by all instances, and every instance
   * then shows the most recently built one.
   */
  private static AdapterEditDialog editor;

  public AdapterEditorAction(JFrame parent) {
    editor = new AdapterEditDialog(parent);

    putValue(Action.NAME, Messages.getString("AdapterEditorAction.AdapterEditor")); //$NON-NLS-1$
    putValue(Action.SMALL_ICON, new ImageIcon("icons/textarea.gif")); //$NON-NLS-1$
  }

  public void actionPerformed(ActionEvent e) {
    // The same dialog object is shown again on each invocation rather than rebuilt.
    editor.setVisible(true);
  }
}
