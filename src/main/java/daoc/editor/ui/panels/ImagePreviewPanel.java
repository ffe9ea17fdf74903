package daoc.editor.ui.panels;

import daoc.editor.model.IPropertyChangeListener;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * This panel draws an asset to the screen with background color
 * from user settings. Draws an error image if a null image is set.
 * <hr>
 */
public class ImagePreviewPanel extends JPanel
    implements IPropertyChangeListener
{
    /** Error image constant. */
    private static final Image IMG_EMPTY = new ImageIcon("images/error.gif").getImage();

    /** The image. */
    private Image image;


    /** Width and height. */
    private int width, height;

    /** The settings object. */
    private Settings settings;

    /** The background color. */
    private Color colBg;

    /**
     * Creates the image preview panel.
     */
    public ImagePreviewPanel ()
    {
        // cache settings object
        settings = UIModel.getSettings();
        // The colour is cached here. propertyChanged reads it again on every settings change,
        // because no property name is passed in.
        colBg = settings.getBgColor();

        // we need to know if the background color has changed...
        settings.addPropertyChangeListener(this);
    }

    /**
     * Loads the image.
     */
    public void setImage (Image img)
    {
        image = img;
        if (image == null)
        {
            image = IMG_EMPTY;
        }

        // "this" is the image observer, so an image that is still loading repaints when ready.
        // Until then AWT reports -1 for the width and height.
        width = image.getWidth(this);
        height = image.getHeight(this);
        // The preferred size matches the image, so the enclosing scroll pane can scroll across the
        // whole image.
        setSize(width, height);
        setPreferredSize(new Dimension (width, height));
        updateUI();
        repaint();
    }

    /**
     * Clears the image from the screen.
     */
    public void clear()
    {
        // With a null image, paint draws only the background. The size from the last image is
        // kept.
        image = null;
        updateUI();
        repaint();
    }

    /**
     * Paints the image.
     */
    public void paint(Graphics g)
    {
        g.setColor (colBg);
        // The whole area is filled first so that a smaller new image leaves nothing of the old one
        // showing.
        g.fillRect (0, 0, getWidth(), getHeight());
        if (image != null)
        {
            g.drawImage(image, 0, 0, this);
        }
    }

    /**
     * A property of the model changed. If it's the background color,
     * repaint the canvas.
     */
    public void propertyChanged ()
    {
        colBg = settings.getBgColor();
        repaint();
    }
}
