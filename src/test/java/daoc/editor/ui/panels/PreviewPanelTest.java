/*
 * Drives the preview of one main window, shared by every test of the class, with synthetic mouse
 * and key events, and checks the model's selection, control positions, the status bar's position
 * field and the window and control lists that follow a click. The frame is built once in
 * startProgram; before each test the project is loaded again, MainFrame.reload runs on the event
 * thread, and only then is the preview fetched from MainFrame. Drawing is checked by painting the
 * preview into an image and counting the pixels that differ from an expected colour. The last two
 * tests select parsed nodes and look for the test-value editors this adds.
 */
package daoc.editor.ui.panels;

import static daoc.editor.ui.panels.MainFrameFixture.*;
import static org.junit.Assert.*;

import daoc.editor.TestSupport;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.ControlDragList;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.actions.CutControlAction;
import daoc.editor.ui.actions.ToggleWindowAction;
import daoc.editor.ui.dialogs.adaptereditor.ScalarEditor;
import daoc.editor.ui.dialogs.adaptereditor.TextEditor;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The preview: drawing, selecting by click, moving, deleting and the popup. */
public class PreviewPanelTest {

    /**
     * Built once for the class, so settings a test sets (preview size, background, delete warning)
     * stay in force for any test that runs after it.
     */
    private static MainFrame frame;

    /**
     * Set again in reload after MainFrame.reload, not kept from the previous test.
     */
    private PreviewPanel preview;

    @BeforeClass
    public static void startProgram() throws Exception {
        frame = start();
    }

    /** Each test starts on a freshly loaded project. */
    @Before
    public void reload() throws Exception {
        // Loading comes first, so MainFrame.reload on the event thread works on the freshly loaded
        // project, and getPreview is read after both.
        TestSupport.loadGameProject();
        TestSupport.onEdt(MainFrame::reload);
        preview = MainFrame.getPreview();
    }

