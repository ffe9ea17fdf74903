/*
 * Previews an invisible button as a panel that takes up the node's width and height, aligned in
 * the parent, but paints nothing.
 */
package daoc.editor.ui.controls;

import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.InvisiblebuttondefNode;

import java.awt.Graphics;

import javax.swing.JPanel;

public class ControlInvisiblebuttondef extends ControlPanel {

	private InvisiblebuttondefNode node;
	private int width, height;

	public ControlInvisiblebuttondef(JPanel parent, ControlNode n) {
		node = (InvisiblebuttondefNode) n;
		width = node.getWidth();
		height = node.getHeight();
		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
	}

	/**
	 * The body is deliberately empty, so the control reserves its area without drawing anything.
	 */
	public final void paint(Graphics g) {
	}
}
