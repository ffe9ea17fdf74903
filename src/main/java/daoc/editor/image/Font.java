/*
 * Renders text for an editor preview from either a bitmap glyph sheet or a TrueType file, chosen
 * by whether the asset node is a TtffontNode. The constructor and update read the node's name and
 * file and call load, which either builds a sized java.awt.Font with its FontMetrics or slices the
 * sheet into glyph images. getWidth and drawString then measure and draw text from that state.
 * Bitmap drawing tints glyphs through getMapForColor, which caches one recolored glyph array per
 * Color. drawRow lays out a multi-column row by calling drawString once per column, optionally
 * after a leading icon.
 */
package daoc.editor.image;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.AssetNode;
import daoc.editor.model.nodes.TtffontNode;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.LookupOp;
import java.awt.image.LookupTable;
import java.awt.image.ShortLookupTable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.ImageIcon;

public class Font implements Asset {

    /**
     * Small icon that drawRow draws before the first column when an icon size is given; one image
     * is shared by every instance.
     */
    @SuppressWarnings("deprecation")
    private static final Image icon = new ImageIcon("icons/icon16.gif").getImage();

    private String name;

    private String file;

    private BufferedImage page;

    /**
     * Line height in pixels: the TrueType size, or the tallest glyph row found on the sheet; also
     * the vertical step between wrapped lines.
     */
    private int rowHeight;

    private AssetNode node;    

    /**
     * Tinted copies of defaultChars keyed by Color; replaced on update and cleared on each bitmap
     * load so glyphs from an old sheet are not reused.
     */
    private HashMap<Color,BufferedImage[]> colorMaps;

    /**
     * Untinted glyphs in sheet order; index i holds the glyph for character code i + 33, as
     * getWidth and drawString use it.
     */
    private BufferedImage[] defaultChars;
    
    private java.awt.Font ttffont;
    private FontMetrics fontmet;

    public Font(AssetNode assetNode) {
        update(assetNode);
    }

    public void update(AssetNode assetNode) {
        this.node = assetNode;
        this.name = assetNode.getName();
        this.file = assetNode.getFilename();
        colorMaps = new HashMap<Color,BufferedImage[]>();
        load();
    }

    public String getName() {
        return name;
    }

    public BufferedImage getImage() {
        // TrueType fonts have no sheet, so a placeholder image is read from disk on every call.
        if(node instanceof TtffontNode)
            return ImageLoader.loadImage("images/ttffont.tga", false); // Special image to represent TTF font
        return page;
    }

    public AssetNode getNode() {
        return node;
    }

    private void load() {
        if(node instanceof TtffontNode) {
            try (FileInputStream in = new FileInputStream(UIModel.getSettings().getGameDir() + file)) {
                ttffont = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in);
            } catch (FileNotFoundException fex) {
                Log.addError(Messages.getString("TTFFont.FileNotFound") + file + "\""); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (Exception e) {
                Log.addError(Messages.getString("TTFFont.ErrorLoading") + file + "\""); //$NON-NLS-1$ //$NON-NLS-2$
            }
            // A failed read never assigns ttffont, so the font is only resized and fontmet only
            // created when a font is present.
            if(ttffont != null) {
                // Resize font to specified size:
                ttffont = ttffont.deriveFont(java.awt.Font.PLAIN, node.getHeight());
                // Create font metrics:
                BufferedImage im = new BufferedImage(1000, 100, BufferedImage.TYPE_INT_RGB);
                // FontMetrics needs a Graphics context; a scratch image supplies one, and its
                // graphics are disposed at once.
                Graphics g = im.createGraphics();
                fontmet = g.getFontMetrics(ttffont);
                g.dispose();
            }
            // Set even when the file failed to load, so line stepping still uses the configured
            // size.
            rowHeight = node.getHeight(); // Shortly, row height == font size
            return;
        }
        
        final int opaque = 0xff000000;
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;

        // State is reset first so a sheet that fails to load leaves the font empty: getWidth then
        // returns 0, and drawing stops because getMapForColor returns null.
        colorMaps.clear();
        page = null;
        defaultChars = null;
        rowHeight = 0;

        page = ImageLoader.loadImage(UIModel.getSettings().getGameDir() + file, true);

        if(page != null) {

            List<BufferedImage> glyphs = new ArrayList<BufferedImage>(256);
            int width = page.getWidth();
            int height = page.getHeight();

            // Rows and glyphs are delimited by fully opaque marker pixels
            for(int y = 0; y < height; y++) {
                // An opaque pixel in column 0 ends a glyph row at this y, and the row's glyphs
                // span from top up to but not including this marker row. Example: with top 0 and a
                // marker at y 15, rh is 15 and the next row starts at top 16.
                if((page.getRGB(0, y) & 0xff000000) == opaque) {
                    boolean reading = false;
                    bottom = y;
                    int rh = bottom - top;
                    if(rh > rowHeight)
                        rowHeight = rh;
                    // Runs of opaque pixels on the marker row give each glyph's horizontal extent.
                    // A run from x 1 to 8 followed by a non-opaque pixel at 9 yields the subimage
                    // at (1, top) with width 8 and height rh. A run that reaches the right edge is
                    // never closed, so it adds no glyph.
                    for(int x = 1; x < width; x++) {
                        if((page.getRGB(x, y) & 0xff000000) == opaque) {
                            if(!reading) {
                                reading = true;
                                left = x;
                            }
                        }
                        else {
                            if(reading) {
                                reading = false;
                                right = x;
                                if(left + right - left <= page.getWidth()
                                && top + rh <= page.getHeight())
                                    glyphs.add(page.getSubimage(left, top, right - left, rh));
                            }
                        }
                    }
                    top = bottom + 1;
                }
            }

            defaultChars = glyphs.toArray(new BufferedImage[0]);

        }
    }

