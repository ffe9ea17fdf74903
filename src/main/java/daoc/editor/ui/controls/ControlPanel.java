package daoc.editor.ui.controls;

import java.awt.Graphics;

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
	 * Paints the control into a copy of the context translated to (x,y) and clipped to the given
	 * size, and disposes of the copy afterwards.
	 */
	public void paintAt(Graphics g, int x, int y, int width, int height) {
		Graphics clipped = g.create(x, y, width, height);
		paint(clipped);
		clipped.dispose();
	}

	/**
	 * Tells whether a point in the parent window's coordinates lies on one of the pixels this
	 * control is drawn on, as in WindowPanel.hits.
	 * 
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public boolean hits(int x, int y) {
		return getBounds().contains(x, y);
	}
}
