package daoc.editor.ui.texture;

import java.awt.Rectangle;

/**
 * A rectangle on a texture, in unscaled texture pixels. Rects of the same width group share their
 * width, and rects of the same height group share their height. Once the texture size is known,
 * moves and resizes keep the rect inside the texture.
 */
public class TextureRect {

    int id;
    int x, y, w, h;
    int widthGroup, heightGroup;

    /** Size of the texture, 0 while unknown. */
    private int texWidth, texHeight;

    /**
     * Creates a new rect.
     *
     * @param id the id reported to the updater
     * @param x the x coordinate
     * @param y the y coordinate
     * @param w the width
     * @param h the height
     * @param widthGroup the width group
     * @param heightGroup the height group
     */
    public TextureRect(int id, int x, int y, int w, int h, int widthGroup, int heightGroup) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.widthGroup = widthGroup;
        this.heightGroup = heightGroup;
    }

    /**
     * Sets the size of the texture the rect lies on; 0 means there is no texture.
     */
    public void setTextureSize(int w, int h) {
        texWidth = w;
        texHeight = h;
    }

    /**
     * @return the rect scaled by zoom
     */
    public Rectangle getRectangle(int zoom) {
        return new Rectangle(zoom * x, zoom * y, zoom * w, zoom * h);
    }

    /**
     * Whether the texture pixel lies on the rect or on its outline, the pixels just outside it.
     */
    public boolean hits(int x, int y) {
        return x >= this.x - 1 && x <= this.x + w && y >= this.y - 1 && y <= this.y + h;
    }

    /**
     * Tells which part of the rect a hit pixel grabs. The outline and the border pixels inside
     * it are the edges; on a rect of at most one pixel the bottom and right edges win.
     *
     * @return 1 inside (move), 2 top, 3 bottom, 4 right, 5 left edge, 6 top-left, 7 top-right,
     *         8 bottom-left, 9 bottom-right corner
     */
    public int getDragType(int x, int y) {
        boolean right = x >= this.x + w - 1;
        boolean left = !right && x <= this.x;
        boolean bottom = y >= this.y + h - 1;
        boolean top = !bottom && y <= this.y;
        if (top)
            return left ? 6 : right ? 7 : 2;
        if (bottom)
            return left ? 8 : right ? 9 : 3;
        if (right)
            return 4;
        if (left)
            return 5;
        return 1;
    }

    /**
     * Moves the rect, keeping it at 0 or more and, with a known texture size, inside the texture.
     */
    public void moveBy(int dx, int dy) {
        x += dx;
        y += dy;
        if (texWidth > 0)
            x = Math.min(x, texWidth - w);
        if (texHeight > 0)
            y = Math.min(y, texHeight - h);
        x = Math.max(x, 0);
        y = Math.max(y, 0);
    }

    /**
     * Moves the top and left edges, keeping the bottom and right edges in place. The edges stop
     * at 0 and at the opposite edge.
     */
    public void moveOriginBy(int dx, int dy) {
        int nx = Math.max(0, Math.min(x + dx, x + w));
        int ny = Math.max(0, Math.min(y + dy, y + h));
        w += x - nx;
        h += y - ny;
        x = nx;
        y = ny;
    }

    /**
     * Resizes the rect, keeping the size at 0 or more and, with a known texture size, the rect
     * inside the texture.
     */
    public void resizeBy(int dw, int dh) {
        w += dw;
        h += dh;
        if (texWidth > 0)
            w = Math.min(w, texWidth - x);
        if (texHeight > 0)
            h = Math.min(h, texHeight - y);
        w = Math.max(w, 0);
        h = Math.max(h, 0);
    }
}
