/*
 * Pastes a control from the system clipboard into a window template. The clipboard text is wrapped
 * in header and footer lines from IncludeNode, parsed by UIParser into a node, and kept only if it
 * is a ControlNode. Built from a control, the action inserts into that control's parent window at
 * the control's index; built from a window, it appends.
 */
package daoc.editor.ui.actions;

import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import org.w3c.dom.Element;

/**
 * Provides the paste control action.
 */
public class PasteControlAction extends AbstractAction {
    private WindowtemplateNode window;

    private ControlNode control;

    private Clipboard clip;

    public PasteControlAction(ControlNode node) {
        this.control = node;
        // The control's parent must be a WindowtemplateNode, or this cast throws.
        this.window = (WindowtemplateNode) node.getParent();
        init();
    }

    public PasteControlAction(WindowtemplateNode node) {
        this.window = node;
        init();
    }

    private void init() {
        clip = Toolkit.getDefaultToolkit().getSystemClipboard();
        putValue(NAME, Messages.getString("PasteControlAction.Paste")); //$NON-NLS-1$
        putValue(SMALL_ICON, new ImageIcon("icons/paste.gif")); //$NON-NLS-1$
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (checkEnabled()) {
            try {
                Transferable proxy = clip.getContents(this);
                // Wrapping lets a bare control fragment on the clipboard parse with the encoding
                // line and root element it lacks on its own.
                String str = IncludeNode.getEncodingLine()
                        + IncludeNode.getRootLine()
                        + proxy.getTransferData(DataFlavor.stringFlavor)
                        + IncludeNode.getRootFooter();
                Element elm = UIParser.loadElement(str);
                ElementNode node = UIParser.loadNode(elm);
                if (node instanceof ControlNode) {
                    ControlNode cn = (ControlNode) node;
                    // Reset the location when the control lies
                    // outside the window
                    PointProperty loc = cn.getLocation();
                    // In a 200 by 100 window, a control at (250, 40) has X past the width, so it
                    // is moved to (0, 0); a control at (150, 40) keeps its place.
                    if ((window.getWidth() < loc.getX())
                            || (window.getHeight() < loc.getY())) {
                        loc.setX(0);
                        loc.setY(0);
                    }
                    if (control == null) {
                        window.add(cn);
                    } else {
                        // Inserting at the selected control's index places the pasted control just
                        // before it.
                        window.insertWithEvent(cn, window.getIndex(control));
                    }
                    node.init();
                }
            } catch (Exception e1) {
                // ignore
            }
        }
    }

    /**
     * Also called from actionPerformed. It reads the clipboard twice and needs non-null contents
     * that offer plain text, plus a window target.
     */
    public boolean checkEnabled() {
        if ((clip.getContents(this) != null) && (window != null)
                && (clip.getContents(this)
                        .isDataFlavorSupported(DataFlavor.stringFlavor))) {
            return true;
        }
        return false;
    }
}
