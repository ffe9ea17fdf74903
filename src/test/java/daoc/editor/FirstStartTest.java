/*
 * Runs Main.main as a first start with no settings file and drives the dialogs it opens in order:
 * the welcome dialog, a message asking to adjust the settings, then the settings dialog. An empty
 * game folder and an empty temporary folder must each bring the invalid-folder message and leave
 * the settings dialog open. A copied game folder is then accepted, and the main window must show
 * with the expected menus, tabs and preview. okWithGameDir and answer must alternate, because each
 * OK opens a modal message that has to be closed before the next step.
 */
package daoc.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import daoc.editor.model.Settings;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.dialogs.SettingsDialog;
import daoc.editor.ui.dialogs.WelcomeDialog;
import daoc.editor.ui.editors.GameDirEditor;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The first start: Main.main without settings.ini asks for the game folder before it loads and
 * shows the main window.
 */
public class FirstStartTest {

    static {
        // Runs at class load, before Main.main starts, so no settings from an earlier run remain
        // and the welcome path is taken.
        new File(Settings.FILENAME).delete();
        new File("bounds.dat").delete();
    }

    @Test(timeout = 120000)
    public void firstStartAsksForAValidGameFolderThenShowsTheMainWindow() throws Exception {
        File game = TestSupport.copyGame();
        File noGame = Files.createTempDirectory("nogame").toFile();
        // Main.main blocks inside modal dialogs, so it gets its own thread; as a daemon it cannot
        // keep the JVM alive if the test fails.
        Thread main = new Thread(() -> Main.main(new String[0]));
        main.setDaemon(true);
        main.start();

        Window welcome = TestSupport.waitFor(TestSupport.ofClass(WelcomeDialog.class));
        // Queued rather than run with onEdt, since the click opens a modal message and onEdt would
        // wait until that message closed.
        SwingUtilities.invokeLater(() -> TestSupport.click(msg("WelcomeDialog.OK")).accept(welcome));
        answer(msg("Main.PleaseAdjustProgramSettings"));

        Window settings = TestSupport.waitFor(TestSupport.ofClass(SettingsDialog.class));
        // The empty text and an existing folder without game files are both rejected.
        for (String dir : new String[] {"", noGame.getPath()}) {
            okWithGameDir(settings, dir);
            answer(msg("SettingsDialog.InvalidGameDir"));
            TestSupport.onEdt(() -> assertTrue(dir, settings.isShowing()));
        }
        okWithGameDir(settings, game.getPath());

        MainFrame frame = (MainFrame) TestSupport.waitFor(TestSupport.ofClass(MainFrame.class));
        // Gives main up to 30 s to return; the test goes on whether or not it has.
        main.join(30000);
        assertEquals(frame, Main.getMainFrame());
        Settings saved = new Settings();
        saved.load();
        // The saved folder carries a trailing slash, for example /tmp/game123 is stored as
        // /tmp/game123/.
        assertEquals(game.getPath() + "/", saved.getProperty(Settings.GAME_DIR));

        List<String> menus = new ArrayList<>();
        List<String> tabs = new ArrayList<>();
        TestSupport.onEdt(() -> {
            JMenuBar bar = TestSupport.find(frame, JMenuBar.class, b -> true);
            for (int i = 0; i < bar.getMenuCount(); i++)
                menus.add(bar.getMenu(i).getText());
            JTabbedPane pane = TestSupport.find(frame, JTabbedPane.class, p -> true);
            for (int i = 0; i < pane.getTabCount(); i++)
                tabs.add(pane.getTitleAt(i));
            assertTrue(MainFrame.getPreview().isShowing());
            assertTrue(frame.getTitle().startsWith(Main.PROGRAM_NAME));
        });
        assertEquals(Arrays.asList(msg("MainFrame.File"), msg("MainFrame.View"), msg("MainFrame.Tools"),
                msg("MainFrame.Help")), menus);
        assertEquals(Arrays.asList(msg("WindowListPanel.Windows"), msg("TemplateListPanel.Templates"),
                msg("AssetListPanel.Asset"), msg("AllListPanel.Files")), tabs);
    }

    /** Enters the game folder and presses OK; OK may open a modal message, so it is queued. */
    private static void okWithGameDir(Window settings, String dir) {
        // Sets the first text field inside the GameDirEditor synchronously, so the text is in
        // place before the queued OK click.
        TestSupport.onEdt(() -> TestSupport.find(TestSupport.find(settings, GameDirEditor.class, e -> true),
                JTextField.class, t -> true).setText(dir));
        SwingUtilities.invokeLater(() -> TestSupport.click(msg("EditDialog.OK")).accept(settings));
    }

    /** Waits for the message pane with the text and closes it; returns once it is gone. */
    private static void answer(String text) {
        Window pane = TestSupport.waitFor(TestSupport.optionPane(text));
        TestSupport.onEdt(() -> TestSupport.answer(JOptionPane.OK_OPTION).accept(pane));
    }

    private static String msg(String key) {
        return Messages.getString(key);
    }
}
