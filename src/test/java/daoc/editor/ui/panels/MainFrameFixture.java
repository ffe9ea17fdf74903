package daoc.editor.ui.panels;

import daoc.editor.TestSupport;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.MainFrame;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * The main window built as the program does, over a fresh copy of the stand-in game, and the
 * input events the tests of the window list, the preview and the control popups send to it.
 */
final class MainFrameFixture {

    private MainFrameFixture() {
    }

    /** Starts from the default settings, loads the project and opens the main window. */
    static MainFrame start() throws Exception {
        new File("settings.ini").delete();
        new File("bounds.dat").delete();
        TestSupport.loadGameProject();
        AtomicReference<MainFrame> f = new AtomicReference<>();
        TestSupport.onEdt(() -> f.set(new MainFrame(new ImageIcon("icons/icon16.gif").getImage())));
        return f.get();
    }

    /** The loaded window of that name. */
    static WindowtemplateNode window(String name) {
        return UIModel.getWindowManager().find(name);
    }

    /** The control of the window with that control id. */
    static ControlNode control(WindowtemplateNode w, String id) {
        for (int i = 0; i < w.getChildCount(); i++)
            if (w.getChildAt(i) instanceof ControlNode && ((ControlNode) w.getChildAt(i)).getId().equals(id))
                return (ControlNode) w.getChildAt(i);
        return null;
    }

    /** Selects the window, as the window list does, which shows it in the preview. */
    static WindowPanel show(String name) {
        TestSupport.onEdt(() -> UIModel.getInstance().setSelection(window(name)));
        return UIModel.getWindowManager().find(window(name));
    }

    /** Sends a mouse event to the component, on the calling thread. */
    static void mouse(Component c, int id, int x, int y, int mods, int button) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1,
                button == MouseEvent.BUTTON3 && id == MouseEvent.MOUSE_PRESSED, button));
    }

    /** A left press and release at the point, on the event thread. */
    static void leftClick(Component c, int x, int y) {
        TestSupport.onEdt(() -> {
            mouse(c, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
            mouse(c, MouseEvent.MOUSE_RELEASED, x, y, 0, MouseEvent.BUTTON1);
        });
    }

    /** Sends a key press to the component, on the calling thread. */
    static void key(Component c, int code, int mods) {
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), mods, code,
                KeyEvent.CHAR_UNDEFINED));
    }

    /** The text of the status bar's position field. */
    static String statusPosition() {
        AtomicReference<String> s = new AtomicReference<>();
        TestSupport.onEdt(() -> s.set(((JLabel) MainFrame.getStatus().getComponent(1)).getText()));
        return s.get();
    }

    /** The popup menu that is showing, or null. */
    static JPopupMenu shownPopup() {
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        return path.length > 0 && path[0] instanceof JPopupMenu ? (JPopupMenu) path[0] : null;
    }

    /** The item of the menu (or of its submenus) whose action is of that class, or null. */
    static AbstractButton item(MenuElement menu, Class<?> action) {
        for (MenuElement m : menu.getSubElements()) {
            if (m instanceof JMenu || m instanceof JPopupMenu) {
                AbstractButton b = item(m, action);
                if (b != null)
                    return b;
            }
            if (m instanceof AbstractButton && action.isInstance(((AbstractButton) m).getAction()))
                return (AbstractButton) m;
        }
        return null;
    }
}
