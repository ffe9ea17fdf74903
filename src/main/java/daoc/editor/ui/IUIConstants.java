package daoc.editor.ui;

import java.awt.Cursor;

/**
 * Constants shared by the UI classes.
 */
public interface IUIConstants {

    /**
     * Cursor type for each drag type of a texture rect: 0 none, 1 move, 2 top, 3 bottom, 4 right
     * and 5 left edge, 6 top-left, 7 top-right, 8 bottom-left and 9 bottom-right corner.
     */
    int[] cursorMap = {
        Cursor.DEFAULT_CURSOR,
        Cursor.MOVE_CURSOR,
        Cursor.N_RESIZE_CURSOR,
        Cursor.S_RESIZE_CURSOR,
        Cursor.E_RESIZE_CURSOR,
        Cursor.W_RESIZE_CURSOR,
        Cursor.NW_RESIZE_CURSOR,
        Cursor.NE_RESIZE_CURSOR,
        Cursor.SW_RESIZE_CURSOR,
        Cursor.SE_RESIZE_CURSOR
    };
}
