/*
 * Builds a compass control whose image is a slice cut from the left of its template texture and
 * scaled to the node's width and height. Visibility is fixed at construction: the node with id
 * "1000" shows only when the small-compass setting is on, and "1001" only when it is off.
 * getPreview overrides that flag so the compass can be previewed whatever the setting.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.CompasscontroldefNode;
import daoc.editor.model.nodes.CompasscontroltemplateNode;
import daoc.editor.model.nodes.ControlNode;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Displays a compass.
 * 
 * @see CompasscontroldefNode
 */
public class ControlCompasscontroldef extends ControlPanel {

	private BufferedImage compass;
	private Image image;
	private boolean show;
	private int width, height;
	
	private CompasscontroldefNode node;
	private CompasscontroltemplateNode template;

	public ControlCompasscontroldef(JPanel parent, ControlNode n) {
		node = (CompasscontroldefNode) n;
		this.width = node.getWidth();
		this.height = node.getHeight();
		
		template = (CompasscontroltemplateNode) UIModel.getTemplateManager().get(CompasscontroltemplateNode.class, node.getTemplateName());
		boolean small = UIModel.getSettings().compassSmall();
		show = (node.getId().equals("1000") && small) || (node.getId().equals("1001") && !small);
		
		if(template != null) {
			Texture t = UIModel.getTextureManager().get(template.getTextureName());
			if(t != null && height > 0) {
				compass = t.getImage();
				
				if(compass != null) {
					// Integer division picks the slice width. A 30 px tall control over a 60 px
					// texture gives factor 2, so a 20 px width takes a 40 px slice. A 50 px
					// texture gives factor 1 and a 20 px slice.
					int scalewidth = width * (compass.getHeight() / height);
					
					// precondition check
					if(width > 0 && scalewidth <= compass.getWidth() && height <= compass.getHeight() && compass.getWidth() > 0 && compass.getHeight() > 0) {
						scalewidth = (scalewidth < 1 ? 1 : scalewidth);
						BufferedImage subimage = compass.getSubimage(0, 0, scalewidth, compass.getHeight());
						image = subimage.getScaledInstance(width, height, Image.SCALE_DEFAULT);
					}
				}
			}
		}
		
		// Bounds are set even when no image was built, so the control still takes its place in the
		// layout.
		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
	}

	/*
	 * (non-Javadoc)
	 * @see daoc.editor.ui.controls.ControlPanel#paint(java.awt.Graphics)
	 */
	public final void paint(Graphics g) {
		if(show && image != null) {
			g.drawImage(image, 0, 0, this);
		}
	}
	
	public static ControlCompasscontroldef getPreview(JPanel parent, ControlNode node) {
		ControlCompasscontroldef c = new ControlCompasscontroldef(parent, node);
		c.show = true;
		return c;
	}
}
