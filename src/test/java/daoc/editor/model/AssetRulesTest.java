/*
 * Checks how assets turn into pixels: a bitmap font cut from a TGA page, resizable images drawn by
 * TextureUtils from nine pieces or from a three-piece strip, and text drawn with a missing
 * TrueType file. Fonts load their page from the ui folder of the game directory. Each font test
 * therefore points the GAME_DIR setting at a fresh temp directory before it builds a Font.
 */
package daoc.editor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import daoc.editor.UIParser;
import daoc.editor.image.Font;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.nodes.FontNode;
import daoc.editor.model.nodes.TtffontNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class AssetRulesTest {

    /** A raw 32-bit top-down TGA of the image. */
    private static byte[] tga(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // Descriptor 0x28 sets the top-down bit and 8 alpha bits, so pixels go out row by row from
        // the top, each as blue, green, red, alpha.
        o.writeBytes(new byte[] {0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) w, (byte) (w >> 8), (byte) h,
            (byte) (h >> 8), 32, 0x28});
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int c = img.getRGB(x, y);
                o.writeBytes(new byte[] {(byte) c, (byte) (c >> 8), (byte) (c >> 16), (byte) (c >> 24)});
            }
        o.writeBytes(new byte[8]);
        o.writeBytes("TRUEVISION-XFILE.\0".getBytes());
        return o.toByteArray();
    }

    /**
     * Paints opaque grey from x=from to x=to inclusive on row y; the font tests use it to draw
     * marker lines.
     */
    private static void line(BufferedImage img, int y, int from, int to) {
        for (int x = from; x <= to; x++)
            img.setRGB(x, y, 0xff808080);
    }

    @Test
    public void bitmapFontCutsGlyphsAtTheOpaqueMarkerLines() throws Exception {
        BufferedImage page = new BufferedImage(16, 11, BufferedImage.TYPE_INT_ARGB);
        // The glyph at x 1-3 gets its one white pixel at page (2,1), which is (1,1) inside the
        // glyph.
        page.setRGB(2, 1, 0xffffffff);
        // row 1: glyphs 1..3 and 5..6, marker line at y=5
        line(page, 5, 0, 0);
        line(page, 5, 1, 3);
        line(page, 5, 5, 6);
        // row 2: glyph 2..5, and a run left open at the right edge
        line(page, 10, 0, 0);
        line(page, 10, 2, 5);
        line(page, 10, 13, 15);
        Path game = Files.createTempDirectory("fontgame");
        Files.createDirectories(game.resolve("ui"));
        Files.write(game.resolve("ui/f.tga"), tga(page));
        UIModel.getSettings().setProperty(Settings.GAME_DIR, game + "/");

        Font font = new Font(new FontNode(UIParser.loadElement("<x><Font><Name>f</Name><File>f.tga</File></Font></x>")));
        // Height 5 is rows 0-4, the rows above the first marker line.
        assertEquals(5, font.getHeight());
        assertEquals(3, font.getWidth("!"));
        // Glyphs follow the characters from '!' on: 3 for '!' (x 1-3), 2 for '"' (x 5-6) and 4 for
        // '#' (x 2-5 on the second row), which sum to 9.
        assertEquals(9, font.getWidth("!\"#"));
        // '$' has no glyph, because the run at x 13-15 runs into the right edge without closing,
        // so its width is 0.
        assertEquals(0, font.getWidth("$"));
        BufferedImage[] glyphs = font.getMapForColor(new Color(255, 0, 255));
        assertEquals(3, glyphs.length);
        assertEquals(5, glyphs[0].getHeight());
        // The second row's glyph spans rows 6-9, the four rows above its marker at y=10.
        assertEquals(4, glyphs[2].getHeight());
        // The map tints the glyph's opaque pixels with the given colour and leaves the rest
        // transparent.
        assertEquals(0xffff00ff, glyphs[0].getRGB(1, 1));
        assertEquals(0, glyphs[0].getRGB(0, 0));

        // An unreadable page leaves a font that measures 0 and has no colour map, rather than one
        // that throws.
        Files.write(game.resolve("ui/f.tga"), new byte[] {1, 2, 3});
        font = new Font(new FontNode(UIParser.loadElement("<x><Font><Name>f</Name><File>f.tga</File></Font></x>")));
        assertEquals(0, font.getWidth("!"));
        assertNull(font.getMapForColor(Color.WHITE));
    }

    /**
     * Two blues that tell the columns of the top middle piece apart, so the output shows how that
     * piece was tiled.
     */
    private static final int AA = 0xff0000aa, BB = 0xff0000bb;

    /** Colour of piece k (0..8, row by row) of the 6x6 texture of 2x2 pieces. */
    private static int piece(int k) {
        // Red channel k+1 makes every piece distinct; for example, piece(4) is 0xff050000.
        return 0xff000000 | (k + 1) << 16;
    }

    private static PointProperty p(int x, int y) {
        return new PointProperty(x, y);
    }

    @Test
    public void resizableImagesKeepCornersAndTileTheMiddlePieces() {
        BufferedImage tex = new BufferedImage(6, 6, BufferedImage.TYPE_INT_ARGB);
        // The top middle piece (x 2-3, y 0-1) is overwritten with an AA column and a BB column.
        for (int y = 0; y < 6; y++)
            for (int x = 0; x < 6; x++)
                tex.setRGB(x, y, y < 2 && x / 2 == 1 ? (x == 2 ? AA : BB) : piece(y / 2 * 3 + x / 2));

        BufferedImage out = new BufferedImage(10, 9, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        // Every corner and edge is 2 pixels; the centre slot is null, so (5,4) stays transparent.
        TextureUtils.drawFull(g, tex, 10, 9, 2, 2, 2, 2, 2, 2, p(0, 0), p(2, 0), p(4, 0), p(0, 2), null, p(4, 2),
                p(0, 4), p(2, 4), p(4, 4), null);
        // Corners are copied in place; the top edge repeats AA,BB from x=2 to 7, and the left,
        // right and bottom edges tile pieces 3, 5 and 7.
        int[][] expect = { // x, y, colour
            {0, 0, piece(0)}, {1, 1, piece(0)}, {9, 1, piece(2)}, {0, 8, piece(6)}, {9, 8, piece(8)},
            {2, 0, AA}, {3, 0, BB}, {6, 1, AA}, {7, 1, BB}, {0, 6, piece(3)}, {9, 2, piece(5)},
            {5, 4, 0}, {4, 8, piece(7)}, {7, 7, piece(7)}};
        for (int[] e : expect)
            assertEquals(e[0] + "," + e[1], e[2], out.getRGB(e[0], e[1]));

        out = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB);
        g = out.createGraphics();
        // A horizontal strip 7 wide placed at (1,3): piece 6 at the left end, the AA/BB middle
        // tiled from x=3 and piece 2 at the right end.
        TextureUtils.drawHStrip(g, tex, 7, 2, 2, 2, 2, p(0, 4), p(2, 0), p(5, 0), null, 1, 3);
        // A vertical strip 8 tall placed at (8,1): piece 0 on top, piece 3 tiled down the middle
        // and piece 6 at the bottom, leaving rows 0 and 9 empty.
        TextureUtils.drawVStrip(8, 1, g, tex, 2, 8, 2, 2, 2, p(0, 0), p(0, 2), p(0, 4), null);
        expect = new int[][] {
            {0, 3, 0}, {1, 3, piece(6)}, {3, 4, AA}, {4, 4, BB}, {5, 3, AA}, {6, 3, piece(2)}, {7, 4, piece(2)},
            {8, 0, 0}, {8, 1, piece(0)}, {9, 4, piece(3)}, {9, 6, piece(3)}, {8, 8, piece(6)}, {8, 9, 0}};
        for (int[] e : expect)
            assertEquals(e[0] + "," + e[1], e[2], out.getRGB(e[0], e[1]));
    }

    @Test
    public void textDrawsWithoutItsTrueTypeFileAndAfterACutColourCode() throws Exception {
        Path game = Files.createTempDirectory("fontgame");
        UIModel.getSettings().setProperty(Settings.GAME_DIR, game + "/");
        BufferedImage out = new BufferedImage(8, 12, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        Font ttf = new Font(new TtffontNode(
                UIParser.loadElement("<x><TTFFont><Name>t</Name><File>gone.ttf</File></TTFFont></x>")));
        // With the .ttf file missing, the font measures 0 and drawString paints nothing, which the
        // loop checks over every pixel.
        assertEquals(0, ttf.getWidth("a b"));
        ttf.drawString(g, 0, 1, "a b", null, Color.WHITE, 999, 0, 8, 12, false);
        for (int p : out.getRGB(0, 0, 8, 12, null, 0, 8))
            assertEquals(0, p);

        // one glyph '!', 2 wide, with a white pixel at (0,1)
        BufferedImage page = new BufferedImage(4, 6, BufferedImage.TYPE_INT_ARGB);
        page.setRGB(1, 1, 0xffffffff);
        line(page, 5, 0, 2);
        Files.createDirectories(game.resolve("ui"));
        Files.write(game.resolve("ui/f.tga"), tga(page));
        Font font = new Font(new FontNode(UIParser.loadElement("<x><Font><Name>f</Name><File>f.tga</File></Font></x>")));
        font.drawString(g, 0, 1, "!~!!", null, Color.WHITE, 999, 0, 8, 12, false);
        // Glyphs are 2 wide with their white pixel in column 0, so white at x=4 can only come from
        // a '!' drawn after the '~'.
        assertEquals(0xffffffff, out.getRGB(4, 1));
    }
}