    public int getHeight() {
        return rowHeight;
    }

    /**
     * For TrueType the metrics measure the whole string. For a sheet, the widths of matching
     * glyphs are summed with no gap between them, and characters outside the glyph range add
     * nothing.
     */
    public int getWidth(String msg) {
        if(node instanceof TtffontNode)
            return fontmet == null ? 0 : fontmet.stringWidth(msg);
        if(defaultChars == null)
            return 0;
        int ret = 0;
        int clen = defaultChars.length;
        int len = msg.length();
        for(int i=0; i<len; i++) {
            int ch = msg.charAt(i);
            // Spaces use the width of the glyph at index 72 rather than a glyph of their own.
            if(ch == ' ')
                ret += defaultChars[72].getWidth();
            else {
                // Codes below 33 or past the glyph count fall outside the array and are skipped;
                // '!' (33) maps to index 0.
                int idx = ch - 33;
                if(idx >= 0 && idx < clen) {
                    BufferedImage img = defaultChars[idx];
                    if(img != null)
                        ret += img.getWidth();
                }
            }
        }
        return ret;
    }
    
    /**
     * Draws msg from (x, y) inside a box of the given width and height. It wraps only when multi
     * is true and stops once a line's bottom would pass y + height. A '\n' always starts a new
     * line, and '~RRGGBB' recolors the characters after it. The first maxchars - 1 characters are
     * the most read, so drawRow's 999 allows 998.
     */
    public final void drawString(Graphics g, int x, int y, String msg,
                                 ImageObserver obs, Color col, int maxchars,
                                 int linepadding, int width, int height, boolean multi) {
        int curX = x;
        // Drawing starts one pixel above y, and each new line moves down by rowHeight plus
        // linepadding.
        int curY = y - 1;
        int spacewidth=0;

        if(node instanceof TtffontNode) {
            // Nothing is drawn when the TrueType file did not load.
            if(ttffont == null) return;
            g.setFont(ttffont);
            g.setColor(col);
            // A TrueType space advances by the measured space width plus one pixel, like the extra
            // pixel added for bitmap spaces.
            spacewidth = getWidth(" ")+1;
        }
        else {
            // The tinted glyph array is kept in the static chars field, which is shared by all
            // instances, swapped by color codes below and set back to null when drawing ends.
            chars = getMapForColor(col);
            if(chars == null) return;
        }

        int len = Math.min(msg.length(), maxchars - 1);

        for(int i=0; i<len; i++) {
            int ch = msg.charAt(i);
            int idx = ch - 33;
            if (ch == '\n') {
                curX = x;
                curY += rowHeight + linepadding;
                // A line break is taken even when multi is false; drawing ends when the new line
                // would not fit in the box.
                if(curY + rowHeight > y + height) break;
            }
            else if(ch == '~') {
                // "~RRGGBB" switches the text color
                if(i + 6 >= msg.length()) continue;
                char r1 = msg.charAt(i+1);
                char r2 = msg.charAt(i+2);
                char g1 = msg.charAt(i+3);
                char g2 = msg.charAt(i+4);
                char b1 = msg.charAt(i+5);
                char b2 = msg.charAt(i+6);
                // If fewer than six characters follow the '~' or they are not hex, only the '~' is
                // skipped and they are drawn as text; on success the loop also skips them.
                String cnum = ""+r1+r2+g1+g2+b1+b2;
                if(node instanceof TtffontNode) {
                    try {
                        int chex = Integer.parseInt(cnum,16);
                        Color newColor = new Color(chex);
                        g.setColor(newColor);
                        i+=6;
                    } catch(NumberFormatException e) {}
                }
                else {
                    try {
                        int chex = Integer.parseInt(cnum,16);
                        Color newColor = new Color(chex);
                        chars = getMapForColor(newColor);
                        i+=6;
                    } catch(NumberFormatException e) {}
                }
            }
            else if(ch == ' ') {
                if(node instanceof TtffontNode)
                    curX += spacewidth;
                else 
                    curX += chars[72].getWidth() + 1;
                // A space that passes the right edge ends single-line drawing, or with multi moves
                // to the start of the next line.
                if(curX > x + width) {
                    if(!multi) break;
                    curX = x;
                    curY += rowHeight + linepadding; 
                    if (curY + rowHeight > y + height) break;
                }
            }
            else {
                // TrueType only needs a code of 33 or more, while bitmap glyphs also need an index
                // inside the current array; other control characters are skipped in both modes.
                if(idx >= 0 && (node instanceof TtffontNode || (chars != null && idx < chars.length))) {
                    if(node instanceof TtffontNode) {
                        // TTF specific part:
                        int w = getWidth(String.valueOf(msg.charAt(i)));
                        if(w+curX > x+width) {
                            if(!multi) break;
                            curX = x;
                            curY += rowHeight + linepadding;
                            if (curY + rowHeight > y + height) break;
                        }
                        g.drawString(String.valueOf(msg.charAt(i)), curX, curY+node.getHeight()-2);
                        curX += w;
                    }
                    else {
                        currentChar = chars[idx];
                        // A glyph that would cross the right edge either ends single-line drawing
                        // or is moved to the start of the next line before it is drawn.
                        if(currentChar.getWidth() + curX > x + width) {
                            if(!multi) break;
                            curX = x;
                            curY += rowHeight + linepadding; 
                            if (curY + rowHeight > y + height) break;						    
                        }
                        g.drawImage(currentChar, curX, curY, obs);
                        curX += currentChar.getWidth();
                    }
                }
            }
        }
        chars = null;  // Make sure the garbage collector gets it
    }

