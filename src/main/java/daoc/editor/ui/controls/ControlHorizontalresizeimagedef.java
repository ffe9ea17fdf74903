/*
 * Previews a horizontally resizable image control by finding the template the node names, then
 * that template's texture, and caching the texture image with the left, middle and right segment
 * widths. The panel is sized from the node's width and the template's height, aligned against the
 * parent's bounds. paint hands the cached values to TextureUtils.drawHStrip to draw a three-part
 * strip at the panel origin. When the template or texture lookup fails, bounds are never set and
 * img stays null, so nothing is drawn.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.HorizontalresizeimagedefNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlHorizontalresizeimagedef extends ControlPanel {

    private HorizontalresizeimagedefNode node;
    private HorizontalresizeimagetemplateNode template;
    private Texture texture;
    private BufferedImage img;
    /**
     * The width comes from the node and the height from the template; both are filled only after
     * the texture has been found.
     */
    int height;	
    int width;
    int leftWidth;
    int midWidth;
    int rightWidth;

    public ControlHorizontalresizeimagedef(JPanel parent, ControlNode n) {
        node = (HorizontalresizeimagedefNode)n;
        template = (HorizontalresizeimagetemplateNode) UIModel
                                                       .getTemplateManager().get(HorizontalresizeimagetemplateNode.class,
                                                                                 node.getTemplate());
        if (template != null) {
            texture = UIModel.getTextureManager().get(template.getTextureName());
            if (texture != null) {
                img = texture.getImage();
                width = node.getWidth();
                height = template.getHeight();
                leftWidth = template.getLeftWidth();
                midWidth = template.getMiddleWidth();
                rightWidth = template.getRightWidth();
                // Bounds are set only on the success path, so a control whose template or texture
                // is missing keeps its default bounds.
                setBounds (node.getAlignedBounds(node.getWidth(), template.getHeight(),  parent.getBounds()));
            }
        }
    }
	
    public final void paint(Graphics g) {
        // img is null when either lookup failed or the texture had no image, and then the whole
        // strip is skipped.
        if (img != null)
            TextureUtils.drawHStrip(g, img, width, height, leftWidth, midWidth, rightWidth, 
                                    template.getCoord(12), template.getCoord(10), template.getCoord(13), 
                                    this, 0, 0);

    }

}
