/*
 * UI tests for a control's popup menu and its draw order in the shared main window. Every test
 * reloads the game project, then takes the "login" window node and its preview panel. It runs
 * popup entries on the event thread and checks the child order of the window node, the preview's
 * controls and selection, and the unsaved flag. The adjust and delete dialogs are answered by
 * handlers registered before the entry that opens them is clicked.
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
import daoc.editor.ui.actions.AdjustPositionAction;
import daoc.editor.ui.actions.CopyControlAction;
import daoc.editor.ui.actions.CutControlAction;
import daoc.editor.ui.actions.MoveBackAction;
import daoc.editor.ui.actions.MoveDownAction;
import daoc.editor.ui.actions.MoveFrontAction;
import daoc.editor.ui.actions.MoveUpAction;
import daoc.editor.ui.actions.PasteControlAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.actions.ResetPositonAction;
import daoc.editor.ui.actions.SetVisibleAction;
import daoc.editor.ui.dialogs.AdjustDialog;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.MenuElement;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** What a control's popup does, and reordering controls by dragging their rows. */
public class ControlPopupTest {

    /**
     * A single frame is started once for the whole class and shared by every test.
     */
    private static MainFrame frame;

    private WindowtemplateNode login;

    private WindowPanel panel;

    @BeforeClass
    public static void startProgram() throws Exception {
        frame = start();
    }

    @Before
    public void reload() throws Exception {
        TestSupport.loadGameProject();
        TestSupport.onEdt(MainFrame::reload);
        login = window("login");
        panel = show("login");
    }

    /** Runs the popup entry of that action on the event thread. */
    private static void choose(MenuElement popup, Class<?> action) {
        // item finds the popup entry for the action class, and doClick runs it on the event
        // thread.
        TestSupport.onEdt(item(popup, action)::doClick);
    }

    @Test
    public void cutCopyAndPaste() {
        ControlNode account = control(login, "5");
        ControlNode edit = control(login, "6");
        int children = login.getChildCount();
        int shown = panel.getControls().length;
        // The copy is pasted onto control "6", so it is inserted just before it, while the
        // original stays at index 5.
        choose(account.getPopup(), CopyControlAction.class);
        choose(edit.getPopup(), PasteControlAction.class);
        assertEquals(children + 1, login.getChildCount());
        assertSame(account, login.getChildAt(5));
        ControlNode copy = (ControlNode) login.getChildAt(login.getIndex(edit) - 1);
        assertNotSame(account, copy);
        // The copy keeps id "5" but is a new node at (16, 64), and the preview gains one control.
        assertEquals("5", copy.getId());
        assertEquals(16, copy.getX());
        assertEquals(64, copy.getY());
        assertEquals(shown + 1, panel.getControls().length);

        // Cut detaches the control from the window.
        choose(edit.getPopup(), CutControlAction.class);
        assertNull(edit.getParent());
        assertNull(control(login, "6"));
        // Pasting on the window node itself appends the node as the last child, with id "6", x 88
        // and a popup of its own. The preview count is back to shown + 1.
        choose(login.getPopup(), PasteControlAction.class);
        ControlNode pasted = (ControlNode) login.getLastChild();
        assertEquals("6", pasted.getId());
        assertEquals(88, pasted.getX());
        assertNotNull(pasted.getPopup());
        assertEquals(shown + 1, panel.getControls().length);
    }

    @Test
    public void drawOrderEntriesMoveTheControl() {
        ControlNode edit = control(login, "6");
        // Index trace: 6, Up gives 5, Down twice gives 7, Front gives 0 and Back gives 12, the
        // last of the 13 children.
        assertEquals(6, login.getIndex(edit));
        choose(edit.getPopup(), MoveUpAction.class);
        assertEquals(5, login.getIndex(edit));
        choose(edit.getPopup(), MoveDownAction.class);
        choose(edit.getPopup(), MoveDownAction.class);
        assertEquals(7, login.getIndex(edit));
        choose(edit.getPopup(), MoveFrontAction.class);
        assertEquals(0, login.getIndex(edit));
        // drawn first now, so the background covers it: a click there picks the background
        assertSame(control(login, "1"), clickControl(100, 70));
        choose(edit.getPopup(), MoveBackAction.class);
        assertEquals(12, login.getIndex(edit));
        // As the last child it is now picked by a click at the same point.
        assertSame(edit, clickControl(100, 70));
    }

    /** Clicks the window at (x,y) of its own and returns the control the preview selected. */
    private ControlNode clickControl(int x, int y) {
        // The click point is given relative to the window, so the panel's offset in the preview is
        // added.
        leftClick(MainFrame.getPreview(), panel.getX() + x, panel.getY() + y);
        return MainFrame.getPreview().getSelectedControlNode();
    }

