/*
 * Previews an image area by cutting a rectangle out of a texture and drawing it at the panel
 * origin. The image-area template the node names gives the texture, the rectangle's top-left
 * corner and its size. The crop is done once, in the constructor, and paint only draws the cached
 * result.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ImageareadefNode;
import daoc.editor.model.nodes.ImageareatemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlImageareadef extends ControlPanel {

	private ImageareadefNode node;
	private ImageareatemplateNode template;
	private PointProperty size;
	private PointProperty topleft;
	private Texture texture;
	private BufferedImage img;

	public ControlImageareadef(JPanel parent, ControlNode n) {
		node = (ImageareadefNode) n;
		template = (ImageareatemplateNode) UIModel.getTemplateManager().get(
																			ImageareatemplateNode.class, node.getTemplateName());
		if (template != null) {
			size = template.getSize();
			topleft = template.getTopLeft();
			texture = UIModel.getTextureManager().get(template.getTexture());
			if (texture != null && texture.getImage() != null) {
				// The rectangle must lie inside the texture, because getSubimage throws otherwise.
				// If it does not fit, img stays null and nothing is painted, but the panel is
				// still sized.
				if (topleft.getX() + size.getX() <= texture.getImage().getWidth()
                    && topleft.getY() + size.getY() <= texture.getImage().getHeight())
					img = texture.getImage().getSubimage(topleft.getX(), topleft.getY(), size.getX(),
                                                         size.getY());
			}
			// This is inside the template check, so a missing template leaves the bounds unset.
			setBounds(node.getAlignedBounds(size.getX(), size.getY(), parent.getBounds()));
		}
	}

	public final void paint(Graphics g) {
		if (img != null)
			g.drawImage(img, 0, 0, this);

	}
}
