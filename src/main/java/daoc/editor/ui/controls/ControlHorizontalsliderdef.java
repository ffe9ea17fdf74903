/*
 * Previews a horizontal slider as two layers: a background strip taken from the resize-image
 * template that the slider template names, and a fill image cut from the texture of the image-area
 * template it names. The constructor resolves both templates, loads both textures, crops the fill
 * image and works out an offset that centres it in the slider. paint draws the strip first and
 * then the fill image over it. Bounds are always set, even when the slider template is missing, in
 * which case the height stays 0.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;
import daoc.editor.model.nodes.HorizontalsliderdefNode;
import daoc.editor.model.nodes.HorizontalslidertemplateNode;
import daoc.editor.model.nodes.ImageareatemplateNode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlHorizontalsliderdef extends ControlPanel {

	private HorizontalsliderdefNode node;
	private HorizontalslidertemplateNode template;
	private HorizontalresizeimagetemplateNode background;
	private ImageareatemplateNode imageTemplate;
	private BufferedImage imageB, imageF;
	/**
	 * height comes from the slider template, while width comes from the node so that it is known
	 * even without a template.
	 */
	private int height, width;
	/**
	 * fillLeft and fillTop are the pixel offsets that centre the cropped fill image inside the
	 * slider's width and height.
	 */
	private int fillTop, fillLeft;

	public ControlHorizontalsliderdef(JPanel parent, ControlNode n) {
		node = (HorizontalsliderdefNode) n;
		template = (HorizontalslidertemplateNode) UIModel.getTemplateManager().get(
																				  HorizontalslidertemplateNode.class, node.getTemplate());
		// width is read before the template check so that the setBounds call at the end always has
		// the node's width.
		width = node.getWidth();
		if (template != null) {
			height = template.getHeight();
			background = (HorizontalresizeimagetemplateNode) UIModel.getTemplateManager().get(
																								HorizontalresizeimagetemplateNode.class,
																								template.getBackgroundTemplate());
			imageTemplate = (ImageareatemplateNode) UIModel.getTemplateManager().get(ImageareatemplateNode.class,
																			 template.getImageTemplate());
			// Both sub-templates are required; if either is missing, both images stay null and
			// paint draws nothing.
			if (background != null && imageTemplate != null) {
				Texture texB = UIModel.getTextureManager().get(background.getTextureName());
				Texture texF = UIModel.getTextureManager().get(imageTemplate.getTexture());
				if (texB != null && texF != null) {
					imageB = texB.getImage();
					imageF = texF.getImage();
					// The cutout region must lie inside the texture, otherwise getSubimage throws; a
					// region that does not fit leaves imageF null, so nothing is painted.
					if (imageF != null && imageTemplate.getTopLeft().getX() + imageTemplate.getSize().getX() <= imageF.getWidth()
						&& imageTemplate.getTopLeft().getY() + imageTemplate.getSize().getY() <= imageF.getHeight())
						imageF = imageF.getSubimage(imageTemplate.getTopLeft().getX(), imageTemplate
                                                    .getTopLeft().getY(), imageTemplate.getSize().getX(), imageTemplate
                                                    .getSize().getY());
					else
						imageF = null;
					// This centres the fill vertically. For example, a height of 20 with a fill 10
					// high gives (20 - 10) / 2 = 5. A fill taller than the slider gives a negative
					// offset, which Java rounds toward zero.
					fillTop = (height - imageTemplate.getSize().getY()) / 2;
					// This centres the fill horizontally. For example, a width of 101 with a fill
					// 40 wide gives (int) 30.5 = 30, and the cast also truncates toward zero.
					fillLeft = (int) (.5 * (width - imageTemplate.getSize().getX()));
				}
			}
		}
		// This runs on every path, so a failed lookup still leaves a correctly sized, empty panel.
		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
	}

	public final void paint(Graphics g) {
		// If the crop region did not fit, imageF is null, so the background strip is skipped as
		// well, not just the fill.
		if (imageB != null && imageF != null) {
			TextureUtils.drawHStrip(g, imageB, width, height, background.getLeftWidth(),
									background.getMiddleWidth(), background.getRightWidth(),
									background.getCoord(12), background.getCoord(10), background
                                    .getCoord(13), this, 0, 0);
			// The fill is drawn after the strip so that it sits on top of it.
			g.drawImage(imageF, fillLeft, fillTop, this);
		}
	}
}
