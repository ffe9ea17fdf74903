package daoc.editor.ui.controls;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

/**
 * Base of every control drawn in a window preview. WindowPanel creates the subclasses by
 * reflection from the element name and paints them itself with a translated, clipped context.
 */
public abstract class ControlPanel extends JPanel {

	/**
	 * Paints the control at (0,0) of the given context.
	 * 
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public abstract void paint(Graphics g);

	/**
	 * Tells whether a point in the parent window's coordinates lies on this control. The edges
	 * count as inside, as in WindowPanel.hits.
	 * 
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public boolean hits(int x, int y) {
		Rectangle r = getBounds();
		return x >= r.x && x <= r.x + r.width && y >= r.y && y <= r.y + r.height;
	}
}
