/*
 * Starts the game executable from the game directory stored in the settings, and reports any
 * failure in an error dialog over the main frame.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Launches the game client from the configured game directory.
 *
 */
public class ClientLoadAction extends AbstractAction
{

  public ClientLoadAction() {
    putValue(Action.NAME, Messages.getString("ClientLoadAction.LaunchClient")); //$NON-NLS-1$
    putValue(Action.SMALL_ICON, new ImageIcon("icons/launch.gif")); //$NON-NLS-1$
  }

  public void actionPerformed(ActionEvent e) {
    try {
      String gamedir = UIModel.getSettings().getProperty(Settings.GAME_DIR);
      // The executable is started with the game directory as its working directory and with the
      // environment inherited from this process.
      Runtime.getRuntime().exec(new String[] { gamedir + "/camelot.exe" }, null, new File(gamedir));
    }
     catch (Exception ex) {
      // Any exception, including a missing or invalid game directory, ends in this generic error
      // dialog and never propagates.
      JOptionPane.showMessageDialog(Main.getMainFrame(), Messages.getString("ClientLoadAction.ErrorLaunchingClient"), //$NON-NLS-1$
          Messages.getString("ClientLoadAction.LaunchError"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
    }
  }
}
