/*
 * Runs the export-as-zip action end to end. The test loads a game project, adds one image in a
 * subfolder and one texture at the top of the project folder, and edits a control so the model
 * counts as changed. It answers the save dialog with a target path, then checks that exporting
 * saved the model first. It also checks that the zip holds exactly the saved window file and the
 * two images, each under a custom/ prefix and byte for byte.
 */
package daoc.editor.ui.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import daoc.editor.TestSupport;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.junit.Test;

public class ExportTest {

    @Test(timeout = 60000)
    public void exportSavesAndZipsTheProjectFolder() throws Exception {
        String dir = TestSupport.loadGameProject();
        Path atlantis = Paths.get(UIModel.getSettings().getGameDir(), "atlantis");
        // The images subfolder checks that nested paths keep their folder in the zip entry name,
        // as images/logo.bmp.
        Files.createDirectories(Paths.get(dir, "images"));
        Files.copy(atlantis.resolve("logo.bmp"), Paths.get(dir, "images", "logo.bmp"));
        Files.copy(atlantis.resolve("frame.tga"), Paths.get(dir, "frame.tga"));
        ControlNode c = (ControlNode) UIModel.getWindowManager().find("login").getNodeList(ControlNode.class).get(0);
        // Moving the control and firing the update marks the model changed, so the export must
        // save login_window.xml before zipping; the hasChanged check and the byte compare of that
        // file depend on it.
        c.getLocation().setY(9);
        c.fireUpdatedEvent(c);
        // The target is a file named skin inside a fresh temp folder; the test then opens
        // skin.zip, so the action is expected to append the extension itself.
        File target = Files.createTempDirectory("export").resolve("skin").toFile();

        // The handler is registered before the action runs, because the action waits in its save
        // dialog until a choice is approved.
        TestSupport.whenShown(w -> TestSupport.find(w, JFileChooser.class, f -> true) != null, w -> {
            JFileChooser fc = TestSupport.find(w, JFileChooser.class, f -> true);
            fc.setSelectedFile(target);
            fc.approveSelection();
        });
        new ExportAsZipAction(new JFrame()).actionPerformed(null);

        assertFalse(UIModel.getInstance().hasChanged());
        // Expected bytes are read from disk after the export, so the window file reflects the save
        // the export performed.
        Map<String, byte[]> expected = new TreeMap<>();
        for (String f : new String[] {"login_window.xml", "frame.tga", "images/logo.bmp"})
            expected.put("custom/" + f, Files.readAllBytes(Paths.get(dir, f)));
        Map<String, byte[]> zipped = new TreeMap<>();
        try (ZipFile zip = new ZipFile(target.getPath() + ".zip")) {
            for (ZipEntry e : java.util.Collections.list(zip.entries()))
                zipped.put(e.getName(), zip.getInputStream(e).readAllBytes());
        }
        // Comparing the key sets first fails on any extra or missing entry before the contents are
        // compared.
        assertEquals(expected.keySet(), zipped.keySet());
        for (String name : expected.keySet())
            assertArrayEquals(name, expected.get(name), zipped.get(name));
    }
}
