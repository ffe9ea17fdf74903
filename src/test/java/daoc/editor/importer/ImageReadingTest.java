/*
 * Checks image decoding at two levels. TGA files are built byte by byte in memory, written to temp
 * files and decoded by TGAReader, which must give the same pixels for raw or run-length packets,
 * either row order and 24 or 32 bits, and must refuse broken input with IOException. ImageLoader
 * is then checked for choosing a format by file extension, loading the stub game's stock images
 * and logging warnings to the shared Log. The Log is cleared first, so the warning counts cover
 * only this test's calls.
 */
package daoc.editor.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import daoc.editor.Log;
import daoc.editor.LogEntry;
import daoc.editor.Messages;
import daoc.editor.image.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;

import tga.TGAReader;

public class ImageReadingTest {

    /**
     * Stock images come from the stub.game system property, or from stubs/game when it is unset.
     */
    private static final String STOCK = System.getProperty("stub.game", "stubs/game") + "/ui/atlantis/";

    /** Writes a true-color TGA (type 2 or 10) of the pixels, stored bottom-up unless topDown. */
    static byte[] tga(int w, int h, int depth, boolean rle, boolean topDown, int[] argb) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // Header per the TGA format: no image ID, no colour map, type 10 for run-length or 2 for
        // raw, then nine zero bytes for the colour map spec and the origin.
        o.write(0);
        o.write(0);
        o.write(rle ? 10 : 2);
        o.writeBytes(new byte[9]);
        o.writeBytes(new byte[] {(byte) w, (byte) (w >> 8), (byte) h, (byte) (h >> 8), (byte) depth});
        // Descriptor bit 0x20 marks top-down rows; 32-bit files also declare 8 alpha bits.
        o.write((topDown ? 0x20 : 0) | (depth == 32 ? 8 : 0));
        // Rows are reordered into file order: bottom-up, file row r holds image row h-1-r, so with
        // h=4 the first row written is image row 3.
        int[] p = new int[w * h];
        for (int r = 0; r < h; r++)
            System.arraycopy(argb, (topDown ? r : h - 1 - r) * w, p, r * w, w);
        for (int i = 0; i < p.length;) {
            // a run packet repeats one pixel, a raw packet lists pixels up to the next run
            boolean run = rle && i + 1 < p.length && p[i + 1] == p[i];
            // Without rle, n stays 1, so each pixel is written bare with no packet header.
            int n = 1;
            // A run grows while pixels equal the first one; a raw packet grows until the next two
            // pixels are equal, leaving them to start a run; both stop at 128, the largest packet
            // the format allows.
            while (rle && i + n < p.length && n < 128
                    && (run ? p[i + n] == p[i] : i + n + 1 >= p.length || p[i + n] != p[i + n + 1]))
                n++;
            if (rle)
                o.write(run ? 0x7f + n : n - 1);
            for (int k = 0; k < (run ? 1 : n); k++)
                for (int b = 0; b < depth / 8; b++)
                    o.write(p[i + k] >> 8 * b);
            i += n;
        }
        // Footer: zero extension and developer-area offsets, then the TGA 2.0 signature.
        o.writeBytes(new byte[8]);
        o.writeBytes("TRUEVISION-XFILE.\0".getBytes());
        return o.toByteArray();
    }

    private static BufferedImage read(byte[] data) throws IOException {
        // The reader takes a File, so the bytes go through a temp file.
        Path f = Files.createTempFile("img", ".tga");
        Files.write(f, data);
        return new TGAReader().readTGAFile(f.toFile());
    }

    @Test
    public void rleAndRawTgaGiveTheSamePixelsInEitherRowOrder() throws Exception {
        // runs cross row ends in both row orders
        int w = 5, h = 4;
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++)
            px[i] = i < 7 || i > 11 && i < 15 ? 0x80112233 : 0xff000000 | i * 0x010203;
        for (int depth : new int[] {24, 32})
            for (boolean rle : new boolean[] {false, true})
                for (boolean top : new boolean[] {false, true}) {
                    BufferedImage img = read(tga(w, h, depth, rle, top, px));
                    for (int y = 0; y < h; y++)
                        for (int x = 0; x < w; x++)
                            assertEquals(depth + " " + rle + " " + top + " " + x + "," + y,
                                    depth == 32 ? px[y * w + x] : px[y * w + x] | 0xff000000, img.getRGB(x, y));
                }

        byte[] good = tga(w, h, 24, true, false, px);
        byte[] wide = good.clone();
        // Byte 12 is the low byte of the width, so the header claims 50x4 pixels.
        wide[12] = 50; // more pixels than the packets hold
        // Each of these must fail: a copy one byte short, the widened header and a 16-bit file.
        for (byte[] b : new byte[][] {Arrays.copyOf(good, good.length - 1), wide, tga(w, h, 16, false, false, px)})
            try {
                read(b);
                fail("read a broken file");
            } catch (IOException e) {
                // refused
            }
    }

    private static int warnings(String text) {
        int n = 0;
        for (LogEntry e : Log.getEntries())
            if (e.type == LogEntry.MSG_WARN && e.message.contains(text))
                n++;
        return n;
    }

    @Test
    public void loaderPicksTheReaderByExtensionAndWarnsAboutTheRest() throws Exception {
        // Extensions match regardless of case and of any directory before the name.
        assertEquals(ImageLoader.TGA, ImageLoader.getType("a.TGA"));
        assertEquals(ImageLoader.BMP, ImageLoader.getType("dir/b.Bmp"));
        assertEquals(ImageLoader.DDS, ImageLoader.getType("c.dds"));
        // An empty extension, no dot at all and an unsupported extension all map to UNKNOWN.
        for (String s : new String[] {"d.", "e", "f.png"})
            assertEquals(s, ImageLoader.UNKNOWN, ImageLoader.getType(s));
        assertEquals(128, ImageLoader.loadImage(STOCK + "frame.tga", true).getWidth());
        assertEquals(64, ImageLoader.loadImage(STOCK + "logo.bmp", true).getWidth());
        assertNotNull(ImageLoader.loadImage(STOCK + "buttons.dds", true));

        Path dir = Files.createTempDirectory("imgs");
        File odd = dir.resolve("odd.bmp").toFile();
        ImageIO.write(new BufferedImage(3, 4, BufferedImage.TYPE_INT_RGB), "bmp", odd);
        // The .png copy holds valid BMP data, so rejecting it shows the choice goes by extension
        // alone.
        Files.copy(odd.toPath(), dir.resolve("odd.png"));
        Log.clear();
        // A 3x4 image still loads, but it logs one size warning naming its path.
        assertEquals(3, ImageLoader.loadImage(odd.getPath(), true).getWidth());
        assertEquals(1, warnings(Messages.getString("ImageLoader.ImageSize") + odd.getPath()));
        assertNull(ImageLoader.loadImage(dir + "/odd.png", true));
        // With false as the second argument, the missing file gives null and no warning, which is
        // why the total below is 3: the size warning, the extension warning and the single
        // not-found warning.
        assertNull(ImageLoader.loadImage(dir + "/none.tga", false));
        assertNull(ImageLoader.loadImage(dir + "/none.dds", true));
        assertEquals(1, warnings(Messages.getString("ImageLoader.UnknownImageExtension")));
        assertEquals(1, warnings(Messages.getString("ImageLoader.FileNotFound") + dir + "/none.dds"));
        assertEquals(3, Log.getWarnings());
    }
}
