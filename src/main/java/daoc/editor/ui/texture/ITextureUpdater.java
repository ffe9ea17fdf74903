package daoc.editor.ui.texture;

/**
 * Listener told when the selected texture rect changes its position, size or selection.
 */
public interface ITextureUpdater {

    /**
     * Rect idx is now selected and has this position, size and width and height groups.
     *
     * @param idx the id of the rect
     * @param x the x coordinate in texture pixels
     * @param y the y coordinate in texture pixels
     * @param w the width in texture pixels
     * @param h the height in texture pixels
     * @param wg the width group; rects of one width group share their width
     * @param hg the height group; rects of one height group share their height
     */
    void updateSelected(int idx, int x, int y, int w, int h, int wg, int hg);
}
