/*
 * Previews a text label by drawing the node's text with a font from the font manager. The colour
 * comes from an adapter property when it parses as hex, and from the node otherwise. The
 * constructor sets the bounds, applies a chat-window special case that may move them, and then
 * computes centring offsets from the final bounds. paint passes the text, the offsets, the colour,
 * the character limit and the panel size to the font's drawString.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.LabeldefNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.properties.AlignmentProperty;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

public class ControlLabeldef extends ControlPanel {

	private LabeldefNode node;
	private Font font;
	private String txt;
	private int maxchars, labWidth, labHeight, labPosX, labPosY;
	private int width, height;
	private Color colNormal, colAdapter;
	private Color color;

	public ControlLabeldef(JPanel parent, ControlNode n) {
		node = (LabeldefNode) n;
		txt = node.getData();
		font = UIModel.getFontManager().get(node.getFontName());
		maxchars = node.getMaxChars();

		// The adapter property is parsed as hexadecimal RGB, so "FF0000" becomes red. A value that
		// fails to parse leaves colAdapter null and the node colour is used instead.
		String hexCol = UIModel.getAdapterManager().getProperty(node.getColorAdapter());
		if (hexCol != null) {
			try {
				colAdapter = new Color(Integer.parseInt(hexCol, 16));
			} catch (Exception e) {
			}
		}

		colNormal = node.getColor();
		color = (colAdapter == null) ? colNormal : colAdapter;

		width = node.getWidth();
		height = node.getHeight();

		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));

		// This runs after setBounds because it reads and changes the current bounds, and before
		// the centring below, so the offsets use the adjusted size.
		handleChatWindow(parent);

		if (font != null) {
			AlignmentProperty align = node.getAlignment();
			// Center horizontally
			if (node.isTextCentered() || align.isCenterHorizontally()) {
				// Example: a text width of 41 gives labWidth 40, and in a panel 100 wide labPosX =
				// 50 - 20 - 1 = 29. Labels that are not centred keep labPosX at 0.
				labWidth = font.getWidth(txt) - 1;
				labPosX = getBounds().width / 2 - labWidth / 2 - 1;
			}

			// Center vertically
			if (align.isCenterVertically()) {
				// Example: a font height of 12 in a panel 20 high gives labPosY = 10 - 6 = 4.
				labHeight = font.getHeight();
				labPosY = getBounds().height / 2 - labHeight / 2;
			}

			// End aligned
			if (node.isEndAligned()) {
			}
		}
	}

	// Moves label 1003 of the chat window to the bottom of that window
	private void handleChatWindow(JPanel parent) {
		// The parent is matched by its toString value, ignoring case, and nothing moves unless a
		// window template named chat is also found.
		if (parent.toString().equalsIgnoreCase("chat") && "1003".equalsIgnoreCase(node.getId())) {
			WindowtemplateNode win = UIModel.getWindowManager().find("chat");
			if (win != null) {
				Rectangle bounds = getBounds();
				// The label's bottom sits 4 pixels above the chat window's bottom edge, and it is
				// inset 50 pixels from the left.
				bounds.y = win.getHeight() - getHeight() - 4;
				bounds.x = 50;
				bounds.width -= 50;
				setBounds(bounds);
				this.height = 18; 
				this.width = win.getWidth() - 50;
			}
		}
	}

	public final void paint(Graphics g) {
		// The size passed to drawString is the panel's actual size, so the clipping follows the
		// bounds, including any chat-window adjustment.
		if (font != null)
			font.drawString(g, labPosX, labPosY, txt, this, color, maxchars, 0, getWidth(), getHeight(), false);
	}

}
