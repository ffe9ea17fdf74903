package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.AdapterManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ChatcontroldefNode;
import daoc.editor.model.nodes.ChatcontroltemplateNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.VerticalscrollbartemplateNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Control representing a chat control
 */
public class ControlChatcontroldef extends ControlPanel
{
    /** the node representing the control */
    private ChatcontroldefNode node;
    
	/** the chatcontroltemplate node */
	private ChatcontroltemplateNode template;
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
	
	/** the offset from the upper left corner where the text is being displayed */
	private PointProperty textOffset;
	/** the vertical space between two lines */
	private int linePadding;
	
	/** the chat buffer text */
	private String text;
	
	/** the scrollbar (if any) */
	private VerticalscrollbartemplateNode scrollbar;
	
	/** vertical scrollbar */
	private VerticalScrollbar vertScrollbar;
	
	/** the height of the top border */
	int topHeight;
	
	/** the height of the middle part */
	int midHeight;
	
	/** the height of the bottom border */
	int botHeight;
	
	/** the width of the left border */
	int leftWidth;
	
	/** the width of the middle part */
	int midWidth;
	
	/** the width of the right border */
	int rightWidth;
	
	/** the parent frame*/
	private JPanel parent;
	
	
	/**
     * Creates a new instance of {@link ControlChatcontroldef}
	 * @param parent the parent frame
	 * @param n the chatcontroldef node
	 */
	public ControlChatcontroldef(JPanel parent, ControlNode n)
	{
		// parent is kept because paint repeats the chat-window check on every repaint.
		this.parent = parent;
		node = (ChatcontroldefNode)n;
		width = node.getWidth();
		height = node.getHeight();
		textOffset = node.getTextOffset();

		template = (ChatcontroltemplateNode) UIModel.getTemplateManager().get(
			ChatcontroltemplateNode.class, node.getTemplateName());
		// Without a template, no font, text, background or scrollbar is set. Only the node's size
		// and placement are used.
		if (template != null)
		{
			font = UIModel.getFontManager().get(template.getFontName());
			linePadding = node.getLinePadding();
			// The buffer text is fetched once here. Later changes to the buffer are not picked up
			// by this control.
			text = AdapterManager.getBufferText(node.getBufferName());

			background = (FullresizeimagetemplateNode) UIModel.getTemplateManager()
					.get(FullresizeimagetemplateNode.class, template.getBackgroundTemplate());
			if (background != null)
			{
				Texture texture = UIModel.getTextureManager().get(background.getTextureName());
				if (texture != null)
				{
					image = texture.getImage();
				}

				// The border and middle sizes are read even when the texture is missing. paint
				// only uses them when an image loaded.
				topHeight = background.getTopHeight();
				midHeight = background.getMiddleHeight();
				botHeight = background.getBottomHeight();

				leftWidth = background.getLeftWidth();
				midWidth = background.getMiddleWidth();
				rightWidth = background.getRightWidth();
			}

			scrollbar = (VerticalscrollbartemplateNode) UIModel.getTemplateManager().get(
				VerticalscrollbartemplateNode.class, template.getScrollbarTemplate());
			if(scrollbar!=null)
			{
				// The scrollbar is built for the node's height. handleChatWindow may shrink both
				// afterwards.
				vertScrollbar = new VerticalScrollbar(scrollbar,height);
			}
		}
		
		// Bounds must be set before handleChatWindow, which reads getBounds().y.
		super.setBounds(node.getAlignedBounds(width,height,parent.getBounds()));
		
		handleChatWindow(parent);
	}
	
	/**
     * Resizes the control if the parent frame is the "chat" window.
	 * @param parent the parent frame
     */
	private void handleChatWindow(JPanel parent)
	{
		/*
		 * DAoC resizes control number 1000 named chatcontroldef if the parent frame is the 
		 * "chat" window. 
		 */
		if(parent.toString().equalsIgnoreCase("chat") && "1000".equalsIgnoreCase(node.getId())) //$NON-NLS-1$ //$NON-NLS-2$
		{
			WindowtemplateNode win = UIModel.getWindowManager().find("chat"); //$NON-NLS-1$
			if(win!=null)
			{
				Rectangle bounds = getBounds();
				// The height stretches to the window height minus the control's y minus 24, e.g. a
				// window of 300 with y 40 gives 236.
				bounds.height = win.getHeight()-bounds.y-24;
				super.setBounds(bounds);
				
				// The height field also sizes the background in paint, so it is kept equal to the
				// new bounds height.
				height = win.getHeight()-bounds.y-24;
				if(vertScrollbar!=null)
				{
					vertScrollbar.setHeight(height);
				}
			}
		}
	}

	/**
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public final void paint(Graphics g)
	{
		if(image!=null)
		{
			// background is non-null whenever image is, since image is only loaded from it.
			TextureUtils.drawFull(g,
				image,width,height,
				leftWidth,midWidth,rightWidth,topHeight,midHeight,botHeight,
				background.getCoord(0), background.getCoord(1), background.getCoord(2),
				background.getCoord(3), background.getCoord(4), background.getCoord(5), 
				background.getCoord(6), background.getCoord(7), background.getCoord(8),
				this);
		}

		if(font!=null && text!=null)
		{
			// The text is drawn in a fixed orange with a 99999-character limit. It does not use a
			// template colour.
			font.drawString(g,textOffset.getX(),textOffset.getY(),
				text, this,Color.ORANGE,99999,
				linePadding,getWidth(),getHeight(),true);
		}
		
		if (vertScrollbar != null)
		{
			// The scrollbar sits flush with the right edge. In the resized chat control it is
			// clipped to the bounds height, elsewhere to its own height.
			if(parent.toString().equalsIgnoreCase("chat") && "1000".equalsIgnoreCase(node.getId())) //$NON-NLS-1$ //$NON-NLS-2$
			{
				Rectangle bounds = getBounds();
				vertScrollbar.paintAt(g, getWidth()-vertScrollbar.getWidth(),0,vertScrollbar.getWidth(),bounds.height);
			}
			else
			{
				vertScrollbar.paintAt(g, getWidth()-vertScrollbar.getWidth(),0,vertScrollbar.getWidth(),vertScrollbar.getHeight());
			}
		}
	}
}
