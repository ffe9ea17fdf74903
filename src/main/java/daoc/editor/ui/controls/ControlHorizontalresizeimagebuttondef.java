/*
 * Previews a horizontally stretchable button that carries both a text label and a small image. The
 * image is cut from the texture of an image area template and drawn at the node's image offset.
 * The strip, colors, font and hover/press behavior come from a resize button template. The
 * control's height is the larger of the image height and the button template height. When either
 * template exists, bounds are set a final time and two chat window buttons are moved to fixed
 * spots.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.HorizontalresizebuttontemplateNode;
import daoc.editor.model.nodes.HorizontalresizeimagebuttondefNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;
import daoc.editor.model.nodes.ImageareatemplateNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Displays a resizeable button with an image.
 * 
 * @see HorizontalresizeimagebuttondefNode
 */
public class ControlHorizontalresizeimagebuttondef extends ControlPanel implements MouseListener {

	/**
	 * height first holds the image area height and grows to the button template height if that is
	 * larger. paint later overwrites it with the current strip's height.
	 */
	private int width, height, imageoffsetx, imageoffsety, labelWidth, labelPosX, labelPosY, labelIndent;
	private String label;
	private BufferedImage img;
	private Texture texture;
	private AlignmentProperty labelAlign;
	private Color color, colNormal, colPressed, colHighlight;
	private Font font;
	private PointProperty topleft;
	private ImageareatemplateNode imageTemplate;
	private HorizontalresizebuttontemplateNode buttonTemplate;

	private HorizontalresizeimagebuttondefNode node;
	private HorizontalresizeimagetemplateNode normal;
	private HorizontalresizeimagetemplateNode normalHi;
	private HorizontalresizeimagetemplateNode pressedHi;
	private HorizontalresizeimagetemplateNode current;

	public ControlHorizontalresizeimagebuttondef(JPanel parent, ControlNode n) { 
		node = (HorizontalresizeimagebuttondefNode) n;
		this.width = node.getWidth();
		this.label = node.getLabel().toString();
		this.labelIndent = (node.getLabelIndent().intValue());
		this.labelAlign = node.getLabelAlignment();

		imageTemplate = (ImageareatemplateNode) UIModel.getTemplateManager().get(ImageareatemplateNode.class, node.getImageTemplate());
		if(imageTemplate != null) {
			imageoffsetx = node.getImageOffset().getX();
			imageoffsety = node.getImageOffset().getY();

			PointProperty size = imageTemplate.getSize();
			height = size.getY();
			topleft = imageTemplate.getTopLeft();
			
			texture = UIModel.getTextureManager().get(imageTemplate.getTexture());
			
			// The subimage is cut only if the area lies inside the texture. For example, top-left
			// (10, 5) with size 16x16 needs a texture at least 26 wide and 21 high; otherwise img
			// stays null.
			if(texture != null && texture.getImage() != null && topleft.getX() + size.getX() <= texture.getImage().getWidth() && topleft.getY() + size.getY() <= texture.getImage().getHeight()) {
				img = texture.getImage().getSubimage(topleft.getX(), topleft.getY(), size.getX(), size.getY());
			}
		}
		
		buttonTemplate = (HorizontalresizebuttontemplateNode) UIModel.getTemplateManager().get(HorizontalresizebuttontemplateNode.class, node.getButtonTemplate());
		if(buttonTemplate != null) {
			normal = (HorizontalresizeimagetemplateNode) UIModel.getTemplateManager().get(HorizontalresizeimagetemplateNode.class, buttonTemplate.getTexNormal().toString());
			normalHi = (HorizontalresizeimagetemplateNode) UIModel.getTemplateManager().get(HorizontalresizeimagetemplateNode.class, buttonTemplate.getTexNormalHighlight().toString());
			pressedHi = (HorizontalresizeimagetemplateNode) UIModel.getTemplateManager().get(HorizontalresizeimagetemplateNode.class, buttonTemplate.getTexPressedHighlight().toString());
			current = normal;
			// An image 24 high with a 20 high template keeps 24; a 30 high template raises it to
			// 30.
			if(buttonTemplate.getHeight() > height) { 
				height = buttonTemplate.getHeight();
			}
			
			// These first bounds use the button template's height. The label centering below is
			// therefore based on that height, even if the final bounds turn out taller.
			setBounds(node.getAlignedBounds(node.getWidth(), buttonTemplate.getHeight(), parent.getBounds()));
			
			loadProperties();
			
			font = UIModel.getFontManager().get(buttonTemplate.getFontName());
			if (font != null) {
				labelWidth = font.getWidth(label);
				if (!labelAlign.isCenterHorizontally()) {
					labelPosX = (labelIndent);
				} 
				else {
					labelPosX = getBounds().width / 2 - labelWidth / 2;
				}

				labelPosY = getBounds().height / 2 - font.getHeight() / 2;
			}
		}
		
		// Re-sets bounds from the node width and the combined height. This must come before
		// handleChatWindow, which edits these bounds. If neither template exists, setBounds is
		// never called.
		if (buttonTemplate != null || imageTemplate != null) {
			setBounds(node.getAlignedBounds(width, height, parent.getBounds())); 
			handleChatWindow(parent);
		}
	}
	
