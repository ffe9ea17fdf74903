package daoc.editor.ui;

import daoc.editor.ui.panels.WindowPanel;

import java.util.Stack;

/**
 * The window panels of the preview in drawing order. Index 0 is the front, so it is drawn last
 * and hit first where windows overlap.
 */
public final class WindowStack extends Stack<WindowPanel> {

    /**
     * Returns a copy of the panels, front first.
     */
    public WindowPanel[] getPanels() {
        return toArray(new WindowPanel[0]);
    }

    /**
     * Returns the front-most visible panel containing (x, y) and moves it to the front. Hidden
     * panels are not drawn, so they are skipped. A miss returns null and leaves the order
     * unchanged.
     */
    public WindowPanel select(int x, int y) {
        for (int i = 0; i < size(); i++) {
            WindowPanel p = get(i);
            if (p.isVisible() && p.hits(x, y)) {
                moveToFront(p);
                return p;
            }
        }
        return null;
    }

    /**
     * Moves the panel to the front if it is in the stack.
     */
    public void moveToFront(WindowPanel p) {
        int i = indexOf(p);
        if (i > 0) {
            remove(i);
            insertElementAt(p, 0);
        }
    }
}
