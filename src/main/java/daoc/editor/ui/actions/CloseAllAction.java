/*
 * Hides every loaded window panel held by the window manager, clears the current selection first,
 * and then redraws the preview.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.panels.WindowPanel;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Closes all open windows.
 *
 */
public class CloseAllAction extends AbstractAction
{

  public CloseAllAction() {
    putValue(Action.NAME, Messages.getString("CloseAllAction.CloseAllWindows")); //$NON-NLS-1$
    putValue(Action.SMALL_ICON, new ImageIcon("icons/closeall.gif")); //$NON-NLS-1$
    putValue(Action.SHORT_DESCRIPTION, Messages.getString("CloseAllAction.CloseAllOpenWindows")); //$NON-NLS-1$
  }

  public void actionPerformed(ActionEvent e) {
    WindowPanel[] windows = UIModel.getWindowManager().getWindows();
    // The selection is cleared before the windows are hidden.
    UIModel.getInstance().setSelection(null);
    for (int i = 0; i < windows.length; i++) {
      // Empty slots and panels that are not loaded are skipped; the windows are only hidden, not
      // removed from the manager.
      if (windows[i] != null && windows[i].isLoaded()) {
        windows[i].setVisible(false);
      }
    }
    // A single redraw after the loop reflects all the hidden windows at once.
    MainFrame.redrawPreview();
  }
}
