/*
 * Copies a control node to the system clipboard as XML text, written starting at indent level
 * zero. A write failure is logged as an error instead of being raised.
 */
package daoc.editor.ui.actions;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ControlNode;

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
 * Copies a control node
 *
 */
public class CopyControlAction extends AbstractAction
{

  private ControlNode node;

  public CopyControlAction(ControlNode node) {
    this.node = node;

    putValue(Action.NAME, Messages.getString("CopyControlAction.Copy")); //$NON-NLS-1$
    putValue(Action.SMALL_ICON, new ImageIcon("icons/copy.gif")); //$NON-NLS-1$
  }

  public void actionPerformed(ActionEvent e) {
    try {
      StringWriter writer = new StringWriter();
      // The whole control is serialized at indent depth zero into an in-memory buffer.
      node.writeXML(writer, 0);
      StringSelection sel = new StringSelection(writer.toString());

      Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();

      // The same selection object is both the contents and the clipboard owner.
      clip.setContents(sel, sel);
    }
     catch (IOException ex) {
      // On a write failure the clipboard is left untouched and only a log entry records the node.
      Log.addError(Messages.getString("CopyControlAction.FailedToCopyControlNode") + node); //$NON-NLS-1$
    }
  }
}
