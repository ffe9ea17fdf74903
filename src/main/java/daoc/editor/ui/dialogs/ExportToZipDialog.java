/*
 * Shows a small modal progress dialog while a background thread saves the project, marks the model
 * unchanged, and writes every file below the project directory into a zip archive at saveLoc. The
 * constructor starts the thread before showing the dialog, and the thread disposes the dialog when
 * it ends, whether or not the export worked; failures are only logged. Since the close box is
 * disabled, the dialog closes only through that thread.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Log;
import daoc.editor.model.UIModel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

public class ExportToZipDialog extends AbstractDialog
{
    public ExportToZipDialog(JFrame parent, String dir, String saveLoc)
    {
        super(parent, true, false);

        setTitle("Exporting...");

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        GridBagLayout gb = new GridBagLayout();
        getContentPane().setLayout(gb);

        JLabel labMsg = new JLabel("Exporting to:");
        labMsg.setFont(new Font("Verdana", Font.PLAIN, 12));
        labMsg.setIcon(new ImageIcon("icons/load.gif"));
        
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 15, 5);
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;

        gb.setConstraints(labMsg, c);
        getContentPane().add(labMsg);

        // Paths over 20 characters keep their first three characters, then a tilde, then
        // everything from index 19 on: "C:/projects/exports/my.zip" becomes "C:/~/my.zip".
        JLabel labDir = new JLabel(saveLoc.length() > 20 ? saveLoc.substring(0, 3) + "~" + saveLoc.substring(19) : saveLoc);
        labDir.setFont(new Font("Verdana", Font.PLAIN, 12));

        c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 15, 5);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        gb.setConstraints(labDir, c);

        getContentPane().add(labDir);

        ZipThread zipThread = new ZipThread(this, dir, saveLoc);
        zipThread.start();

        setSize(400, 150);
        center();
        setVisible(true);
    }
    
    private class ZipThread extends Thread
    {
        private String baseDir;
        private String projectDir;

        private byte[] buffer;
        private int length;

        private ZipOutputStream out;
        private ExportToZipDialog dialog;

        public ZipThread(ExportToZipDialog dialog, String dir, String saveLoc)
        {
            // Starting at length - 2 skips a trailing separator, so baseDir becomes the parent of
            // the project directory. For "C:/work/proj/" it is "C:/work/", and entry names then
            // start at "proj".
            for (int i = dir.length() - 2; i > -1; i--)
            {
                if (dir.charAt(i) == '/' || dir.charAt(i) == '\\')
                {
                    baseDir = dir.substring(0, i + 1);
                    break;
                }
            }

            projectDir = dir;

            // buffer and length are shared by every file copy in zip, which runs only on this
            // thread.
            buffer = new byte[5120];
            this.dialog = dialog;

            try
            {
                // If the archive can't be opened, the error is logged and out stays null, so run
                // still saves the project but writes no archive.
                out = new ZipOutputStream(new FileOutputStream(saveLoc));
            }
            catch(IOException e)
            {
                Log.addError("Project failed to export." + e.getMessage());
            }
        }

        /**
         * Recurses depth first, and only files get entries, so empty directories leave nothing in
         * the archive. An IOException is caught per directory level: it ends the rest of that
         * directory's listing, while the parent's loop carries on.
         */
        private void zip(File directory, ZipOutputStream out)
        {
            File[] fileList = directory.listFiles();

            try
            {
                for (int i = 0; i < fileList.length; i++)
                {
                    if (!fileList[i].isDirectory())
                    {
                        out.putNextEntry(new ZipEntry(fileList[i].getAbsolutePath().substring(baseDir.length())));

                        try (FileInputStream in = new FileInputStream(fileList[i].getAbsolutePath()))
                        {
                            while ( (length = in.read(buffer)) > 0)
                            {
                                out.write(buffer, 0, length);
                            }
                        }

                        out.closeEntry();
                    }
                    else
                    {
                        zip(fileList[i], out);
                    }
                }
            }
            catch(IOException e)
            {
                Log.addError("Project failed to export." + e.getMessage());
            }
        }

        @Override
        public void run()
        {
            try
            {
                // The project is saved before zipping, so the archive holds the current state on
                // disk.
                UIModel.getRoot().save();
                UIModel.getInstance().setChanged(false);
                if (out != null)
                {
                    zip(new File(projectDir), out);
                    // Closing the stream finishes the zip by writing its central directory;
                    // without this step the archive cannot be read.
                    out.close();
                }
            }
            catch(IOException e)
            {
                Log.addError("Project failed to export." + e.getMessage());
            }
            finally
            {
                // The thread may finish before the constructor shows the modal dialog; disposing
                // it then would leave the later setVisible(true) blocking for good.
                while (!dialog.isVisible())
                {
                    try { Thread.sleep(20); } catch (InterruptedException e) {}
                }
                dialog.dispose();
                dialog = null;
            }
        }
    }
}
