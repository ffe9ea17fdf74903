/*
 * Drives a real main window end to end. start copies a game folder, points the shared settings at
 * it, runs Main.main on a daemon thread and takes the frame it built; each test then clicks a menu
 * item and checks the dialog, option pane or file that results. Menu clicks are queued with
 * invokeLater because the item may open a modal dialog that would block the event thread, while
 * reads and checks of components run through TestSupport.onEdt. All tests share one frame and one
 * settings object, so the tests that change the game folder or the changed flag set them back in a
 * finally block.
 */
package daoc.editor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestSupport;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.ui.dialogs.AboutDialog;
import daoc.editor.ui.dialogs.LogDialog;
import daoc.editor.ui.dialogs.SettingsDialog;
import daoc.editor.ui.editors.IntegerEditor;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The main window as Main.main opens it over a valid game folder, and the Help, About, Log,
 * Launch Client, Settings and Exit items of its menus.
 */
public class MainFrameTest {

    static {
        // Deleting the settings file and bounds.dat before any class loads them makes the program
        // start with nothing kept from an earlier run.
        new File(Settings.FILENAME).delete();
        new File("bounds.dat").delete();
    }

    /**
     * The copied game folder the settings point at; the launch test looks in it for the file the
     * client writes.
     */
    private static File game;

    /**
     * The frame Main built, set once in start and shared by every test.
     */
    private static MainFrame frame;

    @BeforeClass
    public static void start() throws Exception {
        game = TestSupport.copyGame();
        // The stored folder ends in a slash, and the settings test expects exactly this string
        // back after saving and reloading.
        UIModel.getSettings().setProperty(Settings.GAME_DIR, game.getPath() + "/");
        // Main.main runs on a daemon thread, which cannot keep the JVM alive; join waits for it up
        // to 60 seconds, and a null frame after that fails the whole class.
        Thread main = new Thread(() -> Main.main(new String[0]));
        main.setDaemon(true);
        main.start();
        main.join(60000);
        frame = Main.getMainFrame();
        assertNotNull(frame);
    }

    @Test(timeout = 60000)
    public void helpShowsTheReadme() throws Exception {
        // The help window must hold a text area whose text equals the README read from the working
        // directory, character for character.
        String readme = read("README.txt");
        Window w = openFromMenu(msg("HelpAction.TableOfContents"),
                win -> TestSupport.find(win, JTextArea.class, a -> a.getText().equals(readme)) != null);
        // The help window is closed by answering OK, as with an option pane.
        TestSupport.onEdt(() -> TestSupport.answer(JOptionPane.OK_OPTION).accept(w));
    }

    @Test(timeout = 60000)
    public void aboutShowsReadmeAndChanges() throws Exception {
        String readme = read("README.txt");
        String changes = read("CHANGES.txt");
        // The About dialog is found by its class and must show README and CHANGES, each in its own
        // text area.
        Window w = openFromMenu(msg("AboutAction.About"), TestSupport.ofClass(AboutDialog.class));
        TestSupport.onEdt(() -> {
            assertNotNull(TestSupport.find(w, JTextArea.class, a -> a.getText().equals(readme)));
            assertNotNull(TestSupport.find(w, JTextArea.class, a -> a.getText().equals(changes)));
            TestSupport.click(msg("AboutDialog.OK")).accept(w);
        });
    }

    @Test(timeout = 60000)
    public void showLogListsTheLoadMessages() {
        Window w = openFromMenu(msg("ShowLogAction.Log"), TestSupport.ofClass(LogDialog.class));
        List<Object> shown = new ArrayList<>();
        TestSupport.onEdt(() -> {
            // Column 2 of the log table holds the message text; every row is collected so the
            // count can be compared with the log afterwards.
            JTable table = TestSupport.find(w, JTable.class, t -> true);
            for (int r = 0; r < table.getRowCount(); r++)
                shown.add(table.getValueAt(r, 2));
            TestSupport.click(msg("LogDialog.Close")).accept(w);
        });
        // The table shows every log entry, no more and no fewer.
        assertEquals(Log.getEntries().size(), shown.size());
        // Loading the project logs these two messages, each followed by the custom folder.
        assertTrue(shown.contains(msg("Main.LoadingProject") + Main.getCustomDir()));
        assertTrue(shown.contains(msg("Main.Loaded") + Main.getCustomDir()));
    }

