/*
 * Shows a fixed rectangle cut from a texture. The node gives the texture name, the top-left corner
 * in it and the size, and the cut piece is drawn unscaled at the control's origin.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.DynamicimagedefNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Displays an image.
 * 
 * @see DynamicimagedefNode
 */
public class ControlDynamicimagedef extends ControlPanel {

	private BufferedImage img;
	private Texture texture;
	
	private PointProperty dimension;
	private PointProperty textureCoords;

	private DynamicimagedefNode node;

	public ControlDynamicimagedef(JPanel parent, ControlNode n) {
		node = (DynamicimagedefNode) n;
		dimension = node.getDimensions();
		textureCoords = node.getTextureCoords();
		
		texture = UIModel.getTextureManager().get(node.getTextureName());
		// The region must lie inside the texture. For example, corner (32, 0) with size 16x16
		// needs a texture at least 48 wide and 16 high; otherwise img stays null and paint draws
		// nothing.
		if(texture != null && texture.getImage() != null && textureCoords.getX() + dimension.getX() <= texture.getImage().getWidth() && textureCoords.getY() + dimension.getY() <= texture.getImage().getHeight()) {
			img = texture.getImage().getSubimage(textureCoords.getX(), textureCoords.getY(), dimension.getX(), dimension.getY());  
		}
		
		setBounds(node.getAlignedBounds(dimension.getX(), dimension.getY(), parent.getBounds()));
	}

	/*
	 * (non-Javadoc)
	 * @see daoc.editor.ui.controls.ControlPanel#paint(java.awt.Graphics)
	 */
	public final void paint(Graphics g) {
		if(img != null) {
			g.drawImage(img, 0, 0, this);
		}
	}
}
