/*
 * Tests the windows tab of a main window that is opened anew before each test, so each starts from
 * default settings with no window selected. The window list and the control list are found in the
 * frame and driven by selections, left clicks on rows, popup items, the toolbar and right presses.
 * Checks cover the model's selection, which window panels are visible, the rows of both lists and
 * which popup a right press shows.
 */
package daoc.editor.ui.panels;

import static daoc.editor.ui.panels.MainFrameFixture.*;
import static org.junit.Assert.*;

import daoc.editor.TestSupport;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.CommentNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.ControlDragList;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.actions.CloseAllAction;
import daoc.editor.ui.actions.ToggleWindowAction;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JPopupMenu;

import org.junit.Before;
import org.junit.Test;

/** The windows tab: the window list, its control list and showing and hiding windows. */
public class WindowListPanelTest {

    private MainFrame frame;

    private JList<?> windows;

    private JList<?> controls;

    /** A main window of its own for each test, with no window selected yet. */
    @Before
    public void startProgram() throws Exception {
        // start deletes the settings files and loads the project again, so every test sees the
        // same windows and defaults.
        frame = start();
        // The window list is found as a JList that is not a ControlDragList, the control list by
        // its class.
        windows = TestSupport.find(frame, JList.class, l -> !(l instanceof ControlDragList));
        controls = TestSupport.find(frame, ControlDragList.class, l -> true);
    }

    /**
     * Copies the model's elements in order into a new list so that equals can compare them; an
     * empty model gives an empty list.
     */
    private static List<Object> rows(JList<?> list) {
        List<Object> r = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++)
            r.add(list.getModel().getElementAt(i));
        return r;
    }

    @Test
    public void listsSelectsShowsAndHidesWindows() throws Exception {
        WindowtemplateNode chat = window("chat");
        WindowtemplateNode login = window("login");
        WindowtemplateNode stats = window("stats");
        assertEquals(List.of(chat, login, stats), rows(windows));

        // selecting a row shows the window and lists its controls and comments
        TestSupport.onEdt(() -> windows.setSelectedIndex(1));
        // Selecting row 1 through the list alone is what makes login the model's selection and
        // shows its panel.
        WindowPanel loginPanel = UIModel.getWindowManager().find(login);
        assertSame(login, UIModel.getInstance().getSelection());
        assertTrue(loginPanel.isVisible());
        List<Object> children = new ArrayList<>();
        for (int i = 0; i < login.getChildCount(); i++)
            children.add(login.getChildAt(i));
        assertEquals(children, rows(controls));
        // Comments are rows too: 13 children, and the one at index 4 is a CommentNode.
        assertEquals(13, children.size());
        assertTrue(children.get(4) instanceof CommentNode);

        // a click on the row of a shown window hides it, the next shows it again
        Rectangle row = windows.getCellBounds(1, 1);
        leftClick(windows, row.x + 5, row.y + 2);
        assertFalse(loginPanel.isVisible());
        leftClick(windows, row.x + 5, row.y + 2);
        assertTrue(loginPanel.isVisible());

        // Show/Hide from the window's popup
        AbstractButton toggle = item(login.getPopup(), ToggleWindowAction.class);
        // doClick runs on the event thread; each click flips login's panel.
        TestSupport.onEdt(toggle::doClick);
        assertFalse(loginPanel.isVisible());
        TestSupport.onEdt(toggle::doClick);
        assertTrue(loginPanel.isVisible());

        // Close all, from the toolbar
        TestSupport.onEdt(() -> windows.setSelectedIndex(2));
        WindowPanel statsPanel = UIModel.getWindowManager().find(stats);
        assertTrue(statsPanel.isVisible());
        AbstractButton closeAll = TestSupport.find(frame, AbstractButton.class, b -> b.getAction() instanceof CloseAllAction);
        TestSupport.onEdt(closeAll::doClick);
        for (WindowPanel p : UIModel.getWindowManager().getWindows())
            assertFalse(p.isVisible());
        assertNull(UIModel.getInstance().getSelection());
    }

    /** A right press on the row, the popup trigger as Linux reports it; returns the popup shown. */
    private static JPopupMenu rightPress(JList<?> list, int row) {
        // The popup is hidden right after it is read, so the next press starts with none showing;
        // null comes back when no popup opened.
        Rectangle r = list.getCellBounds(row, row);
        TestSupport.onEdt(() -> mouse(list, MouseEvent.MOUSE_PRESSED, r.x + 5, r.y + 2,
                InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3));
        JPopupMenu popup = shownPopup();
        if (popup != null)
            TestSupport.onEdt(() -> popup.setVisible(false));
        return popup;
    }

    @Test
    public void aRightPressSelectsTheRowUnderThePointerAndShowsItsPopup() throws Exception {
        WindowtemplateNode login = window("login");
        WindowtemplateNode stats = window("stats");

        // with no window selected yet
        assertSame(login.getPopup(), rightPress(windows, 1));
        // The press also selects the row it lands on.
        assertSame(login, windows.getSelectedValue());
        assertSame(stats.getPopup(), rightPress(windows, 2));
        assertSame(stats, UIModel.getInstance().getSelection());

        // Control row 5 is selected first, so the press on row 2 must move the selection to the
        // row under the pointer.
        TestSupport.onEdt(() -> controls.setSelectedIndex(5));
        assertSame(((ControlNode) stats.getChildAt(2)).getPopup(), rightPress(controls, 2));
        assertSame(stats.getChildAt(2), UIModel.getInstance().getSelection());
    }
}
