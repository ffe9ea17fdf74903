/*
 * Menu action that opens the font generator dialog over the main frame.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.ui.dialogs.FontGeneratorDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class CreateFontAction extends AbstractAction
{

  public CreateFontAction() {
    putValue(Action.NAME, Messages.getString("CreateFontAction.FontCreationTool")); //$NON-NLS-1$
    putValue(Action.SMALL_ICON, new ImageIcon("icons/font.gif")); //$NON-NLS-1$
  }

  public void actionPerformed(ActionEvent e) {
    // A fresh dialog is created on each invocation.
    new FontGeneratorDialog(Main.getMainFrame());
  }
}