    /**
     * The image is made on the calling thread at the size the preview has at that moment, then
     * paint runs on the event thread; TYPE_INT_RGB has no alpha, and a zero width or height would
     * make the BufferedImage constructor throw.
     */
    private BufferedImage paint() {
        Dimension d = preview.getSize();
        BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_RGB);
        TestSupport.onEdt(() -> {
            Graphics2D g = img.createGraphics();
            preview.paint(g);
            g.dispose();
        });
        return img;
    }

    /**
     * Counts the pixels of the w by h area at (x0,y0) whose colour, alpha masked off by &
     * 0xffffff, is not rgb; for example a 2 by 2 area with one pixel 0x00ff00, counted against
     * 0x00ff00, gives 3. getRGB throws if the area passes the image's edge.
     */
    private static int differing(BufferedImage img, int x0, int y0, int w, int h, int rgb) {
        int n = 0;
        for (int x = x0; x < x0 + w; x++)
            for (int y = y0; y < y0 + h; y++)
                if ((img.getRGB(x, y) & 0xffffff) != rgb)
                    n++;
        return n;
    }

    @Test
    public void drawsTheShownWindowsOverTheBackgroundAtTheSetSize() throws Exception {
        // A 4 by 4 red PNG in a temporary file; i % 4 and i / 4 walk the 16 pixels row by row, so
        // i = 6 sets pixel (2,1).
        File red = File.createTempFile("background", ".png");
        BufferedImage bg = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 16; i++)
            bg.setRGB(i % 4, i / 4, 0xff0000);
        ImageIO.write(bg, "png", red);
        TestSupport.onEdt(() -> {
            UIModel.getSettings().setProperty("PreviewSize", "800x600");
            UIModel.getSettings().setProperty("ShowBackground", "false");
            UIModel.getSettings().setProperty("ColorBg", "00ff00");
            // Validating on the event thread lays the preview out at 800x600 before getSize is
            // read below.
            frame.validate();
        });
        show("login");
        assertEquals(new Dimension(800, 600), preview.getSize());
        BufferedImage img = paint();
        // (700,500) is far outside login's area, so it shows only the plain colour.
        assertEquals(0x00ff00, img.getRGB(700, 500) & 0xffffff);
        // login is 256x176 at (20,20) and filled by its background control
        assertTrue(differing(img, 20, 20, 256, 176, 0x00ff00) > 256 * 176 * 9 / 10);
        // The check above lets at most a tenth of login's 45056 pixels match the colour (more than
        // 40550 must differ); the area from x 300 to 699 and y 20 to 519 holds no window, so none
        // of its pixels may differ.
        assertEquals(0, differing(img, 300, 20, 400, 500, 0x00ff00));

        // The size is unchanged, so no validate is needed before painting again.
        TestSupport.onEdt(() -> {
            UIModel.getSettings().setProperty("BackgroundImage", red.getPath());
            UIModel.getSettings().setProperty("ShowBackground", "true");
        });
        img = paint();
        // (700,500) lies far beyond the image's own 4 by 4 pixels yet must be red, so the image
        // has to cover the whole preview.
        assertEquals(0xff0000, img.getRGB(700, 500) & 0xffffff);
        assertTrue(differing(img, 20, 20, 256, 176, 0xff0000) > 256 * 176 * 9 / 10);
    }

    @Test
    public void aClickSelectsTheTopmostWindowAndControl() {
        WindowtemplateNode login = window("login");
        WindowtemplateNode stats = window("stats");
        // Showing stats first and login last puts login on top where the two windows overlap.
        show("stats");
        show("login");
        // (120,90) is (100,70) in both windows: login's account edit box, stats' list box
        leftClick(preview, 120, 90);
        ControlNode edit = control(login, "6");
        // The field reads 88, 60 though the click is at 100,70 inside the window, so it shows the
        // edit box's own position, not the pointer's.
        assertSame(edit, UIModel.getInstance().getSelection());
        assertSame(edit, preview.getSelectedControlNode());
        assertEquals("88, 60", statusPosition());
        // The window list is found as a JList that is not a ControlDragList, the control list by
        // its class.
        JList<?> windows = TestSupport.find(frame, JList.class, l -> !(l instanceof ControlDragList));
        JList<?> controls = TestSupport.find(frame, ControlDragList.class, l -> true);
        assertSame(login, windows.getSelectedValue());
        assertSame(edit, controls.getSelectedValue());

        // Showing stats again brings it above login, so the same point now hits stats' list box,
        // control 5, at 8, 42.
        show("stats");
        leftClick(preview, 120, 90);
        assertSame(control(stats, "5"), preview.getSelectedControlNode());
        assertSame(stats, windows.getSelectedValue());
        assertSame(control(stats, "5"), controls.getSelectedValue());
        assertEquals("8, 42", statusPosition());
    }

    @Test
    public void dragAndShiftArrowsMoveTheControl() {
        show("login");
        leftClick(preview, 120, 90);
        ControlNode edit = control(window("login"), "6");
        // Cleared so that the check after the drag proves the move set the flag.
        UIModel.getInstance().setChanged(false);
        TestSupport.onEdt(() -> {
            int shift = InputEvent.SHIFT_DOWN_MASK;
            // Shift is held through press, drags and release. The expected 95,63 is the edit box's
            // 88,60 plus 7,3, the step from the first dragged point 121,91 to 128,94, not the 8,4
            // from the press point.
            mouse(preview, MouseEvent.MOUSE_PRESSED, 120, 90, shift | InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
            mouse(preview, MouseEvent.MOUSE_DRAGGED, 121, 91, shift | InputEvent.BUTTON1_DOWN_MASK, 0);
            mouse(preview, MouseEvent.MOUSE_DRAGGED, 128, 94, shift | InputEvent.BUTTON1_DOWN_MASK, 0);
            mouse(preview, MouseEvent.MOUSE_RELEASED, 128, 94, shift, MouseEvent.BUTTON1);
        });
        assertEquals(95, edit.getX());
        assertEquals(63, edit.getY());
        assertTrue(UIModel.getInstance().hasChanged());
        assertEquals("95, 63", statusPosition());

        TestSupport.onEdt(() -> {
            // From 95,63, Ctrl+Shift+Right gives x 100 (5 pixels) and Shift+Up gives y 62 (1
            // pixel), while the plain Left leaves x at 100.
            key(preview, KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK);
            key(preview, KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK);
            key(preview, KeyEvent.VK_LEFT, 0);
        });
        assertEquals(100, edit.getX());
        assertEquals(62, edit.getY());
        // the preview shows the control where it now is
        assertEquals(100, UIModel.getWindowManager().find(window("login")).getSelectedControl().getX());
    }

    @Test(timeout = 60000)
    public void deleteAsksFirstAndEscapeClearsTheSelection() {
        WindowtemplateNode login = window("login");
        ControlNode edit = control(login, "6");
        show("login");
        leftClick(preview, 120, 90);
        // The answer is registered before the key is sent, because the confirmation opens while
        // the key is handled inside onEdt and must be answered while it is showing; the dialog is
        // matched by the control's trimmed text.
        TestSupport.whenShown(TestSupport.optionPane(edit.toString().trim()), TestSupport.answer(JOptionPane.NO_OPTION));
        TestSupport.onEdt(() -> key(preview, KeyEvent.VK_DELETE, 0));
        assertSame(login, edit.getParent());
        TestSupport.whenShown(TestSupport.optionPane(edit.toString().trim()), TestSupport.answer(JOptionPane.YES_OPTION));
        TestSupport.onEdt(() -> key(preview, KeyEvent.VK_DELETE, 0));
        // Yes removes the control from login and clears the preview's selection.
        assertNull(edit.getParent());
        assertNull(control(login, "6"));
        assertNull(preview.getSelectedControlNode());

        // without the warning, the last control goes at once
        ControlNode quit = control(login, "11");
        // No answer is registered, so the deletion must go through without any dialog; quit lies
        // under window point 160,150.
        TestSupport.onEdt(() -> UIModel.getSettings().setProperty("ShowDeleteWarning", "false"));
        leftClick(preview, 20 + 160, 20 + 150);
        assertSame(quit, preview.getSelectedControlNode());
        TestSupport.onEdt(() -> key(preview, KeyEvent.VK_DELETE, 0));
        assertNull(quit.getParent());
        // With nothing selected, a shifted arrow must not select anything.
        TestSupport.onEdt(() -> key(preview, KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK));
        assertNull(preview.getSelectedControlNode());

        // 26 pixels below the edit box's point is control 8.
        leftClick(preview, 120, 90 + 26);
        assertSame(control(login, "8"), preview.getSelectedControlNode());
        TestSupport.onEdt(() -> key(preview, KeyEvent.VK_ESCAPE, 0));
        assertNull(preview.getSelectedControlNode());
    }

    @Test
    public void aRightClickOpensTheWindowAndControlPopup() {
        show("login");
        TestSupport.onEdt(() -> mouse(preview, MouseEvent.MOUSE_PRESSED, 120, 90, InputEvent.BUTTON3_DOWN_MASK,
                MouseEvent.BUTTON3));
        JPopupMenu popup = shownPopup();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        assertNotNull(item(popup, ToggleWindowAction.class));
        assertNotNull(item(popup, CutControlAction.class));
        TestSupport.onEdt(() -> popup.setVisible(false));
    }

    @Test
    public void aSelectedCompassOffersATestValueForItsAdapter() throws Exception {
        ControlNode compass = (ControlNode) TestSupport.node("<CompassControlDef>"
                + "<ControlId>5</ControlId><AdapterName>performance_meter</AdapterName></CompassControlDef>");
        TestSupport.onEdt(() -> UIModel.getInstance().setSelection(compass));
        assertNotNull(TestSupport.find(frame, ScalarEditor.class, e -> true));
    }

    @Test
    public void theTestValueEditorIsLaidOutWhenAControlWithAnAdapterIsSelected() throws Exception {
        ControlNode label = (ControlNode) TestSupport.node(
                "<LabelDef><ControlId>30</ControlId><Adapter>target_name</Adapter></LabelDef>");
        AtomicReference<JFrame> f = new AtomicReference<>();
        TestSupport.onEdt(() -> {
            f.set(new JFrame());
            f.get().add(new PreviewTitlePanel("Preview", null));
            f.get().pack();
            f.get().setVisible(true);
        });
        TestSupport.onEdt(() -> UIModel.getInstance().setSelection(label));
        TestSupport.onEdt(() -> {
            assertEquals(new Dimension(200, 30), TestSupport.find(f.get(), TextEditor.class, t -> true).getSize());
            f.get().dispose();
        });
    }
}
