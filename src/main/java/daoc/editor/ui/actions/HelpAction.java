/*
 * Menu action labelled from the message bundle that opens the main frame's help display.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;

public class HelpAction extends AbstractAction
{

  public HelpAction(JFrame parent) {
    putValue(Action.NAME, Messages.getString("HelpAction.TableOfContents")); //$NON-NLS-1$
  }

  public void actionPerformed(ActionEvent e) {
    Main.getMainFrame().showHelp();
  }
}
