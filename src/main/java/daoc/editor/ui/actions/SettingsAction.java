/*
 * Menu action that opens the settings dialog over the given frame; the frame is kept only to
 * parent that dialog, and the action sets a label, icon and tooltip.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.ui.dialogs.SettingsDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class SettingsAction extends AbstractAction {
    private JFrame parent;

    public SettingsAction(JFrame parent) {
        this.parent = parent;
        putValue(NAME, Messages.getString("SettingsAction.Settings")); //$NON-NLS-1$
        putValue(SMALL_ICON, new ImageIcon("icons/settings.gif")); //$NON-NLS-1$
        putValue(SHORT_DESCRIPTION, Messages.getString("SettingsAction.EditSettings")); //$NON-NLS-1$
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new SettingsDialog(parent, false);
    }
}
