/*
 * Unit tests for the rules behind the edit dialogs. Each editor is built on a fresh property, its
 * text field or combo is filled, and validateFields, getErrorMessage and apply are checked. An
 * EditDialog is driven on the event thread to show that it validates every editor before applying
 * any of them. The tests also check the red marking of unknown template names and the string that
 * a settings colour writes.
 */
package daoc.editor.ui.editors;

import static daoc.editor.TestSupport.click;
import static daoc.editor.TestSupport.find;
import static daoc.editor.TestSupport.ofClass;
import static daoc.editor.TestSupport.onEdt;
import static daoc.editor.TestSupport.optionPane;
import static daoc.editor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestSupport;
import daoc.editor.model.nodes.CommentNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.model.properties.StringintProperty;
import daoc.editor.model.properties.TooltipProperty;
import daoc.editor.model.properties.settings.ColorPropProperty;
import daoc.editor.ui.dialogs.EditDialog;
import daoc.editor.ui.tools.TemplateCellRenderer;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The rules the edit dialogs rest on: each editor's validation branches, and EditDialog checking
 * every editor before it applies any.
 */
public class EditorRulesTest {

    static {
        // The static block runs once when the class loads, before any test. It deletes these two
        // files from the working directory, so no copy left by an earlier run is present.
        new File("settings.ini").delete();
        new File("bounds.dat").delete();
    }

    /**
     * Error messages are the editor's label followed by this text, so assertions compare label +
     * NOT_INT.
     */
    private static final String NOT_INT = Messages.getString("IntegerEditor.MustContainAnInteger");

    @Test
    public void numberFieldsRejectTextThatIsNoWholeNumber() {
        IntegerProperty width = new IntegerProperty("Width");
        IntegerEditor num = new IntegerEditor("W", width);
        // Every one of these must fail with the same message: a decimal, a leading space, an empty
        // field, 2147483648 (one past Integer.MAX_VALUE) and a word.
        for (String bad : new String[] { "4.2", " 42", "", "2147483648", "ten" }) {
            type(num, bad);
            assertFalse(bad, num.validateFields());
            assertEquals("W" + NOT_INT, num.getErrorMessage());
        }
        // A negative whole number passes, and apply writes it into the property.
        type(num, "-7");
        assertTrue(num.validateFields());
        num.apply();
        assertEquals(-7, width.intValue());

        PointEditor point = new PointEditor("P", new PointProperty(1, 2));
        // The first text field found is taken as x. The second search excludes it, so "y" lands in
        // the other field and makes the point invalid.
        JTextField x = find(point, JTextField.class, f -> true);
        find(point, JTextField.class, f -> f != x).setText("y");
        assertFalse(point.validateFields());
        assertEquals("P" + Messages.getString("PointEditor.MustContainIntegerValues"), point.getErrorMessage());

        ColorProperty col = new ColorProperty("Color");
        // The alpha is set to 200, so the alpha-less editor below must visibly change it.
        col.setColor(1, 2, 3, 200);
        ColorEditor alpha = new ColorEditor("C", col);
        // type fills the editor's first text field, which here receives "half".
        type(alpha, "half");
        assertFalse(alpha.validateFields());
        assertEquals("C" + Messages.getString("ColorEditor.MustHaveAnIntegerAlphaValue"), alpha.getErrorMessage());
        // Without an alpha field the colour is written with alpha 0.
        new ColorEditor("C", col, false).apply();
        assertEquals(new Color(1, 2, 3, 0), col.getColor());

        // Tooltip IDs: a list entry or a plain number; no number, or -1, is refused.
        TooltipProperty tip = new TooltipProperty("ToolTipID");
        TooltipEditor tool = new TooltipEditor(tip);
        JComboBox<?> box = find(tool, JComboBox.class, c -> true);
        // A word, -1, an empty entry and a leading space all fail with the integer message under
        // the tooltip editor's own label.
        for (String bad : new String[] { "abc", "-1", "", " 5" }) {
            box.setSelectedItem(bad);
            assertFalse(bad, tool.validateFields());
            assertEquals(tool.getLabel() + NOT_INT, tool.getErrorMessage());
        }
        // A list entry counts by its leading number, so "10 - Slash" applies as 10.
        box.setSelectedItem("10 - Slash");
        assertTrue(tool.validateFields());
        tool.apply();
        assertEquals(10, tip.intValue());
        // A bare number typed into the combo is accepted as well.
        box.setSelectedItem("50");
        tool.apply();
        assertEquals(50, tip.intValue());
        // A fresh editor on a property holding 50 shows the plain text "50" as its selection.
        assertEquals("50", find(new TooltipEditor(tip), JComboBox.class, c -> true).getSelectedItem());

        StringintProperty column = new StringintProperty("HeaderControl", 1, 0, "col", "Column", "TemplateName");
        StringintListboxheaderEditor header = new StringintListboxheaderEditor("H", column, Object.class);
        // Only the text field whose direct parent is the editor itself is filled; "1st" is not a
        // whole number.
        find(header, JTextField.class, f -> f.getParent() == header).setText("1st");
        assertFalse(header.validateFields());
        assertEquals("H" + NOT_INT, header.getErrorMessage());
    }