    @Test(timeout = 60000)
    public void launchClientRunsTheGameClientOrTellsItIsMissing() throws Exception {
        // The launch succeeds when client_ran.log appears in the game folder; the loop polls every
        // 50 ms for up to 20 seconds because the client runs apart from the test thread.
        File ran = new File(game, "client_ran.log");
        SwingUtilities.invokeLater(menuItem(msg("ClientLoadAction.LaunchClient"))::doClick);
        long end = System.currentTimeMillis() + 20000;
        while (!ran.exists() && System.currentTimeMillis() < end)
            Thread.sleep(50);
        // The file must hold the game folder's path; if it never appeared, read throws and the
        // test fails.
        assertTrue(read(ran.getPath()).contains(game.getPath()));

        Settings settings = UIModel.getSettings();
        String gameDir = settings.getProperty(Settings.GAME_DIR);
        // A fresh empty temp folder holds no client, so the same item must now show the error
        // option pane.
        settings.setProperty(Settings.GAME_DIR, Files.createTempDirectory("noclient") + "/");
        try {
            SwingUtilities.invokeLater(menuItem(msg("ClientLoadAction.LaunchClient"))::doClick);
            Window w = TestSupport.waitFor(TestSupport.optionPane(msg("ClientLoadAction.ErrorLaunchingClient")));
            TestSupport.onEdt(() -> TestSupport.answer(JOptionPane.OK_OPTION).accept(w));
        } finally {
            // Restores the real game folder even if the error pane never showed, so later tests
            // still find the client.
            settings.setProperty(Settings.GAME_DIR, gameDir);
        }
    }

    @Test(timeout = 60000)
    public void settingsChangedInTheDialogAreSavedAndReadBack() {
        Window w = openFromMenu(msg("SettingsAction.Settings"), TestSupport.ofClass(SettingsDialog.class));
        TestSupport.onEdt(() -> {
            // The preview size combo is picked as the one with as many items as
            // Settings.previewSizes whose first item is 800x600.
            JComboBox<?> size = TestSupport.find(w, JComboBox.class,
                    c -> c.getItemCount() == Settings.previewSizes.length && "800x600".equals(c.getItemAt(0)));
            // 1280x1024 is expected back after reload as Settings.sizes[4].
            size.setSelectedItem("1280x1024");
            IntegerEditor indent = TestSupport.find(w, IntegerEditor.class,
                    e -> msg("SettingsDialog.SaveIndent").equals(e.getLabel()));
            TestSupport.find(indent, JTextField.class, t -> true).setText("3");
            // Every label is checked not to end in two colons; the failing label's text is the
            // assertion message.
            for (JLabel label : TestSupport.all(w, JLabel.class))
                assertFalse(label.getText(), label.getText().endsWith("::"));
        });
        // OK is queued, since pressing it may show a pane; waitClosed then polls until the dialog
        // is gone.
        SwingUtilities.invokeLater(() -> TestSupport.click(msg("EditDialog.OK")).accept(w));
        waitClosed(w);

        // A new Settings object reads the file from disk, so these checks prove the values were
        // saved, not just held in memory, and that saving left the game folder unchanged.
        Settings restarted = new Settings();
        restarted.load();
        assertEquals(Settings.sizes[4], restarted.getPreviewSize());
        assertEquals(3, restarted.getSaveIndent());
        assertEquals(game.getPath() + "/", restarted.getProperty(Settings.GAME_DIR));
        // Main keeps its save indent in step with the settings.
        assertEquals(3, Main.getIndent());
    }

