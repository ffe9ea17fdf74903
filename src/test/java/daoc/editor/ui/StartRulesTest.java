/*
 * Tests the rules start-up rests on without building a main window: which folders
 * Settings.validateGameDir accepts, a SettingsDialog opened outside the first start with an
 * invalid folder, the donations check in Main.checkFirstLoad, and MainFrame's static methods plus
 * the log counters before any frame exists. Dialog handlers are registered with
 * TestSupport.whenShown before the call that shows the dialog, since a modal dialog may block that
 * call until it closes.
 */
package daoc.editor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestSupport;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.ui.dialogs.DonationsDialog;
import daoc.editor.ui.dialogs.SettingsDialog;
import daoc.editor.ui.editors.GameDirEditor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The rules the start rests on: what makes a game folder valid, the settings dialog outside the
 * first start, and the main window's static methods and the log before the window exists. No
 * main window is built in this class.
 */
public class StartRulesTest {

    static {
        // Starts from no saved settings or bounds.
        new File(Settings.FILENAME).delete();
        new File("bounds.dat").delete();
    }

    @Test
    public void gameFolderNeedsUiWithAtlantisAndUimain() throws Exception {
        File game = TestSupport.copyGame();
        String dir = game.getPath() + "/";
        assertTrue(Settings.validateGameDir(dir));
        assertFalse(Settings.validateGameDir(""));
        assertFalse(Settings.validateGameDir(Files.createTempDirectory("empty") + "/"));
        new File(game, "ui/uimain.xml").delete();
        assertFalse(Settings.validateGameDir(dir));

        // A fresh copy, since the first one lost uimain.xml; walking in reverse order puts
        // children before their folders, so each delete meets an empty folder and the whole
        // ui/atlantis tree goes.
        game = TestSupport.copyGame();
        try (Stream<Path> s = Files.walk(new File(game, "ui/atlantis").toPath())) {
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        assertFalse(Settings.validateGameDir(game.getPath() + "/"));
    }

    @Test(timeout = 60000)
    public void laterSettingsWarnAboutAnInvalidGameFolderButKeepIt() throws Exception {
        String invalid = Files.createTempDirectory("nogame").toString();
        // The first handler types the invalid folder and presses OK; the second accepts the
        // warning pane that follows.
        TestSupport.whenShown(TestSupport.ofClass(SettingsDialog.class), w -> {
            TestSupport.find(TestSupport.find(w, GameDirEditor.class, e -> true), JTextField.class, t -> true)
                    .setText(invalid);
            TestSupport.click(Messages.getString("EditDialog.OK")).accept(w);
        });
        TestSupport.whenShown(TestSupport.optionPane(Messages.getString("SettingsDialog.InvalidGameDir")),
                TestSupport.answer(JOptionPane.OK_OPTION));
        // Creating the dialog shows it, and the handlers above drive it to the end.
        new SettingsDialog(new JFrame(), false);

        // The folder is kept despite the warning, with a slash appended, both in memory and in the
        // saved file.
        assertEquals(invalid + "/", UIModel.getSettings().getProperty(Settings.GAME_DIR));
        Settings saved = new Settings();
        saved.load();
        assertEquals(invalid + "/", saved.getProperty(Settings.GAME_DIR));
    }

    @Test(timeout = 60000)
    public void donationsShowOnTheTwentyFifthStartCountingTheCurrentOne() throws Exception {
        Settings settings = new Settings();
        settings.setProperty(Settings.GAME_DIR, TestSupport.copyGame().getPath() + "/");
        // With 24 recorded loads, the current start is the 25th, which must show the donations
        // dialog; its handler records that and closes it.
        settings.setProperty(Settings.TIMES_LOADED, "24");
        AtomicBoolean shown = new AtomicBoolean();
        TestSupport.whenShown(TestSupport.ofClass(DonationsDialog.class), w -> {
            shown.set(true);
            w.dispose();
        });
        Main.checkFirstLoad(new JFrame(), settings);
        assertTrue(shown.get());
        // after the 25th start no dialog blocks the start
        settings.setProperty(Settings.TIMES_LOADED, "25");
        Main.checkFirstLoad(new JFrame(), settings);
    }

    @Test
    public void beforeTheMainWindowExistsItsStaticsDoNothingAndTheLogStillCounts() {
        // No frame exists yet, so the statics return null and the update calls must return without
        // error.
        assertNull(MainFrame.getStatus());
        assertNull(MainFrame.getPreview());
        MainFrame.redrawPreview();
        MainFrame.refresh();
        MainFrame.reload();
        MainFrame.updateTitle();

        // The log is cleared first because earlier tests in the same JVM may have logged; an info
        // entry counts as neither warning nor error, but all three are entries.
        Log.clear();
        Log.addInfo("info");
        Log.addWarning("warning");
        Log.addError("error", new Exception());
        assertEquals(1, Log.getWarnings());
        assertEquals(1, Log.getErrors());
        assertEquals(3, Log.getEntries().size());
        // Clearing resets the counters as well as the entries.
        Log.clear();
        assertEquals(0, Log.getErrors());
        assertTrue(Log.getEntries().isEmpty());
    }
}