    @Test(timeout = 60000)
    public void positionVisibilityAndDelete() {
        ControlNode edit = control(login, "6");
        // Reset moves the control to (0, 0). The status bar and its on-screen bounds of 152×20 at
        // the origin both follow.
        choose(edit.getPopup(), ResetPositonAction.class);
        assertEquals(0, edit.getX());
        assertEquals(0, edit.getY());
        assertEquals("0, 0", statusPosition());
        assertEquals(new Rectangle(0, 0, 152, 20), panel.getControls()[5].getBounds());
        // marked unsaved, so Save writes the window's file
        assertTrue(UIModel.getInstance().hasChanged());
        assertFalse(UIModel.getRoot().findIncludeFile("login_window.xml").isDefault());

        // The handler is registered before the entry is clicked, because clicking opens the
        // dialog. It fills the first field with 3 and the other with 2, presses the default
        // button, then "+", and disposes the dialog.
        TestSupport.whenShown(TestSupport.ofClass(AdjustDialog.class), w -> {
            TestSupport.find(w, JTextField.class, t -> true).setText("3");
            TestSupport.find(w, JTextField.class, t -> !t.getText().equals("3")).setText("2");
            ((JDialog) w).getRootPane().getDefaultButton().doClick();
            TestSupport.click("+").accept(w);
            ((JDialog) w).dispose();
        });
        item(edit.getPopup(), AdjustPositionAction.class).doClick();
        // Starting from (0, 0) the control ends at (6, 2), so x moved by 3 twice and y by 2 once.
        assertEquals(6, edit.getX());
        assertEquals(2, edit.getY());

        // Each run of the entry toggles visibility. While the control is hidden, a click there
        // picks the background "1".
        choose(edit.getPopup(), SetVisibleAction.class);
        assertFalse(edit.getVisible());
        assertSame(control(login, "1"), clickControl(10, 19));
        choose(edit.getPopup(), SetVisibleAction.class);
        assertSame(edit, clickControl(10, 19));

        // The delete confirmation is found by the control's text and answered Yes, leaving 10
        // controls in the preview.
        TestSupport.whenShown(TestSupport.optionPane(edit.toString().trim()), TestSupport.answer(JOptionPane.YES_OPTION));
        item(edit.getPopup(), RemoveNodeAction.class).doClick();
        assertNull(edit.getParent());
        assertEquals(10, panel.getControls().length);
    }

    @Test
    public void draggingARowReordersTheControl() {
        JList<?> controls = TestSupport.find(frame, ControlDragList.class, l -> true);
        ControlNode edit = control(login, "6");
        // List rows follow the child order, so row 6 is control "6".
        assertSame(edit, controls.getModel().getElementAt(6));
        Rectangle from = controls.getCellBounds(6, 6);
        Rectangle to = controls.getCellBounds(2, 2);
        TestSupport.onEdt(() -> {
            int left = InputEvent.BUTTON1_DOWN_MASK;
            // The drag is pressed 2px inside row 6 and moved up 6px first, then released inside
            // row 2.
            mouse(controls, MouseEvent.MOUSE_PRESSED, 5, from.y + 2, left, MouseEvent.BUTTON1);
            mouse(controls, MouseEvent.MOUSE_DRAGGED, 5, from.y - 4, left, 0);
            mouse(controls, MouseEvent.MOUSE_DRAGGED, 5, to.y + 2, left, 0);
            mouse(controls, MouseEvent.MOUSE_RELEASED, 5, to.y + 2, 0, MouseEvent.BUTTON1);
        });
        // The node moves to index 2, and the list row and its selection move with it.
        assertEquals(2, login.getIndex(edit));
        assertSame(edit, controls.getModel().getElementAt(2));
        assertSame(edit, controls.getSelectedValue());
        // The drag also marks the model as changed.
        assertTrue(UIModel.getInstance().hasChanged());
    }

    @Test(timeout = 60000)
    public void enterInTheAdjustDialogAppliesBothSteps() {
        ControlNode edit = control(login, "6");
        int x = edit.getX();
        int y = edit.getY();
        // The handler types 3 and 2, then sends an Enter press and release to the x field instead
        // of clicking a button.
        TestSupport.whenShown(TestSupport.ofClass(AdjustDialog.class), w -> {
            JTextField txtX = TestSupport.find(w, JTextField.class, t -> true);
            txtX.setText("3");
            TestSupport.find(w, JTextField.class, t -> t != txtX).setText("2");
            for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
                txtX.dispatchEvent(new KeyEvent(txtX, id, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            ((JDialog) w).dispose();
        });
        item(edit.getPopup(), AdjustPositionAction.class).doClick();
        // One Enter applies both offsets once.
        assertEquals(x + 3, edit.getX());
        assertEquals(y + 2, edit.getY());
    }
}
