/*
 * Deletes a custom window template together with the include that holds it. valid accepts only a
 * window whose parent is a custom IncludeNode that itself has a parent. setNode uses valid to
 * enable or disable the action, and actionPerformed checks it again before acting. remove detaches
 * the include, saves the outer include, calls delete on the detached one, then reloads the window
 * manager and main frame.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Remove window action.
 */
public class RemoveWindowAction extends AbstractAction {
    private WindowtemplateNode node;

    public RemoveWindowAction() {
        putValue(NAME, Messages.getString("RemoveWindowAction.Delete")); //$NON-NLS-1$
        putValue(SMALL_ICON, new ImageIcon("icons/delete.gif")); //$NON-NLS-1$
        setNode(null);
    }

    /**
     * Creates a new action for removing windows.
     *
     * @param node the window to remove
     * @param label the menu label
     */
    public RemoveWindowAction(WindowtemplateNode node, String label) {
        putValue(NAME, label);
        putValue(SMALL_ICON, new ImageIcon("icons/delete.gif")); //$NON-NLS-1$
        setNode(node);
    }

    /**
     * Sets the node to remove.
     *
     * @param n the node
     */
    public void setNode(WindowtemplateNode n) {
        this.node = n;
        setEnabled(valid());
    }

    private boolean valid() {
        // Besides a parent, the window's include must report isCustom and sit under another node,
        // because remove casts and saves that outer node.
        if ((node == null) || (node.getParent() == null)) {
            return false;
        }
        if (!(node.getParent() instanceof IncludeNode)) {
            return false;
        } else if (!((IncludeNode) node.getParent()).isCustom()) {
            return false;
        } else if (node.getParent().getParent() == null) {
            return false;
        }
        return true;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (valid()) {
            // The confirm text is HTML, so the br tags separate the question from the warning that
            // names the include's filename. With the warning setting off, removal runs without
            // asking.
            if (UIModel.getSettings().showDeleteWarning()) {
                // have the user OK this action
                int retval = JOptionPane.showConfirmDialog(Main.getMainFrame(),
                        "<html>" + getValue(Action.NAME) + " \"" //$NON-NLS-1$ //$NON-NLS-2$
                                + node.toString().trim()
                                + "\"?<br><br>" //$NON-NLS-1$
                                + Messages.getString("RemoveWindowAction.Warning1") //$NON-NLS-1$
                                + ((IncludeNode) node.getParent()).getFilename()
                                + Messages.getString("RemoveWindowAction.Warning2"), Messages.getString("RemoveWindowAction.Warning"), //$NON-NLS-1$ //$NON-NLS-2$
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (retval == JOptionPane.YES_OPTION) {
                    remove();
                }
            } else {
                remove();
            }
        }
    }

    private void remove() {
        // The outer include is read before the inner one is detached; it is the node saved after
        // the detach.
        IncludeNode inc = (IncludeNode) node.getParent();
        IncludeNode top = (IncludeNode) inc.getParent();
        // remove the node
        inc.removeFromParent();
        top.save();
        inc.delete();
        // The window manager and frame are reloaded after the save and delete; setNode(null) then
        // disables the action.
        UIModel.getWindowManager().load();
        MainFrame.reload();
        setNode(null);
    }
}
