package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtondefNode;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Control representing a button
 */
public class ControlButtondef extends ControlPanel implements MouseListener
{
	/** the buttontemplate node */
	private ButtontemplateNode template;
	
	/** the texture */
	private Texture texture;

	/** the control size */
	private PointProperty size;
	
	/**
	 * These are the images cut from the texture for the normal, hovered and pressed-while-hovered
	 * states. current is the one painted. Any of them is null when the texture is missing or its
	 * slot lies outside the texture.
	 */
	private BufferedImage normal;
	private BufferedImage normalHi;
	private BufferedImage pressedHi;
	private BufferedImage current;
	
	/** the current color */
	private Color color;
	/** the color in normal state */
	private Color colNormal;
	/** the color in pressed state */
	private Color colPressed;
	/** the color in highlighted state */
	private Color colHighlight;
	
	/** the label font */
	private Font font;
	/** the label text */
	private String label;
	/** the width of the label */
	private int labelWidth;
	/** the horizontal position of the label */
	private int labelPosX;
	/** the vertical position of the label */
	private int labelPosY;
	
	/** the color to fill the button with */
	private Color colAdapter;
	
	/**
     * Creates a new instance of {@link ControlButtondef}
	 * @param parent the parent GUI component
	 * @param n the buttondef node
	 */
	public ControlButtondef(JPanel parent, ControlNode n)
	{
		ButtondefNode node = (ButtondefNode)n;
		
		label = node.getLabel();
		
		// The adapter value is parsed as a hex RGB string, e.g. "FF0000" gives red. A value that
		// does not parse leaves colAdapter null, so the texture image is painted instead.
		String hexCol = UIModel.getAdapterManager().getProperty(node.getColorAdapter());
		if(hexCol!=null)
		{
			try
			{
				colAdapter = new Color(Integer.parseInt(hexCol, 16));
			}
			catch(Exception e)
			{
			}
		}
		
		// Without a matching template the control keeps zero bounds, no images, no font and no
		// mouse listener.
		template = (ButtontemplateNode) UIModel.getTemplateManager().get(ButtontemplateNode.class,node.getTemplateName());
		if(template!=null)
		{
			size = template.getSize();
			// The size always comes from the template. The node only supplies the placement within
			// the parent's bounds.
			setBounds(node.getAlignedBounds(size.getX(),size.getY(),parent.getBounds()));

			loadProperties();

			font = UIModel.getFontManager().get(template.getFontName());
			if(font!=null)
			{
				AlignmentProperty labelAlignment = node.getLabelAlignment();
				
				// By default the label is centred on both axes, e.g. a width of 100 and a label 40
				// wide give x = 30.
				labelWidth = font.getWidth(label);
				labelPosX = getBounds().width/2-labelWidth/2;
				labelPosY = getBounds().height/2-font.getHeight()/2;
				
				// When isOneTrue holds, the label moves to the top-left corner. Only the flagged
				// axes are then centred again.
				if(labelAlignment.isOneTrue()) {
					labelPosX = 0;
					labelPosY = 0;
				}
				if(labelAlignment.isCenterVertically()) {
					labelPosY = getBounds().height/2-font.getHeight()/2;
				}
				if(labelAlignment.isCenterHorizontally()) {
					labelPosX = getBounds().width/2-labelWidth/2;
				}
			}
		}
	}
	
	/**
     * Creates a new instance of {@link ControlButtondef}
	 * @param template the buttontemplate node
	 * @param x the x coordinate
	 * @param y the y coordinate
	 */
	public ControlButtondef(ButtontemplateNode template,int x,int y)
	{
		// Composite controls such as the combobox use this form. With a null template it gets no
		// size, bounds or listener.
		this.template = template;
		if(template!=null)
		{
			this.size = template.getSize();
			this.label = ""; //$NON-NLS-1$
		}
		
		// size is only set from the template, so a null template leaves the default bounds.
		if(size!=null) {
			super.setBounds(x,y,size.getX(),size.getY());
		}
		
		if(template!=null)
		{
			loadProperties();
		}
	}
	
	/**
	 * Both constructors call this. template and size must be set first, because getButtonImage
	 * reads both. Each call adds one more mouse listener registration.
	 */
	private void loadProperties()
	{
		texture = UIModel.getTextureManager().get(template.getTextureName());
		if(texture!=null)
		{
			// Slot 14 gives the normal image, 17 the hover image and 18 the pressed image. No
			// pressed image without hover is cut.
			normal = getButtonImage(14);
			normalHi = getButtonImage(17);
			pressedHi = getButtonImage(18);
			current = normal;
		}
		// The colours are read even when the texture is missing, so the label still changes colour
		// between states.
		colNormal = template.getColor(14);
		colPressed = template.getColor(16);
		colHighlight = template.getColor(15);
		color = colNormal;

		addMouseListener(this);
	}
	
	/**
	 * Cuts out the button image for a given state
	 * @param coord the position to cut the image at
	 * @return the image part
	 */
	private BufferedImage getButtonImage(int coord)
	{
		// Returns null when the cut would run past the texture edge, e.g. coord x 200 plus width
		// 64 needs a texture at least 264 pixels wide.
		PointProperty co = template.getCoord(coord);
		BufferedImage image = texture.getImage();
		if(image!=null && co.getX()+size.getX()<=image.getWidth() && co.getY()+size.getY()<=image.getHeight()) {
			return image.getSubimage(co.getX(),co.getY(),size.getX(),size.getY());
		}
		return null;
	}
	
	/**
	 * Paints the button
	 * @param g Graphic component
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public final void paint(Graphics g)
	{
		// With no current image, neither the fill nor the image is painted, but the label still
		// is. An adapter colour replaces the texture image entirely.
		if (current != null) {
			if(colAdapter!=null) {
				g.setColor(colAdapter);
				g.fillRect(0,0,current.getWidth(),current.getHeight());
			}
			else {
				g.drawImage(current,0,0,this);
			}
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
		current = normalHi;
		color = colHighlight;
		MainFrame.redrawPreview();
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e)
	{
		current = normal;
		color = colNormal;
		MainFrame.redrawPreview();
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e)
	{
		// Only the first press counts. Further presses in a double click leave the current look.
		if(e.getClickCount()==1)
		{
			current = pressedHi;
			color = colPressed;
			MainFrame.redrawPreview();
		}
	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	public void mouseReleased(MouseEvent e)
	{
		if(e.getClickCount()==1)
		{
			// Release restores the hover image and colour, not the normal ones.
			current = normalHi;
			color = colHighlight;
			MainFrame.redrawPreview();
		}
	}
}
