package daoc.editor.ui;

import daoc.editor.Main;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Shows the program's splash picture with the program name and version drawn on it. Used by the
 * loading dialog and the about box.
 */
public class SplashCanvas extends JComponent {

    private static final String IMAGE_FILE = "images/splash.gif"; //$NON-NLS-1$

    /** Size used when the picture cannot be loaded. */
    private static final Dimension FALLBACK_SIZE = new Dimension(400, 250);

    private Image image;

    /**
     * Loads the splash picture; a missing picture leaves only the program name.
     */
    public SplashCanvas() {
        // ImageIcon waits until the picture is loaded, so its size is known at once.
        ImageIcon icon = new ImageIcon(IMAGE_FILE);
        if (icon.getIconWidth() > 0 && icon.getIconHeight() > 0) {
            image = icon.getImage();
            setPreferredSize(new Dimension(icon.getIconWidth(), icon.getIconHeight()));
        } else {
            setPreferredSize(FALLBACK_SIZE);
        }
    }

    /**
     * Paints the picture and the program name centred near the bottom.
     */
    @Override
    protected void paintComponent(Graphics g) {
        if (image != null) {
            g.drawImage(image, 0, 0, this);
        }
        g.setFont(getFont().deriveFont(Font.BOLD, 14f));
        g.setColor(getForeground());
        FontMetrics fm = g.getFontMetrics();
        int x = (getWidth() - fm.stringWidth(Main.PROGRAM_NAME)) / 2;
        int y = getHeight() - fm.getDescent() - 10;
        g.drawString(Main.PROGRAM_NAME, x, y);
    }
}