    @Test
    public void fileFieldsRejectBlankAndMissingFiles() throws Exception {
        StringProperty path = new StringProperty("File");
        FileEditor file = new FileEditor("F", path, false);
        // A new editor starts empty, so the blank check fails first.
        assertFalse(file.validateFields());
        assertEquals("F" + Messages.getString("FileEditor.CannotBeBlank"), file.getErrorMessage());
        // A path that does not exist gives the filename message instead.
        type(file, "no/such/file.bmp");
        assertFalse(file.validateFields());
        assertEquals("F" + Messages.getString("FileEditor.MustContainValidFilename"), file.getErrorMessage());
        // Once setNewFile(true) is set, a missing path passes, but an empty field still fails.
        file.setNewFile(true);
        assertTrue(file.validateFields());
        type(file, "");
        assertFalse(file.validateFields());

        // The editor built with true accepts an existing directory path.
        FileEditor dir = new FileEditor("D", path, true);
        type(dir, new File(".").getCanonicalPath());
        assertTrue(dir.validateFields());
        dir.apply();
        // On apply, a trailing "/" is added to the canonical path that was typed.
        assertEquals(new File(".").getCanonicalPath() + "/", path.toString());

        // A game file only has to be filled in; it is looked up in the game, not on disk. Its
        // resource browser lists the project folder.
        Main.setCustomDir(TestSupport.copyGame().getAbsolutePath() + "/ui/custom/");
        // A new game file editor starts blank and must fail.
        GameFileEditor game = new GameFileEditor("G", new StringProperty("File"));
        assertFalse(game.validateFields());
        assertEquals("G" + Messages.getString("GameFileEditor.CannotBeBlank"), game.getErrorMessage());
        type(game, "atlantis/none.tga");
        // The path is not checked on disk, so a name that does not exist still validates.
        assertTrue(game.validateFields());
    }

