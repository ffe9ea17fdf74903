package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ClickableeditboxdefNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.EditboxtemplateNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Control representing an editbox
 */
public class ControlClickableeditboxdef extends ControlPanel
{
    /** the node representing the control */
    private ClickableeditboxdefNode node;
    /** the editbox template node */
	private EditboxtemplateNode template;
	/** the template node defining the background */
	private FullresizeimagetemplateNode background;
	/** the font */
	private Font font;
	/** the background image */
	private BufferedImage image;
	/** the width */
	private int width;
	/** the height */
	private int height;
	
	/** the displayed text */
	private String text;
	/** the maximum number of chars to display */
	private int maxchars;
	/** the vertical space between two lines */
	private int linePadding;
	/** the text color */
	private Color textColor;
	/** the offset from the upper left corner where the text is being displayed */
	private PointProperty textOffset;
	
	/** the height of the top border */
	private int topHeight;
	/** the height of the middle part */
	private int midHeight;
	/** the height of the bottom border */
	private int botHeight;
	/** the width of the left border */
	private int leftWidth;
	/** the width of the middle part */
	private int midWidth;
	/** the width of the right border */
	private int rightWidth;
	/** the scrollbar width (if any) */
	private int sbwidth;
	
	
	/**
	 * Creates a new instance of {@link ControlClickableeditboxdef}
	 * @param parent the parent GUI component
	 * @param n the clickableeditboxdef node
	 */
	public ControlClickableeditboxdef(JPanel parent, ControlNode n)
	{
		// maxchars limits the drawn text. It comes from the node, not the template.
		node = (ClickableeditboxdefNode)n;
		maxchars = node.getMaxChars();
		template = (EditboxtemplateNode) UIModel.getTemplateManager().get(
				EditboxtemplateNode.class, node.getTemplate());
		// Without a template there is no font or background, so only the node's size is used and
		// nothing is drawn.
		if (template != null)
		{
			font = UIModel.getFontManager().get(template.getFontName());
			background = (FullresizeimagetemplateNode) UIModel.getTemplateManager()
					.get(FullresizeimagetemplateNode.class, template.getBackgroundTemplate());
			linePadding = template.getLinePadding();
			textColor = template.getNormalColor();
			textOffset = template.getTextOffset();
		}
		// The size always comes from the node, whether or not a template exists.
		width = node.getWidth();
		height = node.getHeight();
		if (background != null)
		{
			Texture texture = UIModel.getTextureManager().get(background.getTextureName());
			if (texture != null) {
				image = texture.getImage();
			}
			
			topHeight = background.getTopHeight();
			midHeight = background.getMiddleHeight();
			botHeight = background.getBottomHeight();
			
			leftWidth = background.getLeftWidth();
			midWidth = background.getMiddleWidth();
			rightWidth = background.getRightWidth();				
		}
		super.setBounds(node.getAlignedBounds(width,height,parent.getBounds()));
	}
	
	/**
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public final void paint(Graphics g)
	{
		if(image!=null)
		{
			// background is non-null here because image is only loaded from it. The three widths
			// and three heights size the pieces drawn.
			TextureUtils.drawFull(g,
				image,width,height,
				leftWidth,midWidth,rightWidth,topHeight,midHeight,botHeight,
				background.getCoord(0), background.getCoord(1), background.getCoord(2),
				background.getCoord(3), background.getCoord(4), background.getCoord(5), 
				background.getCoord(6), background.getCoord(7), background.getCoord(8),
				this);
		}
		// Both the text and the font are needed. The text area excludes sbwidth from the control's
		// width.
		if(text!=null && font!=null) 
		{
			font.drawString(g,textOffset.getX(),textOffset.getY(),
					text,this,textColor,maxchars,linePadding,width-sbwidth,height,true);
		}
	}
}