    /**
     * In this variant a TrueType font draws the whole message in one call at y plus size minus 2,
     * with no wrapping, color codes or maxchars limit; the bitmap path matches drawString.
     */
    public final void drawStringOld(Graphics g, int x, int y, String msg,
                                 ImageObserver obs, Color col, int maxchars,
                                 int linepadding, int width, int height, boolean multi) {
        int curX = x;
        int curY = y - 1;

        if(node instanceof TtffontNode) {
            // TTF font specific part
            g.setFont(ttffont);
            g.setColor(col);
            g.drawString(msg, x, y+node.getHeight()-2);
            return; // no need to do anything more
        }
        
        chars = getMapForColor(col);
        if(chars == null) return;

        int len = Math.min(msg.length(), maxchars - 1);

        for(int i=0; i<len; i++) {
            int ch = msg.charAt(i);
            int idx = ch - 33;
            if (ch == '\n') {
                curX = x;
                curY += rowHeight + linepadding;
                if(curY + rowHeight > y + height) break;
            }
            else if(ch == '~') {
                if(i + 6 >= msg.length()) continue;
                char r1 = msg.charAt(i+1);
                char r2 = msg.charAt(i+2);
                char g1 = msg.charAt(i+3);
                char g2 = msg.charAt(i+4);
                char b1 = msg.charAt(i+5);
                char b2 = msg.charAt(i+6);
                String cnum = ""+r1+r2+g1+g2+b1+b2;
                try {
                    int chex = Integer.parseInt(cnum,16);
                    Color newColor = new Color(chex);
                    chars = getMapForColor(newColor);
                    i+=6;
                } catch(NumberFormatException e) {}
            }
            else if(ch == ' ') {
                curX += chars[72].getWidth() + 1;
                if(curX > x + width) {
                    if(!multi) break;
                    curX = x;
                    curY += rowHeight + linepadding; 
                    if (curY + rowHeight > y + height) break;
                }
            }
            else if(idx >= 0 && idx < chars.length) {
                currentChar = chars[idx];
                if(currentChar.getWidth() + curX > x + width) {
                    if(!multi) break;
                    curX = x;
                    curY += rowHeight + linepadding; 
                    if (curY + rowHeight > y + height) break;						    
                }
                g.drawImage(currentChar, curX, curY, obs);
                curX += currentChar.getWidth();
            }
        }
        chars = null;  // Make sure the garbage collector gets it
    }

