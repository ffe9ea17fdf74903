/*
 * Full-screen preview menu entry: it gets its label and icon but is created disabled, and its
 * handler has an empty body.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

public class PreviewAction extends AbstractAction {
    public PreviewAction() {
        putValue(NAME, Messages.getString("PreviewAction.FullScreenPreview")); //$NON-NLS-1$
        putValue(SMALL_ICON, new ImageIcon("icons/window.gif")); //$NON-NLS-1$
        setEnabled(false);
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
    }
}
