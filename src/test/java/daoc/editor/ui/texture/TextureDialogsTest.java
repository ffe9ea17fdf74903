/*
 * Exercises the texture dialogs opened from a template's TextureEditor on a copy of the game whose
 * styles.xml gains a menu template. Each dialog is modal, so the editor's button is pressed from a
 * later event-queue task while the test waits for the dialog window; edits are made by synthetic
 * drags in the preview and by text typed into the size and coord fields, and the dialog is closed
 * with OK or Cancel. The template changes only when the editor's apply runs after OK. Templates
 * are loaded once for the class, so a test's edits stay in them for any test that runs after it.
 */
package daoc.editor.ui.texture;

import static daoc.editor.TestSupport.waitUntil;
import static daoc.editor.TestSupport.find;
import static daoc.editor.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestSupport;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;
import daoc.editor.model.nodes.MenutemplateNode;
import daoc.editor.model.nodes.TemplateNode;
import daoc.editor.model.nodes.VerticalresizeimagetemplateNode;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.TextureEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The texture dialogs a template's TextureEditor opens, on the stand-in's styles.xml (frame and
 * buttons are 128 by 128; the preview starts at zoom 2).
 */
public class TextureDialogsTest {

    static {
        // Runs when the class is loaded, before load, so no earlier settings or window bounds
        // files are present.
        new File("settings.ini").delete();
        new File("bounds.dat").delete();
    }

    /** Loads the stand-in game, its styles.xml given a menu template for the int-size dialog. */
    @BeforeClass
    public static void load() throws Exception {
        // Only the copy's styles.xml is changed.
        File game = TestSupport.copyGame();
        Path styles = game.toPath().resolve("ui/atlantis/styles.xml");
        // The menu text ends with the root's closing tag, so replacing that tag with it puts the
        // template inside the root and keeps one document; without the tag, replace changes
        // nothing and std_menu is not loaded.
        String menu = "<MenuTemplate><Name>std_menu</Name><Width>40</Width><Height>12</Height>"
                + "<Texture><TextureName>buttons</TextureName><Normal><X>0</X><Y>96</Y></Normal>"
                + "<Highlit><X>40</X><Y>96</Y></Highlit></Texture></MenuTemplate></Root_Element>";
        Files.writeString(styles, Files.readString(styles).replace("</Root_Element>", menu));
        UIModel.getSettings().setProperty("GameDir", game.getAbsolutePath() + "/");
        File custom = new File(game, "ui/custom");
        custom.mkdirs();
        Main.setCustomDir(custom.getAbsolutePath() + "/");
        Main.load(new JFrame(), true, false);
    }

    @Test(timeout = 60000)
    public void groupDialogDragSizeAndCoordGoBackOnOkOnly() {
        HorizontalresizeimagetemplateNode bar = template(HorizontalresizeimagetemplateNode.class, "title_bar");
        TextureEditor ed = editor(bar);
        TextureDialog d = open(ed);
        // drag the repeated part (104,0 16x16) down by 20 texture pixels
        drag(d, 112, 8, 0, 20);
        assertEquals("20", field(d, CoordPanel.class, 1).getText());
        type(field(d, SizePanel.class, 1), "12");
        // Height 12 is typed for the middle part, and part 0 shows 12 too once selected, since the
        // parts share one height.
        onEdt(() -> combo(d, CoordPanel.class).setSelectedIndex(0));
        assertEquals("12", field(d, SizePanel.class, 1).getText());
        type(field(d, CoordPanel.class, 1), "30");
        close(d, Messages.getString("PointTextureDialog.OK"));
        // OK alone leaves the template at its old height 16; apply writes height 12, the left part
        // at 96,30 as typed, the middle at 104,20 as dragged, and leaves the right part at 120,0.
        assertEquals(16, bar.getHeight());
        onEdt(ed::apply);
        assertEquals(12, bar.getHeight());
        assertPoint(96, 30, bar.getCoord(12));
        assertPoint(104, 20, bar.getCoord(10));
        assertPoint(120, 0, bar.getCoord(13));
        assertEquals(16, bar.getMiddleWidth());

        // The middle part now starts at y 20, so pixel 112,24 grabs it; the drag and width 10 are
        // then dropped by Cancel, and apply leaves every value as before.
        TextureEditor ed2 = editor(bar);
        TextureDialog d2 = open(ed2);
        drag(d2, 112, 24, 0, -10);
        type(field(d2, SizePanel.class, 0), "10");
        close(d2, Messages.getString("PointTextureDialog.Cancel"));
        onEdt(ed2::apply);
        assertPoint(104, 20, bar.getCoord(10));
        assertEquals(16, bar.getMiddleWidth());
        assertEquals(12, bar.getHeight());
    }

