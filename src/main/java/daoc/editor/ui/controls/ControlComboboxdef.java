package daoc.editor.ui.controls;

import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.ComboboxdefNode;
import daoc.editor.model.nodes.ComboboxtemplateNode;
import daoc.editor.model.nodes.ControlNode;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Control representing a combobox
 */
public class ControlComboboxdef extends ControlPanel
{
    /** the node representing the control */
    private ComboboxdefNode node;
    /** the combobox template node */
	private ComboboxtemplateNode template;
	/** the label button */
	private ControlButtondef labelButton;
	/** the down button */
	private ControlButtondef downButton;
	/** the total control width */
	private int width;
	/** the total control height */
	private int height;
	/** the width of the label button */
	private int labelButtonWidth;
	/** the width of the down button */
    private int downButtonWidth;
	/** the height of the label button */
	private int labelButtonHeight;
	/** the height of the down button */
	private int downButtonHeight;


	/**
	 * Creates a new instance of {@link ControlComboboxdef}
	 * @param parent parent GUI component
	 * @param n the comboboxdef node
	 */
	public ControlComboboxdef(JPanel parent, ControlNode n)
	{
		node = (ComboboxdefNode)n;
		TemplateManager m = UIModel.getTemplateManager();
		template = (ComboboxtemplateNode) m.get(ComboboxtemplateNode.class,node.getTemplateName());
		// Without a template no buttons are created and the control keeps zero bounds.
		if(template!=null)
		{
			// create buttons
			labelButton = new ControlButtondef((ButtontemplateNode) 
				m.get(ButtontemplateNode.class,template.getLabelButtonTemplate()),0,0);
			labelButtonWidth = labelButton.getWidth();
			labelButtonHeight = labelButton.getHeight();
			downButton = new ControlButtondef((ButtontemplateNode) 
				m.get(ButtontemplateNode.class,template.getDownButtonTemplate()),0,0);
			downButtonWidth = downButton.getWidth();
			downButtonHeight = downButton.getHeight();
			// The buttons sit side by side, so the width is the sum and the height the taller one,
			// e.g. 80x20 and 16x22 give 96x22.
			width = labelButtonWidth+downButtonWidth;
			height = labelButtonHeight;
			if(downButtonHeight>height) {
				height = downButtonHeight;
			}
			
			setBounds(node.getAlignedBounds(width,height,parent.getBounds()));
		}
	}
	
	/**
	 * Paints the combobox
	 * @param g the Graphic component
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public final void paint(Graphics g)
	{
		// paint label button
		if(labelButton!=null) {
			labelButton.paintAt(g, 0,0,labelButtonWidth,labelButtonHeight);
		}

		// paint down button
		if(downButton!=null) {
			// The down button is drawn to the right of the label button, at x = labelButtonWidth.
			downButton.paintAt(g, labelButtonWidth,0,downButtonWidth,downButtonHeight);
		}
	}
}
