/*
 * Cuts a control node: it writes the node as XML to the system clipboard and then removes it from
 * its parent. A write failure is logged and leaves both the clipboard and the tree unchanged.
 */
package daoc.editor.ui.actions;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringWriter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Cuts a node from the tree, for later inserting.
 *
 */
public class CutControlAction extends AbstractAction
{

  private ControlNode node;

  public CutControlAction(ControlNode node) {
    this.node = node;
    putValue(Action.NAME, Messages.getString("CutControlAction.Cut")); //$NON-NLS-1$
    putValue(Action.SMALL_ICON, new ImageIcon("icons/cut.gif")); //$NON-NLS-1$
  }

  public void actionPerformed(ActionEvent e) {
    try {
      StringWriter writer = new StringWriter();
      // Serializing first means the node is only removed once its XML has been produced.
      node.writeXML(writer, 0);
      StringSelection sel = new StringSelection(writer.toString());

      Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();

      clip.setContents(sel, sel);

      // The removal happens after the clipboard has been set, so the cut node can later be pasted
      // back from the clipboard text.
      ElementNode parent = (ElementNode) node.getParent();
      parent.remove(node);
    }
     catch (IOException ex) {
      // Because the write failed before the removal, the node is still in the tree.
      Log.addError(Messages.getString("CutControlAction.FailedToCutControl") + node); //$NON-NLS-1$
    }
  }
}