    @Test(timeout = 60000)
    public void eachGroupDialogSharesSizesByItsRule() {
        // full resize: dragging the centre part's bottom-right corner resizes its column and row
        FullresizeimagetemplateNode full = template(FullresizeimagetemplateNode.class, "window_bg");
        edit(full, d -> {
            // Pixel 24,24 selects the centre part, 32 by 32 from 8,8, so its bottom-right pixel is
            // 39,39; dragging that corner by -4,-2 gives 28 by 30.
            select(d, 24, 24);
            drag(d, 39, 39, -4, -2);
        });
        assertEquals(28, full.getMiddleWidth());
        assertEquals(30, full.getMiddleHeight());
        assertEquals(8, full.getLeftWidth());
        assertEquals(8, full.getRightWidth());
        assertEquals(8, full.getTopHeight());
        assertEquals(8, full.getBottomHeight());

        // vertical resize: one width for all parts, a height for each
        VerticalresizeimagetemplateNode gutter = template(VerticalresizeimagetemplateNode.class, "scroll_gutter");
        edit(gutter, d -> {
            // Part 2 is the bottom part: width 10 goes to every part, height 3 only to it, so top
            // 4 and middle 8 stay.
            onEdt(() -> combo(d, CoordPanel.class).setSelectedIndex(2));
            type(field(d, SizePanel.class, 0), "10");
            type(field(d, SizePanel.class, 1), "3");
        });
        assertEquals(10, gutter.getWidth());
        assertEquals(4, gutter.getTopHeight());
        assertEquals(8, gutter.getMiddleHeight());
        assertEquals(3, gutter.getBottomHeight());

        // int size: both points take the one size
        MenutemplateNode menu = template(MenutemplateNode.class, "std_menu");
        edit(menu, d -> {
            // Part 1 is the highlit point; width 44 is taken by the template, height stays 12 and
            // the highlit point's position stays 40,96.
            onEdt(() -> combo(d, CoordPanel.class).setSelectedIndex(1));
            type(field(d, SizePanel.class, 0), "44");
        });
        assertEquals(44, menu.getWidth());
        assertEquals(12, menu.getHeight());
        assertPoint(40, 96, menu.getHighlit());
    }

    @Test(timeout = 60000)
    public void pointDialogDragSizeGoBackOnOkAndCancelWritesNothing() {
        ButtontemplateNode btn = template(ButtontemplateNode.class, "std_button");
        // drag the disabled part (0,32 64x16) right by 10, then make every part 54 wide
        edit(btn, d -> {
            // Pixel 32,40 lies in the disabled part, so the drag moves it to x 10; width 54 is
            // taken by the shared size, and coord 16 stays at 64,0.
            drag(d, 32, 40, 10, 0);
            type(field(d, SizePanel.class, 0), "54");
        });
        assertPoint(10, 32, btn.getCoord(19));
        assertPoint(54, 16, btn.getSize());
        assertPoint(64, 0, btn.getCoord(16));

        TextureEditor ed = editor(btn);
        TextureDialog d = open(ed);
        // Pixel 20,8 lies in the part at 0,0; the drag and height 10 are dropped by Cancel, so
        // that part stays at 0,0 and the size at 54x16.
        drag(d, 20, 8, 5, 0);
        type(field(d, SizePanel.class, 1), "10");
        close(d, Messages.getString("PointTextureDialog.Cancel"));
        onEdt(ed::apply);
        assertPoint(0, 0, btn.getCoord(14));
        assertPoint(54, 16, btn.getSize());
    }

    @Test(timeout = 60000)
    public void invalidSizeOrPartOutsideTheImageKeepsTheDialogOpen() {
        HorizontalresizeimagetemplateNode row = template(HorizontalresizeimagetemplateNode.class, "list_row");
        TextureEditor ed = editor(row);
        TextureDialog d = open(ed);
        String invalid = Messages.getString("AbstractTexPanel.DoesNotContainAValidInteger");
        // A negative number, a non-number and an empty field each bring the same invalid-integer
        // warning.
        for (String bad : new String[] { "-3", "x", "" }) {
            type(field(d, SizePanel.class, 0), bad);
            pressExpectingWarning(d, invalid);
        }
        type(field(d, SizePanel.class, 0), "8");
        // the left part at x 96 + 40 passes the right edge of the 128-wide image
        type(field(d, CoordPanel.class, 0), "90");
        // 90 plus 40 is 130, past the image's width of 128.
        type(field(d, SizePanel.class, 0), "40");
        pressExpectingWarning(d, Messages.getString("PointTextureDialog.OutOfBounds2"));
        close(d, Messages.getString("PointTextureDialog.Cancel"));
        onEdt(ed::apply);
        // Cancel drops even the valid width 8, so the template keeps its earlier values.
        assertEquals(8, row.getLeftWidth());
        assertPoint(96, 16, row.getCoord(12));
    }

