/*
 * Drives File > New Project, with handlers for the folder chooser and the CreateProject dialog
 * registered before the action runs. The dialog gets the name Harbour, uses its Change... button
 * to pick a temp folder, and presses OK. The test then expects a Harbour/custom folder under that
 * location, set as the custom dir in both Main and the settings. It also expects a newly loaded
 * root with three windows.
 */
package daoc.editor.ui.dialogs;

import static daoc.editor.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import daoc.editor.Main;
import daoc.editor.TestSupport;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.RootNode;
import daoc.editor.ui.actions.NewProjectAction;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * New project: the dialog File > New Project opens.
 */
public class CreateProjectTest {

    static {
        // Removing settings.ini and bounds.dat before the class runs means each run starts without
        // saved settings or window bounds.
        new File("settings.ini").delete();
        new File("bounds.dat").delete();
    }

    @Test(timeout = 60000)
    public void okCreatesNameCustomUnderTheLocationAndOpensIt() throws Exception {
        TestSupport.loadGameProject();
        RootNode before = UIModel.getRoot();
        File location = Files.createTempDirectory("mods").toFile();

        // This handler answers the folder chooser that the dialog's Change... button opens; it
        // must be in place before that click, because the click waits until the chooser closes.
        TestSupport.whenShown(w -> find(w, JFileChooser.class, c -> true) != null, w -> {
            JFileChooser chooser = find(w, JFileChooser.class, c -> true);
            chooser.setSelectedFile(location);
            chooser.approveSelection();
        });
        // the project opens after the dialog has closed, within the OK press
        CountDownLatch opened = new CountDownLatch(1);
        TestSupport.whenShown(TestSupport.ofClass(CreateProject.class), w -> {
            find(w, JTextField.class, c -> true).setText("Harbour");
            TestSupport.click("Change...").accept(w);
            TestSupport.click("OK").accept(w);
            opened.countDown();
        });
        new NewProjectAction().actionPerformed(null);
        // await returns false after 30 seconds without a count down, failing the test instead of
        // hanging.
        assertTrue(opened.await(30, TimeUnit.SECONDS));

        File custom = new File(location, "Harbour/custom");
        assertTrue(custom.isDirectory());
        assertEquals(custom.getAbsolutePath() + "/", Main.getCustomDir());
        assertEquals(Main.getCustomDir(), UIModel.getSettings().getProperty("CustomDir"));
        // assertNotSame shows a new root was loaded rather than the previous project kept.
        assertNotSame(before, UIModel.getRoot());
        assertEquals(3, UIModel.getWindowManager().getNodes().size());
    }
}
