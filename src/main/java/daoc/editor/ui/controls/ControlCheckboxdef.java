package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.CheckboxdefNode;
import daoc.editor.model.nodes.CheckboxtemplateNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Control representing a checkbox
 */
public class ControlCheckboxdef extends ControlPanel implements MouseListener
{
	/** the checkboxtemplate node */
	private CheckboxtemplateNode template;
	
	/** the texture */
	private Texture texture;

	/** the control size */
	private PointProperty size;
	
	/** the text offset */
	private PointProperty offset;
	
	/**
	 * There are two states, unchecked and checked, each with a hover variant. current is the image
	 * that is painted.
	 */
	private BufferedImage normal;
	private BufferedImage pressed;
	private BufferedImage normalHi;
	private BufferedImage pressedHi;
	private BufferedImage current;
	
	/** the font */
	private Font font;
	/** the label text */
	private String label;
	/** the width of the label */
	private int labelWidth;
	/** the horizontal position of the label */
	private int labelPosX;
	/** the vertical position of the label */
	private int labelPosY;
	
	/** the current color */
	private Color color;
	/** the color in normal state */
	private Color colNormal;
	/** the color in pressed state */
	private Color colPressed;
	/** the color in highlighted state */
	private Color colHighlight;
	
	
	/** the state of the checkbox (checked/unchecked) */
	private boolean state;
	
	/**
     * Creates a new instance of {@link ControlCheckboxdef}
	 * @param parent the parent GUI component
	 * @param n the checkboxdef node
	 */
	public ControlCheckboxdef(JPanel parent, ControlNode n)
	{
		CheckboxdefNode node = (CheckboxdefNode)n;
		// The label text comes from the node's data value.
		label = node.getData();

		template = (CheckboxtemplateNode) UIModel.getTemplateManager().get(CheckboxtemplateNode.class,node.getTemplateName());
		// init leaves size null when the template is missing, so the fallback below must come
		// after it.
		init();

		// A zero size keeps the bounds arithmetic below working without a template.
		if(size==null) {
			size = new PointProperty(0,0);
		}
		
		// align label
		if(template!=null && template.getAligment().isCenterHorizontally())
		{
			// With a centred label, the control is only as wide as the box, e.g. a box of 100 and
			// a label of 40 give x = 30.
			labelPosX = size.getX()/2-labelWidth/2;
			
			setBounds(node.getAlignedBounds(size.getX(),size.getY(),parent.getBounds()));
		}
		else
		{
			// Otherwise the width covers the box, the text offset and the label, e.g. 16 + 20 + 40
			// = 76.
			setBounds(node.getAlignedBounds(size.getX()+labelPosX+labelWidth,size.getY(),parent.getBounds()));
		}
	}
	
	/**
     * Creates a new instance of {@link ControlCheckboxdef}
	 * @param templateName the name of the checkboxtemplate node
	 * @param text the label text
	 * @param x the x coordinate
	 * @param y the y coordinate
	 */
	public ControlCheckboxdef(String templateName, String text, int x, int y)
	{
		this.label = text;
		template = (CheckboxtemplateNode) UIModel.getTemplateManager().get(CheckboxtemplateNode.class,templateName);
		init();
		// This form has no zero-size fallback, so the template name must resolve.
		setBounds(x,y,size.getX()+labelPosX+labelWidth,size.getY());
	}
	
	/**
	 * This registers the mouse listener even without a template. The label metrics stay 0 when the
	 * font is missing.
	 */
	private void init()
	{
		if(template!=null)
		{
			size = template.getSize();
			offset = template.getTextOffset();
			
			texture = UIModel.getTextureManager().get(template.getTextureName());
			if(texture!=null)
			{
				// The slots match the button's, plus 16 for the checked image without hover.
				normal = getButtonImage(14);
				pressed = getButtonImage(16);
				normalHi = getButtonImage(17);
				pressedHi = getButtonImage(18);
				current = normal;
			}
			colNormal = template.getColor(14);
			colPressed = template.getColor(16);
			colHighlight = template.getColor(15);
			color = colNormal;
			
			font = UIModel.getFontManager().get(template.getFontName());
			if(font!=null)
			{
				labelWidth = font.getWidth(label);
				// The label position is the template's text offset, measured from the control's
				// top-left corner.
				labelPosX = offset.getX();
				labelPosY = offset.getY();
			}
		}

		addMouseListener(this);
	}
	
	/**
	 * Cuts out the checkbox image for a given state
	 * @param coord the position to cut the image at
	 * @return the image part
	 */
	private BufferedImage getButtonImage(int coord)
	{
		PointProperty co = template.getCoord(coord);
		BufferedImage image = texture.getImage();
		if(image!=null && co.getX()+size.getX()<=image.getWidth() && co.getY()+size.getY()<=image.getHeight()) {
			return image.getSubimage(co.getX(),co.getY(),size.getX(),size.getY());
		}
		return null;
	}
	
	/**
	 * Paints the checkbox
	 * @param g Graphic component
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public final void paint(Graphics g)
	{
		if (current != null) {
			g.drawImage(current,0,0,this);
		}
		
		if (font != null) {
			font.drawString(g,labelPosX,labelPosY,label,this,color,999,0,getWidth(),getHeight(),false);
		}
	}

	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e)
	{
	}

	/**
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e)
	{
		// The image pair is chosen by the checked state, so the checked look stays while the
		// pointer enters and leaves.
		if(state)
		{
			current = pressedHi;
			color = colPressed;
		}
		else
		{
			current = normalHi;
			color = colHighlight;
		}
		
		MainFrame.redrawPreview();
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e)
	{
		if(state)
		{
			current = pressed;
			color = colPressed;
		}
		else
		{
			current = normal;
			color = colNormal;
		}

		MainFrame.redrawPreview();
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e)
	{
		if(e.getClickCount()==1)
		{
			// The checked state flips on the first press. Clicks and releases do not change it.
			state = !state;
			
			if(state)
			{
				current = pressedHi;
				color = colPressed;
			}
			else
			{
				current = normalHi;
				color = colHighlight;
			}
			
			MainFrame.redrawPreview();
		}
	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e)
	{
	}
}