    /**
     * Static scratch fields set while drawing, shared by every Font instance.
     */
    private static BufferedImage currentChar;

    private static BufferedImage[] chars;

    /**
     * Draws each column label at its own x on the row's y, on a single line. With iconsize 16 and
     * textoffset 4, the icon sits at column 0's x. Column 0's text starts 20 pixels in and later
     * columns start 16 pixels in, because textoffset is removed after the first column. The width
     * passed is the column's x plus its width.
     */
    public void drawRow(Graphics g, MultiColumnString mcs,
                        int textoffset, ImageObserver obs,
                        Color col, int iconsize) {

        int icoOffset=textoffset;

        if (iconsize > 0) {
            g.drawImage(icon, mcs.getX(0), mcs.getY(), obs);
            icoOffset+=iconsize;
        }

        for(int i=0; i<mcs.size(); i++) {
            drawString(g, icoOffset + mcs.getX(i), mcs.getY(), mcs.getLabel(i), obs, col, 999, 0, 
                       mcs.getX(i) + mcs.getWidth(i), mcs.getHeight(), false);
            if(i == 0) icoOffset-=textoffset;
        }
    }

    /**
     * Returns null when there are no sheet glyphs, as for a TrueType font or a sheet that failed
     * to load. Otherwise each glyph is filtered once per Color and cached, so later draws in the
     * same color reuse the array; Color keys compare by RGBA value.
     */
    public BufferedImage[] getMapForColor(Color c) {
        if(defaultChars != null) {
            BufferedImage[] chars = colorMaps.get(c);
            if(chars == null) {
                LookupOp lop = new LookupOp(getLookup(c), null);
                BufferedImage[] newchars = new BufferedImage[defaultChars.length];
                for(int i=0; i<defaultChars.length; i++) {
                    newchars[i] = lop.filter(defaultChars[i], null);
                }
                colorMaps.put(c, newchars);
                chars = newchars;
            }
            return chars;
        }
        return null;
    }
    
    /**
     * Per-channel tables rewritten by every getLookup call; alpha stays the identity, so glyph
     * transparency is kept.
     */
    private static short[] red   = new short[256];
    private static short[] green = new short[256];
    private static short[] blue  = new short[256];
    private static short[] alpha = new short[256];
    
    static {
        for(short i=0; i<256; i++) {
            alpha[i] = i;
        }
    }

    /**
     * Scales each channel by the target component over 255 and truncates. Example: for Color(255,
     * 128, 0), red maps 200 to 200, green maps 200 to 100 because 128/255 * 200 is about 100.4,
     * and blue is always 0.
     */
    private final LookupTable getLookup(Color c) {
        float r = c.getRed()   / 255.0f;
        float g = c.getGreen() / 255.0f;
        float b = c.getBlue()  / 255.0f;
        for(short i=0; i<256; i++) {
            red[i]   = (short) (r * i);
            green[i] = (short) (g * i);
            blue[i]  = (short) (b * i);
        }
        return new ShortLookupTable(0, new short[][]{red,green,blue,alpha});
    }

}