    @Test(timeout = 60000)
    public void editDialogChecksEveryEditorBeforeItAppliesAny() throws Exception {
        IntegerProperty a = new IntegerProperty("A");
        IntegerProperty b = new IntegerProperty("B");
        // The anonymous CommentNode counts fireUpdatedEvent calls, which lets the test see how
        // often the dialog tells the node.
        AtomicInteger updates = new AtomicInteger();
        CommentNode node = new CommentNode() {
            @Override
            public void fireUpdatedEvent(ElementNode n) {
                updates.incrementAndGet();
            }
        };
        // The latch is counted down only after the EditDialog constructor returns, and the test
        // waits on it after Cancel. Building the dialog via invokeLater leaves the test thread
        // free to drive the dialog meanwhile.
        CountDownLatch closed = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            new EditDialog("T", node, new Editor[] {
                new IntegerEditor("First", a), new IntegerEditor("Second", b) });
            closed.countDown();
        });
        Window ed = waitFor(ofClass(EditDialog.class));
        // Each IntegerEditor is found by its label, then its single text field.
        JTextField first = find(find(ed, IntegerEditor.class, e -> e.getLabel().equals("First")),
                JTextField.class, f -> true);
        JTextField second = find(find(ed, IntegerEditor.class, e -> e.getLabel().equals("Second")),
                JTextField.class, f -> true);

        // Only the first failing editor speaks; nothing is applied while any editor fails.
        onEdt(() -> {
            first.setText("x");
            second.setText("y");
        });
        // Both fields are invalid, but only the first editor's message appears.
        press(ed, Messages.getString("EditDialog.Apply"), "First" + NOT_INT);
        onEdt(() -> first.setText("3"));
        // With First now valid, OK still reports Second and writes nothing: a stays 0, there are
        // no updates and the dialog stays open.
        press(ed, Messages.getString("EditDialog.OK"), "Second" + NOT_INT);
        assertEquals(0, a.intValue());
        assertEquals(0, updates.get());
        assertTrue(ed.isShowing());

        // Apply writes every editor and tells the node once, and keeps the dialog open.
        onEdt(() -> second.setText("4"));
        // No warning is expected here, so the click runs directly on the event thread.
        onEdt(() -> click(Messages.getString("EditDialog.Apply")).accept(ed));
        assertEquals(3, a.intValue());
        assertEquals(4, b.intValue());
        // The two values are applied, but the node is told exactly once.
        assertEquals(1, updates.get());
        assertTrue(ed.isShowing());
        // The Cancel click is posted rather than run with onEdt, and the latch then shows that the
        // dialog has closed.
        SwingUtilities.invokeLater(() -> click(Messages.getString("EditDialog.Cancel")).accept(ed));
        assertTrue(closed.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void templateNamesThatAreNoTemplateShowRed() {
        // These two known names are matched against each rendered value.
        String[] known = { "std_button", "window_close" };
        JList<String> list = new JList<>();
        TemplateCellRenderer cells = new TemplateCellRenderer(known);
        Color plain = cells.getListCellRendererComponent(list, "std_button", 0, false, false).getForeground();
        assertNotEquals(Color.RED, plain);
        // "None" is not flagged, even though it is not in the known list.
        assertEquals(plain, cells.getListCellRendererComponent(list, "None", 0, false, false).getForeground());
        // A near miss such as "std_buttons" is painted red.
        assertEquals(Color.RED, cells.getListCellRendererComponent(list, "std_buttons", 0, false, false).getForeground());
        // Matching ignores case, so "Window_Close" is shown plainly.
        assertEquals(plain, cells.getListCellRendererComponent(list, "Window_Close", 0, false, false).getForeground());

        // A combo that uses the renderer flags its own text when another item is chosen.
        JComboBox<String> combo = new JComboBox<>(new String[] { "none", "std_button" });
        combo.setEditable(true);
        // Passing the combo to the constructor links the renderer to it. The instance itself is
        // not kept.
        new TemplateCellRenderer(known, combo);
        combo.setSelectedItem("gone");
        // "gone" is unknown, so the combo's editor text turns red. Choosing a known item clears
        // the red again.
        assertEquals(Color.RED, combo.getEditor().getEditorComponent().getForeground());
        combo.setSelectedItem("std_button");
        assertNotEquals(Color.RED, combo.getEditor().getEditorComponent().getForeground());
    }

    /** Presses the button and closes the warning that must show the message. */
    private static void press(Window ed, String button, String message) {
        // The click is posted rather than run with onEdt, because the warning it opens blocks
        // until it is answered. waitFor then finds the pane by its message.
        SwingUtilities.invokeLater(() -> click(button).accept(ed));
        Window msg = waitFor(optionPane(message));
        onEdt(() -> TestSupport.answer(JOptionPane.OK_OPTION).accept(msg));
    }

    private static void type(Editor e, String text) {
        // Only the editor's first text field is filled.
        find(e, JTextField.class, f -> true).setText(text);
    }

    @Test
    public void settingsColourReportsTheColourItWasGiven() {
        Properties settings = new Properties();
        // The preset "ffffff" must be overwritten by setColor.
        settings.setProperty("ColorBg", "ffffff");
        ColorPropProperty bg = new ColorPropProperty(settings, "ColorBg");
        bg.setColor(1, 2, 3, 0);
        // setColor(1,2,3,0) is stored as two hex digits each for alpha then red, green and blue:
        // 00, 01, 02, 03.
        assertEquals("00010203", settings.getProperty("ColorBg"));
        // The colour read back is Color(1,2,3), which has alpha 255.
        assertEquals(new Color(1, 2, 3), bg.getColor());
    }
}
