/*
 * Builds a menu item preview from a menu template looked up by name and sizes itself to the
 * template's width and height at the origin. loadProperties cuts the normal and highlighted images
 * from the template texture and reads the two text colours. It also registers the control as its
 * own mouse listener, so entering or leaving the item swaps the image and colour and redraws the
 * preview. The label is placed centred or at the left edge, using bounds that must already be set.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.MenutemplateNode;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class Menutemplate extends ControlPanel implements MouseListener 
{
	private MenutemplateNode template;
	private Texture texture;
	
	private int sizex;
	private int sizey;
	
	private BufferedImage normal;
	private BufferedImage normalHi;
	
	private BufferedImage current;
	
	private Color color;
	
	private Color colNormal;
	private Color colHighlight;
	
	private Font font;
	private String label = "";
	private int labelWidth;
	private int labelPosX;
	private int labelPosY;
	
	/**
	 * Selects left-aligned instead of centred label placement in the constructor.
	 */
	private boolean topLeft;
	
	private Color colAdapter;

	public Menutemplate(JPanel parent, String templateName)
	{
		super();
		
		//Get the menu template
		template = (MenutemplateNode) UIModel.getTemplateManager().get(MenutemplateNode.class, templateName);
		
		if(template != null)
		{
			sizex = template.getWidth();
			sizey = template.getHeight();
			
			// Bounds must be set before the label position is worked out, because both branches
			// below read getBounds.
			this.setBounds(0,0,sizex,sizey);
			
			//Load properties
			loadProperties();
			
			//Get font
			font = UIModel.getFontManager().get(template.getFontName());
			
			// Centred case: with width 100 and label width 40, x = 50 - 20 = 30; with height 20
			// and font height 10, y = 10 - 5 = 5.
			if( font != null && !topLeft )
			{
				//Get the width of the text
				labelWidth = font.getWidth(label);
				
				//Get the x pos		
				labelPosX = this.getBounds().width / 2 - labelWidth / 2; 
				labelPosY = this.getBounds().height / 2 - font.getHeight() / 2;
			}
			else if( font != null && topLeft )
			{
				//Get the width of the text
				labelWidth = font.getWidth(label);
				
				//Get the x pos		
				labelPosX = 0;
				labelPosY = this.getBounds().height / 2 - font.getHeight() / 2;
			}
		}
	}
	
	/**
	 * Runs only when a template was found, so the mouse listener is added once per control and
	 * only for a valid template.
	 */
	private void loadProperties()
	{
		//Load the images for the different states
		texture = UIModel.getTextureManager().get(template.getTextureName());
		
		if( texture != null )
		{
			normal = getButtonImage(true);
			normalHi = getButtonImage(false);
			
			current = normal;
		}
		
		colNormal = template.getColorNormal();
		colHighlight = template.getColorHighlit();
		
		color = colNormal;
		
		addMouseListener(this);
	}
	
	/**
	 * The flag picks the template's normal point when true and its highlighted point when false;
	 * both cut a region of sizex by sizey.
	 */
	private BufferedImage getButtonImage(boolean normal)
	{
		PointProperty co;
		
		if( normal ) co = template.getNormal();
		else co = template.getHighlit();
		
		BufferedImage image = texture.getImage();
		// A region that would run past the texture edge gives null, and paint then draws only the
		// label.
		if( image != null && co.getX() + sizex <= image.getWidth() && co.getY() + sizey <= image.getHeight() )
		{
			return image.getSubimage(	co.getX(), //srcX
										co.getY(), //srcY
										sizex, //width
										sizey); //height
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public final void paint(Graphics g)
	{
		// Draws whichever image the mouse handlers last chose; the label is drawn even with no
		// image.
		if( current != null )
		{
			if( colAdapter != null )
			{
				g.setColor(colAdapter);
				g.fillRect(0, 0, current.getWidth() - 1, current.getHeight() - 1);
			}
			else
			{
				g.drawImage(current, 0, 0, this);
			}
		}
		
		//Draw text
		if( font != null ) font.drawString(g, labelPosX, labelPosY, label, this, color, 999, 0, getWidth(), getHeight(),false);
	}

	public void mouseClicked(MouseEvent e)
	{
		
	}

	public void mouseEntered(MouseEvent e)
	{
		current = normalHi;
		color = colHighlight;
		
		MainFrame.redrawPreview();
	}

	public void mouseExited(MouseEvent e)
	{
		current = normal;
		color = colNormal;
		MainFrame.redrawPreview();
	}

	public void mousePressed(MouseEvent e)
	{
		
	}

	public void mouseReleased(MouseEvent e)
	{
		
	}
}
