package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.importer.Importer;
import daoc.editor.importer.XMLFileFilter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Sets up the importer stuff
 *
 */
public class ImportFileAction extends AbstractAction
{

  /**
   * Enablement is not stored; isEnabled computes it on every query.
   */
  public ImportFileAction() {
    putValue(Action.NAME, Messages.getString("ImportFileAction.Name")); //$NON-NLS-1$
    putValue(Action.SMALL_ICON, new ImageIcon("icons/import.gif")); //$NON-NLS-1$
  }

  /**
   * The global enabling of the import command depends on whether a mod is open
   */
  public boolean isEnabled() {
    return !Main.getCustomDir().equals(Main.DEFAULT_DIR);
  }

  public void actionPerformed(ActionEvent e) {
    XMLFileFilter filter = new XMLFileFilter();
    Importer importer = new Importer(Main.getMainFrame(), filter, filter);
    importer.run();

    // After the import, a reload with no event brings the imported files into the model.
    new ReloadAction(Main.getMainFrame()).actionPerformed(null);
  }
}
