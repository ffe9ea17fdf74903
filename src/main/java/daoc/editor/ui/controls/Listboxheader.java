/*
 * Draws one list box header cell at a given position, sized from its template's size property. Its
 * normal and highlighted images are cut from the template texture at coordinate slots 14 and 17,
 * and its text colours come from colour slots 14 and 15. Mouse enter, exit and single-click
 * release switch the current image and colour, then ask the main frame to redraw the preview. The
 * label text is fixed.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ListboxheadertemplateNode;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

public class Listboxheader extends ControlPanel
{
	private ListboxheadertemplateNode template;
	private Texture texture;
	
	private PointProperty size;
	
	private BufferedImage normal;
	private BufferedImage normalHi;
	
	private BufferedImage current;
	
	private Color color;
	
	private Color colNormal;
	private Color colHighlight;
	
	private Font font;
	private String label;
	
	private int labelPosX;
	private int labelPosY;
	
	private Color colAdapter;

	public Listboxheader(ListboxheadertemplateNode template, int x, int y)
	{
		super();
		
		this.template = template;
		
		if( template != null )
		{
			//Get font
			font = UIModel.getFontManager().get(template.getFontName());
			
			size = template.getSize();
			
			//Get label
			label = "Test";
		}
		
		// Bounds are only set when the template gives a size, so with no template the control
		// keeps its default bounds.
		if( size != null ) this.setBounds(x, y, size.getX(), size.getY());
		
		if( template != null ) loadProperties();
	}
	
	/**
	 * Needs template and size to be set, so it must run after the constructor has read them.
	 */
	private void loadProperties()
	{
		//Load the images for the different states
		texture = UIModel.getTextureManager().get(template.getTextureName());
		
		if( texture != null )
		{
			normal = getButtonImage(14);
			normalHi = getButtonImage(17);
			
			current = normal;
		}
		
		colNormal = template.getColor(14);
		colHighlight = template.getColor(15);
		
		color = colNormal;
	}
	
	private BufferedImage getButtonImage(int coord)
	{
		PointProperty co = template.getCoord(coord);
		
		BufferedImage image = texture.getImage();
		// The sub-image is cut only when the whole size-by-size region fits in the texture. With
		// coord (10, 0), a 50x20 size and a 64-pixel-wide texture, 60 <= 64 passes; otherwise null
		// is returned and paint skips the image.
		if( image != null && co.getX() + size.getX() <= image.getWidth() && co.getY() + size.getY() <= image.getHeight() )
		{
			return image.getSubimage(co.getX(), co.getY(), size.getX(), size.getY());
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
			
			//Store a y pos for the text
			labelPosY = current.getHeight();
		}
		
		//Draw text
		if( font != null ) font.drawString(g, labelPosX, labelPosY, label, this, color, 999, 0, 50, getHeight() ,false);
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
		// Only a single-click release restores the highlighted state; double-clicks leave the
		// image and colour as they are.
		if( e.getClickCount() == 1 )
		{
			current = normalHi;
			color = colHighlight;
			
			MainFrame.redrawPreview();
		}
	}
}
