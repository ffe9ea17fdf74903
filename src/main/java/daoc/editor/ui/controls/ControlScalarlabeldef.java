/*
 * Draws a single-line text label from a scalarlabeldef node, using the node's font and either the
 * node's colour or a hex colour read from a colour adapter property. The constructor precomputes
 * the text position for centring, and paint just draws the string there, limited to the maximum
 * character count and the component size.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ScalarlabeldefNode;
import daoc.editor.model.properties.AlignmentProperty;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class ControlScalarlabeldef extends ControlPanel {
	private ScalarlabeldefNode node;
	private Font font;
	//display text
	private String txt;
	//max allowable characters to draw
	private int maxchars;
	//label dimensions
	private int labWidth, labHeight;
	//label top-left corner position
	private int labPosX, labPosY;
	//dimensions
	private int width, height;
	//'normal' color
	private Color colNormal;
	//color override from adapter
	private Color colAdapter;
	//color to actually draw with
	private Color color;

	public ControlScalarlabeldef(JPanel parent, ControlNode n) {
		super();
		node = (ScalarlabeldefNode)n;
		txt = node.getData();
		font = UIModel.getFontManager().get(node.getFontName());
		maxchars = node.getMaxChars();
		String hexCol = UIModel.getAdapterManager().getProperty(node.getColorAdapter());
		// The adapter value is read as hex RGB, for example "FF0000" for red. A value that fails
		// to parse leaves colAdapter null, so the node colour is used.
		if (hexCol != null) {
			try {
				colAdapter = new Color(Integer.parseInt(hexCol.trim(),16));
			} catch (Exception ex) {
				//quiet
			}
		}
		colNormal = node.getColor();
		color = (colAdapter==null?colNormal:colAdapter);
		//label dimensions
		width = node.getWidth();
		height = node.getHeight();
		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
		//check alignment
		AlignmentProperty align = node.getAlignment();
		if (font != null) {
			// For horizontal centring the text is placed half its width left of the middle: a box
			// 100 wide with text 40 wide puts it at x 30. Without centring, labPosX stays 0.
			if (node.isTextCentered() || align.isCenterHorizontally()) {
				labWidth = font.getWidth(txt);
				labPosX = getBounds().width/2 - (labWidth / 2);
			}
			
			if (align.isCenterVertically()) {
				labHeight = font.getHeight();
				// Vertical centring works the same way with the font height; otherwise the text
				// starts at y 0.
				labPosY = getBounds().height/2 - (labHeight/2);
			}
			if (node.isEndAligned()) {
				
			}
		}
	}
	/* (non-Javadoc)
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	@Override
	public final void paint(Graphics g) {
		if (font != null) {
			font.drawString(g, labPosX, labPosY, txt, this, color, maxchars, 0, getWidth(), getHeight(), false);
		}
	}
}
