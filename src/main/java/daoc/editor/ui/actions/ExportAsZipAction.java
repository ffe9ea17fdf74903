/*
 * Asks for a target zip file and hands it, with a source directory, to the zip export dialog. The
 * source is the custom directory, or the game directory when none is set or it is the default one.
 * A nested filter limits the chooser to folders and zip files, and a name with no extension gets
 * ".zip" added.
 */
package daoc.editor.ui.actions;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.ui.dialogs.ExportToZipDialog;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

/**
 * Triggers the UI for exporting a set of windows to a zip-file.
 *
 */
public class ExportAsZipAction extends AbstractAction
{

  JFrame parent;

  public ExportAsZipAction(JFrame parent) {
    super();
    this.parent = parent;
    putValue(Action.NAME, "Export...");
    putValue(Action.SMALL_ICON, new ImageIcon("icons/export.gif"));
    putValue(Action.SHORT_DESCRIPTION, "Export");
  }

  public void actionPerformed(ActionEvent e) {
    JFileChooser chooser = new JFileChooser("Export to Zip file");
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    chooser.setFileFilter(new ZipFilter());
    String defaultDir = Main.getCustomDir();
    // With no custom directory open, the export source falls back to the configured game
    // directory.
    if ( defaultDir == null || defaultDir.equals(Main.DEFAULT_DIR) ) {
      defaultDir = UIModel.getSettings().getGameDir();
    }
    // The suggested file is always built from the game directory, whatever source directory was
    // chosen above.
    chooser.setSelectedFile(new File(UIModel.getSettings().getGameDir() + "*.zip"));
    chooser.setDialogTitle("Export to Zip File...");

    int returnVal = chooser.showDialog(parent, Messages.getString("SaveAsAction.Save")); //$NON-NLS-1$
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      File file = chooser.getSelectedFile();
      if (file != null) {
        String zipFileName = file.getAbsolutePath();
        // Only the file name is checked for a dot, so dots in folder names do not count:
        // "exports/my.ui/pack" becomes "exports/my.ui/pack.zip", while "pack.bak" is kept as it
        // is.
        int pos = file.getName().lastIndexOf('.');
        if (pos == -1) {
          zipFileName += ".zip";
        }
        // The export dialog receives the source directory and the final zip path.
        new ExportToZipDialog(parent, defaultDir, zipFileName);
      }
    }
  }

  /**
   * Chooser filter that lists all directories so the user can navigate, plus files whose final
   * extension is zip in any letter case.
   */
  private class ZipFilter extends FileFilter {

    public boolean accept(File f) {
      if (f.isDirectory()) {
        return true;
      }

      String ext = null;
      String s = f.getAbsolutePath();
      // The last dot in the full path decides the extension, so "ui.Zip" is accepted and
      // "ui.zip.bak" is not.
      int i = s.lastIndexOf('.');
      if (i != -1) {
        ext = s.substring(i);
        return ext.equalsIgnoreCase(".ZIP");
      }
      return false;
    }

    public String getDescription() {
      return "*.zip";
    }
  }

}