    @Test
    public void dragsGrabTheRightPartAndKeepTheFarEdgesInsideTheTexture() {
        TextureRect r = new TextureRect(0, 10, 10, 20, 20, 0, 0);
        assertEquals(6, r.getDragType(9, 9));
        assertEquals(9, r.getDragType(29, 30));
        assertEquals(2, r.getDragType(20, 10));
        assertEquals(4, r.getDragType(30, 20));
        assertEquals(1, r.getDragType(20, 20));
        // The texture bounds the rectangle: moving 20 wide by 100 stops at 64 minus 20, that is
        // 44.
        r.setTextureSize(64, 64);
        // The callback ignores every change, so only the rectangle's own fields are checked.
        TexturePreviewPanel p = new TexturePreviewPanel((i, x, y, w, h, wg, hg) -> { }, new TextureRect[] { r });
        // moving stops at the texture's edges
        mouseDrag(p, 20, 20, 100, 100);
        assertRect(r, 44, 44, 20, 20);
        // the top-left corner dragged past the origin leaves the bottom-right corner in place
        r.x = 10;
        r.y = 10;
        // With x, y set back to 10 and size still 20 by 20, the bottom-right corner is 30,30; the
        // top-left dragged to -5,-2 stops at 0,0, giving 30 by 30.
        mouseDrag(p, 10, 10, -15, -12);
        assertRect(r, 0, 0, 30, 30);
        // the left edge of a part at the right border moves right; the right edge stays
        r.w = 10;
        r.x = 54;
        r.h = 10;
        // y is still 0 from the last step; the part spans 54 to 64, so moving its left edge by 4
        // gives x 58 and width 6.
        mouseDrag(p, 54, 5, 4, 0);
        assertRect(r, 58, 0, 6, 10);
        // and it stops at the right edge
        mouseDrag(p, 58, 5, 20, 0);
        // The left edge stops at 64, leaving width 0.
        assertRect(r, 64, 0, 0, 10);
    }

    // ---- helpers ----

    private static <T extends TemplateNode> T template(Class<T> c, String name) {
        return c.cast(UIModel.getTemplateManager().get(c, name));
    }

    private static TextureEditor editor(TemplateNode n) {
        List<TextureEditor> found = new ArrayList<>();
        onEdt(() -> {
            for (Editor e : n.getEditors())
                if (e instanceof TextureEditor)
                    found.add((TextureEditor) e);
        });
        // Throws IndexOutOfBoundsException if the node has no TextureEditor.
        return found.get(0);
    }

    /** Presses the editor's button, which shows its modal dialog. */
    private static TextureDialog open(TextureEditor ed) {
        // The click is queued for later because the dialog is modal and would block this call
        // until closed; waitFor returns the dialog window once it appears.
        JButton b = find(ed, JButton.class, x -> true);
        SwingUtilities.invokeLater(b::doClick);
        return (TextureDialog) TestSupport.waitFor(w -> w instanceof TextureDialog);
    }

    /** Opens the node's texture dialog, runs the edits, presses OK and applies the editor. */
    private static void edit(TemplateNode n, Consumer<TextureDialog> edits) {
        TextureEditor ed = editor(n);
        TextureDialog d = open(ed);
        edits.accept(d);
        close(d, Messages.getString("PointTextureDialog.OK"));
        onEdt(ed::apply);
    }

    private static void close(TextureDialog d, String button) {
        // The button is pressed from the event queue, and the test waits until the dialog is no
        // longer showing.
        SwingUtilities.invokeLater(() -> TestSupport.click(button).accept(d));
        waitUntil(() -> !d.isShowing());
    }

    /** Presses OK, expects a warning containing the text, dismisses it; the dialog stays. */
    private static void pressExpectingWarning(TextureDialog d, String text) {
        SwingUtilities.invokeLater(() -> TestSupport.click(Messages.getString("PointTextureDialog.OK")).accept(d));
        Window w = TestSupport.waitFor(TestSupport.optionPane(text));
        // Answering OK dismisses the warning; the texture dialog must still be showing afterwards.
        onEdt(() -> TestSupport.answer(JOptionPane.OK_OPTION).accept(w));
        waitUntil(() -> !w.isShowing());
        assertTrue(d.isShowing());
    }

