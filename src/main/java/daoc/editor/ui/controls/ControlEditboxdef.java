/*
 * Draws an edit box as a nine-part stretched background with text on top. The constructor follows
 * node → edit box template → background template → texture, and fetches the text through the
 * node's adapter and the font from the template. paint stretches the background to the node's size
 * and writes the text over it. A missing link leaves only its own part undrawn.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.EditboxdefNode;
import daoc.editor.model.nodes.EditboxtemplateNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Displays an editbox (scrollable text).
 * 
 * @see EditboxdefNode
 */
public class ControlEditboxdef extends ControlPanel {
	
	private int maxchars, linePadding, topHeight, midHeight, botHeight, leftWidth, midWidth, rightWidth, sbwidth;
	private int width, height;
	private Color textColor;
	private BufferedImage image;
	private String text;
	private PointProperty textOffset;
	private Font font;
	
	private EditboxdefNode node;
	private EditboxtemplateNode template;
	private FullresizeimagetemplateNode background;

	public ControlEditboxdef(JPanel parent, ControlNode n) {
		node = (EditboxdefNode) n;
		
		// The shown text is not stored in the node; it is looked up through the adapter the node
		// names.
		text = UIModel.getAdapterManager().getProperty(node.getAdapter());
		maxchars = node.getMaxChars();
		
		template = (EditboxtemplateNode) UIModel.getTemplateManager().get(EditboxtemplateNode.class, node.getTemplate());
		// Font, color, padding and text offset all come from this template. Without it, font stays
		// null, which also keeps paint from drawing text.
		if(template != null) {
			font = UIModel.getFontManager().get(template.getFontName());
			background = (FullresizeimagetemplateNode) UIModel.getTemplateManager().get(FullresizeimagetemplateNode.class, template.getBackgroundTemplate());
			linePadding = template.getLinePadding();
			textColor = template.getNormalColor();
			textOffset = template.getTextOffset();
		}
		
		width = node.getWidth();
		height = node.getHeight();

		// The slice sizes are copied even when the texture is missing; image then stays null and
		// paint skips the background.
		if(background != null) {
			Texture texture = UIModel.getTextureManager().get(background.getTextureName());
			if(texture != null) {
				image = texture.getImage();
			}
			topHeight = background.getTopHeight();
			midHeight = background.getMiddleHeight();
			botHeight = background.getBottomHeight();

			leftWidth = background.getLeftWidth();
			midWidth = background.getMiddleWidth();
			rightWidth = background.getRightWidth();
		}

		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
	}

	/*
	 * (non-Javadoc)
	 * @see daoc.editor.ui.controls.ControlPanel#paint(java.awt.Graphics)
	 */
	public final void paint(Graphics g) {
		// image is only assigned once background was found, so background.getCoord is reached only
		// with a non-null background.
		if(image != null) {
			TextureUtils.drawFull(g, image, width, height, leftWidth, midWidth, rightWidth, topHeight, midHeight, botHeight, 
								  background.getCoord(0), background.getCoord(1), background.getCoord(2), background.getCoord(3),
								  background.getCoord(4), background.getCoord(5), background.getCoord(6), background.getCoord(7),
								  background.getCoord(8), this);
		}
		// textOffset is assigned together with font, so it is always present when this branch
		// runs.
		if ((text != null) && (font != null)) {
            font.drawString(g, textOffset.getX(), textOffset.getY(), text, this, textColor, maxchars, linePadding, (width - sbwidth), height, true);
		}
	}
}
