/*
 * Reserves screen space for a dockable icon, sized from the icon template named by the node; paint
 * draws nothing, so the control shows as an empty area of that size.
 */
package daoc.editor.ui.controls;

import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.DockableicondefNode;
import daoc.editor.model.nodes.IcontemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Displays a dockable icon.
 * no picture yet
 * 
 * @see DockableicondefNode
 */
public class ControlDockableicondef extends ControlPanel {
	
	private int width;
	private int height;

	private DockableicondefNode node;
	private IcontemplateNode template;

	public ControlDockableicondef(JPanel parent, ControlNode n) {
		node = (DockableicondefNode) n;
		template = (IcontemplateNode) UIModel.getTemplateManager().get(IcontemplateNode.class, node.getTemplateName());
		
		// Without a matching template, width and height stay 0, so the aligned bounds have zero
		// size.
		if(template != null) {
			PointProperty size = template.getSize();
			width = size.getX();
			height = size.getY();
		}
		
		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
	}

	/*
	 * (non-Javadoc)
	 * @see daoc.editor.ui.controls.ControlPanel#paint(java.awt.Graphics)
	 */
	public final void paint(Graphics g) {
	}
}
