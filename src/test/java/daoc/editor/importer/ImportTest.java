/*
 * Drives the import flows the way a user would. TestSupport.whenShown arms a handler that answers
 * the next matching window, a file chooser or an option pane, so each handler is set up before the
 * call that opens its window. ImportFileAction must copy the chosen XML into the project and
 * reload it. Importer must read an image before copying it, refusing unreadable files and asking
 * about odd sizes and overwrites, and CopyDialog must report a copy that fails; the timeouts end
 * any test left waiting on a window nobody answers.
 */
package daoc.editor.importer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import daoc.editor.Messages;
import daoc.editor.TestSupport;
import daoc.editor.model.UIModel;
import daoc.editor.ui.actions.ImportFileAction;
import daoc.editor.ui.dialogs.CopyDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.Test;

public class ImportTest {

    /** Arms the next file chooser to pick the file. */
    private static void choose(File f) {
        // Waits for a window holding a JFileChooser, then selects the file and approves it as the
        // Open button would.
        TestSupport.whenShown(w -> TestSupport.find(w, JFileChooser.class, c -> true) != null, w -> {
            JFileChooser fc = TestSupport.find(w, JFileChooser.class, c -> true);
            fc.setSelectedFile(f);
            fc.approveSelection();
        });
    }

    @Test(timeout = 60000)
    public void importFileCopiesTheXmlIntoTheProjectAndReloads() throws Exception {
        // loadGameProject returns the project directory that imports are copied into.
        String dir = TestSupport.loadGameProject();
        Path stock = Paths.get(UIModel.getSettings().getGameDir(), "atlantis", "stats_window.xml");
        Path src = Files.createTempDirectory("import").resolve("stats_window.xml");
        // Renaming the window from stats to imported lets the asserts tell the reloaded copy from
        // the game's own.
        Files.writeString(src, Files.readString(stock).replace("<Name>stats</Name>", "<Name>imported</Name>"));

        choose(src.toFile());
        new ImportFileAction().actionPerformed(null);

        // The project copy must match the source byte for byte.
        assertArrayEquals(Files.readAllBytes(src), Files.readAllBytes(Paths.get(dir, "stats_window.xml")));
        assertNotNull(UIModel.getWindowManager().find("imported"));
        // The old name is gone, so after the reload the project copy took the place of the game's
        // window.
        assertNull(UIModel.getWindowManager().find("stats"));
    }

    @Test(timeout = 60000)
    public void imagesAreCheckedByReadingThemBeforeTheCopy() throws Exception {
        String dir = TestSupport.loadGameProject();
        Path atlantis = Paths.get(UIModel.getSettings().getGameDir(), "atlantis");
        JDialog owner = new JDialog();
        ImageFileFilter filter = new ImageFileFilter();
        // Each readable image is copied unchanged, with no prompt to answer.
        for (String f : new String[] {"frame.tga", "buttons.dds", "logo.bmp"}) {
            choose(atlantis.resolve(f).toFile());
            new Importer(owner, filter, filter).run();
            assertArrayEquals(f, Files.readAllBytes(atlantis.resolve(f)), Files.readAllBytes(Paths.get(dir, f)));
        }

        Path other = Files.createTempDirectory("images");
        Path broken = other.resolve("broken.tga");
        // Twenty arbitrary bytes cannot be read as a TGA, so the invalid-format pane appears;
        // answering NO leaves the project without the file.
        Files.write(broken, new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20});
        choose(broken.toFile());
        TestSupport.whenShown(TestSupport.optionPane("Invalid file format."), TestSupport.answer(JOptionPane.NO_OPTION));
        new Importer(owner, filter, filter).run();
        assertFalse(new File(dir, "broken.tga").exists());

        Path odd = other.resolve("odd.bmp");
        // A 3x5 bitmap triggers the size warning; answering YES copies it anyway.
        ImageIO.write(new BufferedImage(3, 5, BufferedImage.TYPE_INT_RGB), "bmp", odd.toFile());
        choose(odd.toFile());
        TestSupport.whenShown(TestSupport.optionPane(Messages.getString("Importer.SizeWarning1")),
                TestSupport.answer(JOptionPane.YES_OPTION));
        new Importer(owner, filter, filter).run();
        assertTrue(new File(dir, "odd.bmp").exists());
    }

    @Test(timeout = 60000)
    public void aFileChosenInsideTheProjectKeepsItsContent() throws Exception {
        String dir = TestSupport.loadGameProject();
        Path atlantis = Paths.get(UIModel.getSettings().getGameDir(), "atlantis");
        // The chosen file is already the project copy, so source and target are the same path;
        // after the overwrite prompt is accepted, its bytes must still equal the game's frame.tga.
        Path frame = Files.copy(atlantis.resolve("frame.tga"), Paths.get(dir, "frame.tga"));
        ImageFileFilter filter = new ImageFileFilter();
        choose(frame.toFile());
        TestSupport.whenShown(TestSupport.optionPane(Messages.getString("Importer.OverwritePrompt")),
                TestSupport.answer(JOptionPane.YES_OPTION));
        new Importer(new JDialog(), filter, filter).run();
        assertArrayEquals(Files.readAllBytes(atlantis.resolve("frame.tga")), Files.readAllBytes(frame));
    }

    @Test(timeout = 60000)
    public void aFailedCopyIsReported() throws Exception {
        Path dir = Files.createTempDirectory("copy");
        // Set by the handler, so the test can tell that the error pane really appeared.
        AtomicBoolean shown = new AtomicBoolean();
        TestSupport.whenShown(TestSupport.optionPane(Messages.getString("CopyDialog.IOExceptionImporting")), w -> {
            shown.set(true);
            TestSupport.answer(JOptionPane.OK_OPTION).accept(w);
        });
        // gone.xml never exists, so the copy fails; the pane is expected before the constructor
        // returns, as the next line checks.
        new CopyDialog(new JFrame(), dir.resolve("gone.xml").toFile(), dir.resolve("gone_copy.xml").toFile());
        assertTrue(shown.get());
    }
}
