/*
 * Draws a nine-part stretched image from a template texture at the node's width and height. One
 * element is special: id "1002" inside a parent whose toString is "chat" is moved to the bottom of
 * the chat window and drawn as a fixed-height strip. handleChatWindow must run after the first
 * setBounds, because it edits those bounds.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FullresizeimagedefNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.WindowtemplateNode;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Displays an image.
 * 
 * @see FullresizeimagedefNode
 */
public class ControlFullresizeimagedef extends ControlPanel {

	private BufferedImage img;
	private Texture texture;

	private FullresizeimagedefNode node;
	private FullresizeimagetemplateNode template;
	int topHeight, midHeight, botHeight, leftWidth, midWidth, rightWidth;
	int width, height;

	public ControlFullresizeimagedef(JPanel parent, ControlNode n) {
		node = (FullresizeimagedefNode) n;
		width = node.getWidth();
		height = node.getHeight();

		template = (FullresizeimagetemplateNode) UIModel.getTemplateManager().get(FullresizeimagetemplateNode.class, node.getTemplate());
		if(template != null) {
			texture = UIModel.getTextureManager().get(template.getTextureName());
			if(texture != null) {
				img = texture.getImage();
			}
			// Slice sizes are read whenever the template exists, even if the texture is missing.
			// In that case img stays null and paint draws nothing.
			topHeight = template.getTopHeight();
			midHeight = template.getMiddleHeight();
			botHeight = template.getBottomHeight();

			leftWidth = template.getLeftWidth();
			midWidth = template.getMiddleWidth();
			rightWidth = template.getRightWidth();
		}
		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
		handleChatWindow(parent);
	}

	/*
	 * Repositions the background image of the chat window (id 1002)
	 * to the bottom of the window.
	 */
	private void handleChatWindow(JPanel parent) {
		if(parent.toString().equalsIgnoreCase("chat")) {
			if ("1002".equalsIgnoreCase(node.getId())) {
		        WindowtemplateNode win = UIModel.getWindowManager().find("chat");
				if (win != null) {
					Rectangle bounds = getBounds();
					// With a 200 px window and a 30 px tall control, y = 200 - 30 - 4 = 166. x
					// moves to 50 and the bounds width shrinks by the same 50.
					bounds.y = (win.getHeight() - getHeight() - 4);
					bounds.x = 50;
					bounds.width = bounds.width - 50;
					setBounds(bounds);

					// draw as a fixed-height strip across the window
					this.height = 18;
					// Only the drawn size changes here; the bounds height set above stays as it
					// was.
					this.width = win.getWidth() - 50;
				}
            }
		}
	}
	/*
	 * (non-Javadoc)
	 * @see daoc.editor.ui.controls.ControlPanel#paint(java.awt.Graphics)
	 */
	public final void paint(Graphics g) {
		// template is non-null whenever img is, since img is only loaded inside the template
		// check.
		if(img != null) {
			TextureUtils.drawFull(g, img, width, height, leftWidth, midWidth, rightWidth, topHeight, midHeight, botHeight, 
					template.getCoord(0), template.getCoord(1), template.getCoord(2), template.getCoord(3), 
					template.getCoord(4), template.getCoord(5), template.getCoord(6), template.getCoord(7), 
					template.getCoord(8), this);
		}
	}
}
