/*
 * Lets the user choose an installed font family, a style and a point size, with a label that
 * previews the choice. On Create it renders the font's glyphs into an image page and saves it as a
 * TGA file. getSelectedFont builds the Font from the three lists' selections and serves both the
 * preview and the rendering. The style names and stylebits are parallel arrays, so a style's index
 * picks its Font bits. The dialog is modal, so the constructor does not return from setVisible
 * until Create or Cancel disposes it.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import tga.TGAFile;

public class FontGeneratorDialog extends JDialog implements ActionListener, ListSelectionListener
{
    /**
     * Sizes are kept as strings for the list and parsed back to int in getSelectedFont, so every
     * entry must be a plain integer.
     */
    private static final String[] sizes =
    {
        "6", "7", "8", "9", "10", "11", "12", "13", "14", "16", "18", "24",
        "26", "28", "36", "48", "72"
    };

    private static final String[] styles =
    {
        Messages.getString("FontGeneratorDialog.Plain"), Messages.getString("FontGeneratorDialog.Italic"),
        Messages.getString("FontGeneratorDialog.Bold"), Messages.getString("FontGeneratorDialog.BoldItalic")
    };

    /**
     * Same order as styles; index 3, the last style, combines the italic and bold bits.
     */
    private static final int[] stylebits =
    {
        Font.PLAIN, Font.ITALIC, Font.BOLD, Font.ITALIC + Font.BOLD
    };

    private JList<String> lstFonts;
    private JList<String> lstStyles;
    private JList<String> lstSizes;
    private JButton btnCreate;
    private JButton btnCancel;
    private JLabel labPreview;

    public FontGeneratorDialog(JFrame parent)
    {
        super(parent, true);
        setResizable(false);
        setTitle(Messages.getString("FontGeneratorDialog.FontGenerator"));
        setModal(true);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

        // Fonts panel
        lstFonts = new JList<>(env.getAvailableFontFamilyNames());
        lstFonts.setSelectedIndex(0);
        JScrollPane jspFonts = new JScrollPane(lstFonts);
        jspFonts.setPreferredSize(new Dimension(200, 120));
        JPanel panFonts = new JPanel();
        panFonts.setBorder(new TitledBorder(Messages.getString("FontGeneratorDialog.Font")));
        panFonts.add(jspFonts);

        // Styles panel
        lstStyles = new JList<>(styles);
        lstStyles.setSelectedIndex(0);
        JScrollPane jspStyles = new JScrollPane(lstStyles);
        jspStyles.setPreferredSize(new Dimension(80, 120));
        JPanel panStyles = new JPanel();
        panStyles.setBorder(new TitledBorder(Messages.getString("FontGeneratorDialog.Style")));
        panStyles.add(jspStyles);

        // Sizes panel
        lstSizes = new JList<>(sizes);
        // Index 6 selects "12" as the starting size.
        lstSizes.setSelectedIndex(6);
        JScrollPane jspSizes = new JScrollPane(lstSizes);
        jspSizes.setPreferredSize(new Dimension(80, 120));
        JPanel panSizes = new JPanel();
        panSizes.setBorder(new TitledBorder(Messages.getString("FontGeneratorDialog.Size")));
        panSizes.add(jspSizes);

        // Preview panel
        JPanel panPreview = new JPanel();
        panPreview.setBorder(new TitledBorder(Messages.getString("FontGeneratorDialog.Preview")));
        panPreview.setPreferredSize(new Dimension(300, 120));

        labPreview = new JLabel(Messages.getString("FontGeneratorDialog.PreviewText"));
        // All three lists already have a selection, which getSelectedFont needs for its lookups.
        labPreview.setFont(getSelectedFont());
        panPreview.setLayout(new BorderLayout());
        panPreview.add(labPreview, BorderLayout.CENTER);

        // Button panel
        JPanel panButtons = new JPanel();

        btnCreate = new JButton(Messages.getString("FontGeneratorDialog.Create"));
        btnCreate.addActionListener(this);
        panButtons.add(btnCreate);

        btnCancel = new JButton(Messages.getString("FontGeneratorDialog.Cancel"));
        btnCancel.addActionListener(this);
        panButtons.add(btnCancel);

        // Root panels.
        JPanel panTop = new JPanel();
        panTop.add(panFonts);
        panTop.add(panStyles);
        panTop.add(panSizes);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panTop, BorderLayout.NORTH);
        getContentPane().add(panPreview, BorderLayout.CENTER);
        getContentPane().add(panButtons, BorderLayout.SOUTH);

        // Listeners are added after the initial selections, so those selections do not trigger a
        // second preview update.
        lstFonts.addListSelectionListener(this);
        lstStyles.addListSelectionListener(this);
        lstSizes.addListSelectionListener(this);

        pack();
        setLocationRelativeTo(parent);
        getRootPane().setDefaultButton(btnCreate);
        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == btnCreate)
        {
            create();
            // The dialog closes after Create even when the user cancelled the save chooser.
            dispose();
        }
        else if (e.getSource() == btnCancel)
        {
            dispose();
        }
    }

    /**
     * Renders the characters '!' to '~' of the selected font white on a transparent page, in the
     * layout daoc.editor.image.Font reads, and saves it as a TGA file the user picks.
     */
    private void create()
    {
        Font font = getSelectedFont();
        JFileChooser chooser = new JFileChooser();
        // The default name joins the family, style label and size, then drops spaces and
        // lowercases: Dialog, Bold, 12 gives font_dialogbold12.tga, provided the style label reads
        // Bold.
        chooser.setSelectedFile(new File(Main.getCustomDir(), ("font_" + font.getName() //$NON-NLS-1$
            + styles[lstStyles.getSelectedIndex()] + font.getSize()).replace(" ", "").toLowerCase() + ".tga")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
            return;

        // Each glyph cell is the character's advance wide and a line high. The line below each
        // row marks the cells with opaque runs and column 0; a transparent column ends each run.
        FontMetrics fm = getFontMetrics(font);
        int rh = fm.getHeight();
        // Page width is the smallest power of two that is at least max(256, widest advance + 2).
        // An advance of 300 gives 302 * 2 - 1 = 603, whose highest one bit is 512.
        int width = Integer.highestOneBit(Math.max(256, fm.getMaxAdvance() + 2) * 2 - 1);
        int[] xs = new int[94];
        int[] ys = new int[94];
        int x = 1;
        int y = 0;
        for (int i = 0; i < 94; i++)
        {
            // A zero-width glyph still gets a one-pixel cell, so every character has its own slot.
            int w = Math.max(1, fm.charWidth((char)(i + 33)));
            // A cell that would reach the last column wraps to a new row. The new row starts at x
            // = 1 because column 0 holds the row marks, and rows step by the line height plus one
            // for the marker line.
            if (x + w >= width)
            {
                x = 1;
                y += rh + 1;
            }
            xs[i] = x;
            ys[i] = y;
            // The extra pixel is the transparent column between neighbouring cells.
            x += w + 1;
        }
        // Page height is also rounded up to a power of two. A last row at y = 32 with a 15-pixel
        // line needs 48 rows, and 95 rounds down to 64.
        BufferedImage page = new BufferedImage(width, Integer.highestOneBit((y + rh + 1) * 2 - 1),
                                               BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = page.createGraphics();
        g.setFont(font);
        g.setColor(Color.WHITE);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        for (int i = 0; i < 94; i++)
        {
            int w = Math.max(1, fm.charWidth((char)(i + 33)));
            // Clipping to the cell keeps any part of a glyph that overhangs its advance out of the
            // neighbouring cells.
            g.setClip(xs[i], ys[i], w, rh);
            // drawString places text by its baseline, so drawing at ys plus the ascent puts the
            // glyph's top at the top of its cell.
            g.drawString(String.valueOf((char)(i + 33)), xs[i], ys[i] + fm.getAscent());
            // The marker line sits at ys + rh, directly below the cell's rh pixel rows. Column 0
            // is set once for each glyph in the row, which only rewrites the same pixel.
            page.setRGB(0, ys[i] + rh, 0xffff0000);
            for (int k = 0; k < w; k++)
                page.setRGB(xs[i] + k, ys[i] + rh, 0xffff0000);
        }
        g.dispose();

        try
        {
            writeTGA(page, chooser.getSelectedFile());
            JOptionPane.showMessageDialog(this, Messages.getString("FontGeneratorDialog.Saved") //$NON-NLS-1$
                + chooser.getSelectedFile().getPath(), getTitle(), JOptionPane.INFORMATION_MESSAGE);
        }
        catch (IOException e)
        {
            // A write failure is only logged, and the success message is skipped.
            Log.addError(e.getMessage(), e);
        }
    }

    /**
     * Writes an uncompressed 32-bit TGA 2.0 file, top row first, with no extension area.
     */
    private static void writeTGA(BufferedImage image, File file) throws IOException
    {
        int w = image.getWidth();
        int h = image.getHeight();
        // The buffer holds the 18-byte header, four bytes per pixel and 26 bytes for the footer.
        // Little-endian order matches TGA's multi-byte fields.
        ByteBuffer b = ByteBuffer.allocate(18 + w * h * 4 + 26).order(ByteOrder.LITTLE_ENDIAN);
        // No id and no colour map, true colour, origin 0,0; 8 alpha bits and the top-first flag.
        b.put(new byte[] { 0, 0, TGAFile.UNCOMPRESSED_TRUECOLOR_IMAGE, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
        // Width and height follow the first twelve header bytes as 16-bit values, then the pixel
        // depth of 32 bits.
        b.putShort((short)w).putShort((short)h).put((byte)32).put((byte)0x28);
        // A little-endian 0xAARRGGBB int gives the blue, green, red, alpha byte order.
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                b.putInt(image.getRGB(x, y));
        // Footer: no extension or developer area offsets, then the signature.
        b.putInt(0).putInt(0).put(TGAFile.SIGNATURE.getBytes(StandardCharsets.US_ASCII));
        Files.write(file.toPath(), b.array());
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        // Any change in any of the three lists rebuilds the preview font.
        labPreview.setFont(getSelectedFont());
    }

    public Font getSelectedFont()
    {
        String font = lstFonts.getSelectedValue();
        int style = stylebits[lstStyles.getSelectedIndex()];
        int size = Integer.parseInt(lstSizes.getSelectedValue());

        return new Font(font, style, size);
    }
}
