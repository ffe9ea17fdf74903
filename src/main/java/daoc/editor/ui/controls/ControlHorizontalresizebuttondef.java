/*
 * Previews a horizontally stretchable button with a text label that reacts to the mouse. The
 * constructor looks up the button template, three strip templates (normal, hovered, pressed), the
 * label colors and the font, and fixes the label position once from the bounds. Mouse events swap
 * the current strip and label color and ask the main frame to redraw. paint reloads the current
 * strip's texture on every call. Without a button template, no bounds are set and no mouse
 * listener is added.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.HorizontalresizebuttondefNode;
import daoc.editor.model.nodes.HorizontalresizebuttontemplateNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Displays a horizontally resizeable button.
 * 
 * @see HorizontalresizebuttondefNode
 */
public class ControlHorizontalresizebuttondef extends ControlPanel implements MouseListener {
	
	private BufferedImage img;
	private Texture texture;
	
	private AlignmentProperty labelAlign;
	private Color color;
	private Color colNormal;
	private Color colPressed;
	private Color colHighlight;
	
	private Font font;
	private String label;
	private int labelWidth;
	private int labelPosX;
	private int labelPosY;
	private int labelIndent;
	
	private HorizontalresizeimagetemplateNode normal;
	private HorizontalresizeimagetemplateNode normalHi;
	private HorizontalresizeimagetemplateNode pressedHi;
	/**
	 * The strip template paint uses; it starts as normal and is switched by the mouse handlers.
	 */
	private HorizontalresizeimagetemplateNode current;
	
	/**
	 * Set only in paint, from the current strip template's height.
	 */
	int height;
	int width;

	private HorizontalresizebuttondefNode node;
	private HorizontalresizebuttontemplateNode template;
	

	public ControlHorizontalresizebuttondef(JPanel parent, ControlNode n) {
		node = (HorizontalresizebuttondefNode) n;
		width = node.getWidth();
		label = node.getLabel();
		labelAlign = node.getLabelAlignment();
		labelIndent = node.getLabelIndent().intValue();
		template = (HorizontalresizebuttontemplateNode) UIModel.getTemplateManager().get(HorizontalresizebuttontemplateNode.class, node.getTemplate());
		if(template != null) {
			normal = (HorizontalresizeimagetemplateNode) UIModel.getTemplateManager().get(HorizontalresizeimagetemplateNode.class, template.getTexNormal().toString());
			normalHi = (HorizontalresizeimagetemplateNode) UIModel.getTemplateManager().get(HorizontalresizeimagetemplateNode.class, template.getTexNormalHighlight().toString());
			pressedHi = (HorizontalresizeimagetemplateNode) UIModel.getTemplateManager().get(HorizontalresizeimagetemplateNode.class, template.getTexPressedHighlight().toString());
			current = normal;
		
			// Bounds must be set before the label position is computed, since both branches below
			// read getBounds().
			setBounds(node.getAlignedBounds(node.getWidth(), template.getHeight(), parent.getBounds()));
			
			loadProperties();
			
			font = UIModel.getFontManager().get(template.getFontName());
			if(font != null) {
				labelWidth = font.getWidth(label);
				// Without horizontal-centering alignment the label starts at the indent. Otherwise
				// it is centered horizontally, e.g. width 100 and a 40 px label give x = 30.
				if(!labelAlign.isCenterHorizontally()) {
					labelPosX = (labelIndent);
				} else {
					labelPosX = getBounds().width / 2 - labelWidth/ 2;
				}

				// Vertical centering: a 20 px high button and a 12 px font give y = 10 - 6 = 4.
				labelPosY = getBounds().height / 2  - font.getHeight() / 2;
			}
		}
	}

	/**
	 * Takes the normal, highlight and pressed label colors from template color slots 14, 15 and
	 * 16, and registers the control as its own mouse listener. It relies on template being
	 * non-null, which the constructor checks before calling.
	 */
	private void loadProperties() {
		colNormal = template.getColor(14);
		colPressed = template.getColor(16);
		colHighlight = template.getColor(15);
		color = colNormal;
		
		addMouseListener(this);
	}
	
	public final void paint(Graphics g) {
		if(current != null) {
			texture = UIModel.getTextureManager().get(current.getTextureName());
			if(texture != null) {
				height = current.getHeight();
				int leftWidth = current.getLeftWidth();
				int midWidth = current.getMiddleWidth();
				int rightWidth = current.getRightWidth();
  
				img = texture.getImage();
				if(img != null) {
					TextureUtils.drawHStrip(g, img, width, height, leftWidth, midWidth, rightWidth, 
							current.getCoord(12), current.getCoord(10), current.getCoord(13), this, 0, 0);
				}
			}
		}
		
		if(font != null) {
			// Draws with a 999 character limit and zero padding, using the control's own size as
			// the area.
			font.drawString(g, labelPosX, labelPosY, label, this, color, 999, 0, getWidth(), getHeight(), false);
		}
	}
	
	// =================================================================
	// MOUSE
	// =================================================================
	
	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Hovering switches to the highlighted strip and color; leaving restores the normal look.
	 */
	public void mouseEntered(MouseEvent e) {
		current = normalHi;
		color = colHighlight;
		MainFrame.redrawPreview();
	}

	public void mouseExited(MouseEvent e) {
		current = normal;
		color = colNormal;
		MainFrame.redrawPreview();
	}

	/**
	 * Only a press with click count 1 changes the look, so the second press of a double click
	 * leaves it as it is.
	 */
	public void mousePressed(MouseEvent e) {
		if(e.getClickCount() == 1) {
			current = pressedHi;
			color = colPressed;
			MainFrame.redrawPreview();
		}
	}

	/**
	 * Releasing returns to the hovered look rather than the normal one; mouseExited is what
	 * restores normal.
	 */
	public void mouseReleased(MouseEvent e) {
		if(e.getClickCount() == 1) {
			current = normalHi;
			color = colHighlight;
			MainFrame.redrawPreview();
		}
	}
}