    /**
     * Collects every text field under the first panel of that class, the panel itself first and
     * then its children in order, depth first; the tests use 0 and 1 of SizePanel as width and
     * height and of CoordPanel as x and y.
     */
    private static JTextField field(Container d, Class<? extends Container> panel, int i) {
        List<JTextField> l = new ArrayList<>();
        onEdt(() -> collect(find(d, panel, c -> true), JTextField.class, l));
        return l.get(i);
    }

    private static JComboBox<?> combo(Container d, Class<? extends Container> panel) {
        return find(find(d, panel, c -> true), JComboBox.class, c -> true);
    }

    private static <T> void collect(Component c, Class<T> cls, List<T> out) {
        if (cls.isInstance(c))
            out.add(cls.cast(c));
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                collect(k, cls, out);
    }

    /** Replaces the field's text and releases a key on it, as typing does. */
    private static void type(JTextField f, String text) {
        onEdt(() -> {
            // A key release inserts no character, so the field keeps exactly the text set, while
            // key listeners still see the edit.
            f.setText(text);
            f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_0, '0'));
        });
    }

    /** Clicks the texture pixel in the dialog's preview (zoom 2). */
    private static void select(TextureDialog d, int x, int y) {
        TexturePreviewPanel p = find(d, TexturePreviewPanel.class, c -> true);
        onEdt(() -> {
            // Coordinates are doubled for zoom 2: texture pixel 24 is preview pixel 48. A move
            // comes before the press.
            mouse(p, MouseEvent.MOUSE_MOVED, 2 * x, 2 * y);
            mouse(p, MouseEvent.MOUSE_PRESSED, 2 * x, 2 * y);
            mouse(p, MouseEvent.MOUSE_RELEASED, 2 * x, 2 * y);
        });
    }

    /** Drags from a texture pixel by dx, dy texture pixels in the dialog's preview (zoom 2). */
    private static void drag(TextureDialog d, int x, int y, int dx, int dy) {
        mouseDrag(find(d, TexturePreviewPanel.class, c -> true), 2 * x, 2 * y, 2 * dx, 2 * dy);
    }

    private static void mouseDrag(TexturePreviewPanel p, int x, int y, int dx, int dy) {
        onEdt(() -> {
            // A move, a press, a drag at the start point and then one to the end, all on the event
            // thread.
            mouse(p, MouseEvent.MOUSE_MOVED, x, y);
            mouse(p, MouseEvent.MOUSE_PRESSED, x, y);
            mouse(p, MouseEvent.MOUSE_DRAGGED, x, y);
            mouse(p, MouseEvent.MOUSE_DRAGGED, x + dx, y + dy);
            mouse(p, MouseEvent.MOUSE_RELEASED, x + dx, y + dy);
        });
    }

    private static void mouse(Component c, int id, int x, int y) {
        // Moves carry no mask and no button; drags carry the button-1 mask but NOBUTTON; presses
        // and releases carry BUTTON1 with its mask, and none is a popup trigger.
        int mods = id == MouseEvent.MOUSE_MOVED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
        int button = id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON
                : MouseEvent.BUTTON1;
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1, false, button));
    }

    private static void assertPoint(int x, int y, PointProperty p) {
        // Compared as one string, so a failure shows both coordinates.
        assertEquals(x + "," + y, p.getX() + "," + p.getY());
    }

    private static void assertRect(TextureRect r, int x, int y, int w, int h) {
        assertEquals(x + "," + y + " " + w + "x" + h, r.x + "," + r.y + " " + r.w + "x" + r.h);
    }

    @Test(timeout = 60000)
    public void aClearedCoordOfAnotherPartKeepsTheDialogOpen() {
        HorizontalresizeimagetemplateNode bar = template(HorizontalresizeimagetemplateNode.class, "title_bar");
        TextureEditor ed = editor(bar);
        TextureDialog d = open(ed);
        // Part 0's x is cleared and part 1 then selected; OK must warn about the x coordinate and
        // switch the box back to part 0.
        type(field(d, CoordPanel.class, 0), "");
        onEdt(() -> combo(d, CoordPanel.class).setSelectedIndex(1));
        pressExpectingWarning(d, Messages.getString("CoordPanel.XCoordinate"));
        assertEquals(0, combo(d, CoordPanel.class).getSelectedIndex());
        close(d, Messages.getString("PointTextureDialog.Cancel"));
    }

    @Test(timeout = 60000)
    public void thePageBoxSelectsTheListedPageWhateverItsCase() {
        // A page given as Frame is reported in the lower case the page box lists, frame.
        onEdt(() -> assertEquals("frame", new TexturePanel("Frame").getPage()));
    }
}