    @Test(timeout = 60000)
    public void closingWithUnsavedChangesAsksAndNoKeepsTheProgram() {
        // A changed model makes both the window's close event and the Exit item ask about unsaved
        // changes; answering No must leave the frame showing, so the later tests still have it.
        UIModel.getInstance().setChanged(true);
        try {
            // Dispatching WINDOW_CLOSING on the event thread does what the window's close button
            // does.
            SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
            answerNoToUnsaved();
            SwingUtilities.invokeLater(menuItem(msg("MainFrame.Exit"))::doClick);
            answerNoToUnsaved();
        } finally {
            // Clears the flag even on failure, so later tests and the program's exit are not asked
            // about changes.
            UIModel.getInstance().setChanged(false);
        }
    }

    @Test
    public void statusBarShowsTheLastMessageButOnlyANoticeForErrors() {
        // Info and warning text reach the status bar as written; an error shows only the general
        // notice, while its detail stays in the log's last entry.
        Log.addInfo("info one");
        assertEquals("info one", statusText());
        Log.addWarning("warning two");
        assertEquals("warning two", statusText());
        Log.addError("error detail", new Exception());
        assertEquals(msg("Log.WarnErrorOccured"), statusText());
        assertEquals("error detail", Log.getEntries().get(Log.getEntries().size() - 1).message);
    }

    /**
     * Waits for the unsaved-changes pane, answers No on the event thread, then checks there that
     * the frame still shows.
     */
    private static void answerNoToUnsaved() {
        Window w = TestSupport.waitFor(TestSupport.optionPane(msg("LoadProjectAction.UnsavedChangesWillBeLost")));
        TestSupport.onEdt(() -> TestSupport.answer(JOptionPane.NO_OPTION).accept(w));
        TestSupport.onEdt(() -> assertTrue(frame.isShowing()));
    }

    /** The status bar's message label, read after the queued updates ran. */
    private static String statusText() {
        AtomicReference<String> text = new AtomicReference<>();
        // The first label inside the status component holds the message.
        TestSupport.onEdt(() -> text.set(TestSupport.find(MainFrame.getStatus(), JLabel.class, l -> true).getText()));
        return text.get();
    }

    /** Clicks the menu item (queued, as it may open a modal) and waits for the window it opens. */
    private static Window openFromMenu(String text, java.util.function.Predicate<Window> shows) {
        SwingUtilities.invokeLater(menuItem(text)::doClick);
        return TestSupport.waitFor(shows);
    }

    /** The item of that text in one of the frame's menus. */
    private static JMenuItem menuItem(String text) {
        AtomicReference<JMenuItem> item = new AtomicReference<>();
        TestSupport.onEdt(() -> {
            // Only the direct components of each menu in the first menu bar are searched, so items
            // inside submenus are not found; if two items share the text, the last one wins.
            JMenuBar bar = TestSupport.find(frame, JMenuBar.class, b -> true);
            for (int i = 0; i < bar.getMenuCount(); i++)
                for (Component c : bar.getMenu(i).getMenuComponents())
                    if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
                        item.set((JMenuItem) c);
        });
        // Fails naming the missing text when no item matched.
        assertNotNull(text, item.get());
        return item.get();
    }

    /**
     * Reads isShowing on the event thread over and over until the window is gone or 20 seconds
     * pass, then fails if it still shows.
     */
    private static void waitClosed(Window w) {
        long end = System.currentTimeMillis() + 20000;
        AtomicReference<Boolean> showing = new AtomicReference<>(true);
        while (showing.get() && System.currentTimeMillis() < end)
            TestSupport.onEdt(() -> showing.set(w.isShowing()));
        assertFalse(showing.get());
    }

    private static String read(String file) throws Exception {
        // Reads the whole file as UTF-8, with the path taken relative to the working directory.
        return new String(Files.readAllBytes(Path.of(file)), StandardCharsets.UTF_8);
    }

    /**
     * Tests compare against the localized texts, so they follow whatever the message bundle holds.
     */
    private static String msg(String key) {
        return Messages.getString(key);
    }
}