	/**
	 * This method takes care of several buttons
	 *  drawn in the chat window (id:1001 and id:1004).
	 *
	 */
	private void handleChatWindow(JPanel parent) {
		if(parent.toString().equalsIgnoreCase("chat")) {
			if ("1001".equalsIgnoreCase(node.getId())) {
		        WindowtemplateNode win = UIModel.getWindowManager().find("chat");
				if (win != null) {
					Rectangle bounds = getBounds();
					// Both chat buttons sit 22 px above the window's bottom edge, for example y =
					// 278 in a 300 px window; only their x differs.
					bounds.y = (win.getHeight() - 22);
					bounds.x = 28;
					setBounds(bounds);
				}
            } else if ("1004".equalsIgnoreCase(node.getId())) {
		        WindowtemplateNode win = UIModel.getWindowManager().find("chat");
				if (win != null) {
					Rectangle bounds = getBounds();
					bounds.y = (win.getHeight() - 22);
					bounds.x = 6;
					setBounds(bounds);
				}
            }
			
		}
	}
	
	/**
	 * Color slots 14, 15 and 16 give the normal, highlight and pressed label colors. It needs
	 * buttonTemplate to be non-null, which the constructor checks before calling.
	 */
	private void loadProperties() {
		colNormal = (buttonTemplate.getColor(14));
		colPressed = (buttonTemplate.getColor(16));
		colHighlight = (buttonTemplate.getColor(15));
		color = colNormal;

		addMouseListener(this);
	}

	/**
	 * Draws in order: strip first, then label, then image at its offset, so the image lies over
	 * the label where they overlap.
	 */
	public final void paint(Graphics g) {
		if (current != null) {
			texture = UIModel.getTextureManager().get(current.getTextureName());
			if (texture != null) {
				height = current.getHeight();
				int leftWidth = current.getLeftWidth();
				int midWidth = current.getMiddleWidth();
				int rightWidth = current.getRightWidth();

				TextureUtils.drawHStrip(g, texture.getImage(), width, height, leftWidth, midWidth, rightWidth, 
										current.getCoord(12), current.getCoord(10), current.getCoord(13), this, 0, 0);
			}
		}
		if (font != null) {
			font.drawString(g, labelPosX, labelPosY, label, this, color, 999, 0, getWidth(), getHeight(), false);
		}
		if(img != null) {
			g.drawImage(img, imageoffsetx, imageoffsety, this);
		}
	}

	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Hovering shows the highlighted strip and color; leaving restores the normal look.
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
	 * Only a press with click count 1 shows the pressed look; release goes back to the hovered
	 * look, not the normal one.
	 */
	public void mousePressed(MouseEvent e) {
		if (e.getClickCount() == 1) {
			current = pressedHi;
			color = colPressed;
			MainFrame.redrawPreview();
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (e.getClickCount() == 1) {
			current = normalHi;
			color = colHighlight;
			MainFrame.redrawPreview();
		}
	}
}
