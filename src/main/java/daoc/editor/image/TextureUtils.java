package daoc.editor.image;

import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

/**
 * Draws resizable images out of texture pieces: nine-slice frames and three-part horizontal or
 * vertical strips. Corner and end pieces keep their size; the middle pieces are tiled over the
 * space left between them. Each PointProperty gives the top-left of a piece in the texture; a
 * null piece is skipped, and a piece is cut down to the part that lies inside the texture.
 */
public final class TextureUtils {

    private TextureUtils() {
    }

    /**
     * Draws a nine-slice frame filling (0, 0, width, height).
     *
     * @param g      the graphics to draw on
     * @param img    the texture
     * @param width  the width to fill
     * @param height the height to fill
     * @param leftW  the width of the left pieces
     * @param midW   the width of the middle pieces
     * @param rightW the width of the right pieces
     * @param topH   the height of the top pieces
     * @param midH   the height of the middle pieces
     * @param botH   the height of the bottom pieces
     * @param tl     the top-left piece
     * @param tm     the top-middle piece
     * @param tr     the top-right piece
     * @param ml     the middle-left piece
     * @param mm     the centre piece
     * @param mr     the middle-right piece
     * @param bl     the bottom-left piece
     * @param bm     the bottom-middle piece
     * @param br     the bottom-right piece
     * @param obs    the image observer
     */
    public static void drawFull(Graphics g, BufferedImage img, int width, int height,
                                int leftW, int midW, int rightW, int topH, int midH, int botH,
                                PointProperty tl, PointProperty tm, PointProperty tr,
                                PointProperty ml, PointProperty mm, PointProperty mr,
                                PointProperty bl, PointProperty bm, PointProperty br,
                                ImageObserver obs) {
        drawFullAtHeight(g, img, width, height, leftW, midW, rightW, topH, midH, botH,
                         tl, tm, tr, ml, mm, mr, bl, bm, br, obs, 0);
    }

    /**
     * Draws a nine-slice frame filling (0, y, width, height).
     *
     * @param g      the graphics to draw on
     * @param img    the texture
     * @param width  the width to fill
     * @param height the height to fill
     * @param leftW  the width of the left pieces
     * @param midW   the width of the middle pieces
     * @param rightW the width of the right pieces
     * @param topH   the height of the top pieces
     * @param midH   the height of the middle pieces
     * @param botH   the height of the bottom pieces
     * @param tl     the top-left piece
     * @param tm     the top-middle piece
     * @param tr     the top-right piece
     * @param ml     the middle-left piece
     * @param mm     the centre piece
     * @param mr     the middle-right piece
     * @param bl     the bottom-left piece
     * @param bm     the bottom-middle piece
     * @param br     the bottom-right piece
     * @param obs    the image observer
     * @param y      the top of the frame
     */
    public static void drawFullAtHeight(Graphics g, BufferedImage img, int width, int height,
                                        int leftW, int midW, int rightW,
                                        int topH, int midH, int botH,
                                        PointProperty tl, PointProperty tm, PointProperty tr,
                                        PointProperty ml, PointProperty mm, PointProperty mr,
                                        PointProperty bl, PointProperty bm, PointProperty br,
                                        ImageObserver obs, int y) {
        drawRow(g, img, 0, y, width, topH, topH, leftW, midW, rightW, tl, tm, tr, obs);
        drawRow(g, img, 0, y + topH, width, height - topH - botH, midH, leftW, midW, rightW,
                ml, mm, mr, obs);
        drawRow(g, img, 0, y + height - botH, width, botH, botH, leftW, midW, rightW,
                bl, bm, br, obs);
    }

    /**
     * Draws a horizontal strip at (x, y): the left piece, the repeat piece tiled over
     * width - leftW - rightW, then the right piece.
     *
     * @param g      the graphics to draw on
     * @param img    the texture
     * @param width  the width of the strip
     * @param height the height of the strip and of its pieces
     * @param leftW  the width of the left piece
     * @param midW   the width of the repeat piece
     * @param rightW the width of the right piece
     * @param left   the left piece
     * @param repeat the repeat piece
     * @param right  the right piece
     * @param obs    the image observer
     * @param x      the left of the strip
     * @param y      the top of the strip
     */
    public static void drawHStrip(Graphics g, BufferedImage img, int width, int height,
                                  int leftW, int midW, int rightW,
                                  PointProperty left, PointProperty repeat, PointProperty right,
                                  ImageObserver obs, int x, int y) {
        drawRow(g, img, x, y, width, height, height, leftW, midW, rightW, left, repeat, right, obs);
    }

    /**
     * Draws a vertical strip at (x, y): the top piece, the repeat piece tiled over
     * height - topH - botH, then the bottom piece.
     *
     * @param x      the left of the strip
     * @param y      the top of the strip
     * @param g      the graphics to draw on
     * @param img    the texture
     * @param width  the width of the strip and of its pieces
     * @param height the height of the strip
     * @param topH   the height of the top piece
     * @param midH   the height of the repeat piece
     * @param botH   the height of the bottom piece
     * @param top    the top piece
     * @param repeat the repeat piece
     * @param bottom the bottom piece
     * @param obs    the image observer
     */
    public static void drawVStrip(int x, int y, Graphics g, BufferedImage img, int width, int height,
                                  int topH, int midH, int botH,
                                  PointProperty top, PointProperty repeat, PointProperty bottom,
                                  ImageObserver obs) {
        tile(g, img, top, width, topH, x, y, width, topH, obs);
        tile(g, img, repeat, width, midH, x, y + topH, width, height - topH - botH, obs);
        tile(g, img, bottom, width, botH, x, y + height - botH, width, botH, obs);
    }

    /**
     * Draws one row of three pieces, each pieceH high in the texture, over a row rowH high.
     */
    private static void drawRow(Graphics g, BufferedImage img, int x, int y, int width, int rowH,
                                int pieceH, int leftW, int midW, int rightW,
                                PointProperty left, PointProperty mid, PointProperty right,
                                ImageObserver obs) {
        tile(g, img, left, leftW, pieceH, x, y, leftW, rowH, obs);
        tile(g, img, mid, midW, pieceH, x + leftW, y, width - leftW - rightW, rowH, obs);
        tile(g, img, right, rightW, pieceH, x + width - rightW, y, rightW, rowH, obs);
    }

    /**
     * Fills (dx, dy, dw, dh) with the w x h piece at src, repeated from the top-left. Nothing is
     * drawn for a null piece, an empty area or a piece lying outside the texture.
     */
    private static void tile(Graphics g, BufferedImage img, PointProperty src, int w, int h,
                             int dx, int dy, int dw, int dh, ImageObserver obs) {
        if (src == null || dw <= 0 || dh <= 0) {
            return;
        }
        Rectangle piece = new Rectangle(src.getX(), src.getY(), w, h)
                .intersection(new Rectangle(0, 0, img.getWidth(), img.getHeight()));
        if (piece.isEmpty()) {
            return;
        }
        if (dw <= piece.width && dh <= piece.height) {
            g.drawImage(img, dx, dy, dx + dw, dy + dh,
                        piece.x, piece.y, piece.x + dw, piece.y + dh, obs);
        } else {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setPaint(new TexturePaint(
                    img.getSubimage(piece.x, piece.y, piece.width, piece.height),
                    new Rectangle(dx, dy, piece.width, piece.height)));
            g2.fillRect(dx, dy, dw, dh);
            g2.dispose();
        }
    }
}
