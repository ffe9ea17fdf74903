/*
 * Shows a static image taken from the canvas manager under the node's canvas name, with the
 * control sized to the image's own width and height.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.StaticfileimagedefNode;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class ControlStaticfileimagedef extends ControlPanel {
	private StaticfileimagedefNode node;
	private Image img;

	public ControlStaticfileimagedef(JPanel parent, ControlNode n) {
		super();
		
		node = (StaticfileimagedefNode)n;
		String canvas = node.getCanvasName();
		Texture texture = UIModel.getCanvasManager().get(canvas);
		// The bounds are set only when the canvas texture and its image exist. Otherwise the
		// bounds are never set and paint draws nothing.
		if (texture != null) {
			img = texture.getImage();
			if (img != null)
				setBounds(node.getAlignedBounds(img.getWidth(this),img.getHeight(this), parent.getBounds()));
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	@Override
	public final void paint(Graphics g) {
		if (img != null) {
			g.drawImage(img, 0, 0, this);
		}
	}
}
