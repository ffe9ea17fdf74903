/*
 * Previews a text area: adapter text drawn over a nine-part background, with an optional vertical
 * scrollbar at the right. The constructor caches everything it needs from the template and its
 * background and scrollbar templates. paint only draws from those cached values.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.TextareadefNode;
import daoc.editor.model.nodes.TextareatemplateNode;
import daoc.editor.model.nodes.VerticalscrollbartemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlTextareadef extends ControlPanel
{
	private TextareadefNode node;
	private TextareatemplateNode template;
	private FullresizeimagetemplateNode background;
	private VerticalscrollbartemplateNode scrollbar;
	private VerticalScrollbar vertScrollbar;
	private PointProperty sbOffset,sbSizeOffset;
	
	private Font font;
	private BufferedImage image;
	private int width, height;
	private String text;
	private int maxchars;
	private int linePadding;
	private Color textColor;
	private PointProperty textOffset;
	
	/**
	 * Slice sizes of the nine-part background; sbwidth stays 0 without a scrollbar, so the text
	 * keeps the full width.
	 */
	private int topHeight, midHeight, botHeight, leftWidth, midWidth, rightWidth, sbwidth;

	public ControlTextareadef(JPanel parent, ControlNode n) 
	{
		this.node = (TextareadefNode)n;
		text = UIModel.getAdapterManager().getProperty(this.node.getAdapter());
		maxchars = this.node.getMaxChars();
		
		template = (TextareatemplateNode)UIModel.getTemplateManager().get(TextareatemplateNode.class,this.node.getTemplate());
		// Without a template, every template-derived field stays null, so no background, scrollbar
		// or text is painted.
		if (template!=null)
		{
			font = UIModel.getFontManager().get(template.getFontName());
			background = (FullresizeimagetemplateNode)UIModel.getTemplateManager().get(FullresizeimagetemplateNode.class,template.getBackgroundTemplate());
			scrollbar =(VerticalscrollbartemplateNode)UIModel.getTemplateManager().get(VerticalscrollbartemplateNode.class,template.getScrollbarTemplate());
			linePadding = template.getLinePadding();
			textColor = template.getNormalColor();
			textOffset = template.getTextOffset();
			sbOffset = template.getScrollbarOffset();
			sbSizeOffset = template.getScrollbarSizeOffset();
		}
		width=this.node.getWidth();
		height=this.node.getHeight();
		
		if (background!=null)
		{
			Texture texture = UIModel.getTextureManager().get(background.getTextureName());
			if (texture!=null)
				image = texture.getImage();
			topHeight = background.getTopHeight();
			midHeight = background.getMiddleHeight();
			botHeight = background.getBottomHeight();
			leftWidth = background.getLeftWidth();
			midWidth = background.getMiddleWidth();
			rightWidth = background.getRightWidth();
		}
		
		if (scrollbar!=null)
		{
			sbwidth=scrollbar.getWidth();
			vertScrollbar = new VerticalScrollbar(scrollbar,height);
		}
		
		this.setBounds(this.node.getAlignedBounds(width, height, parent.getBounds()));
		// A positive horizontal scrollbar offset pushes the bar past the node's width, so the
		// bounds grow by that amount; e.g. width 200 and offset 4 give 204.
		if (sbOffset!=null && sbOffset.getX()>0)
		{
			Rectangle r = this.getBounds();
			r.width+=sbOffset.getX();
			this.setBounds(r);
		}
	}
		
	public final void paint(Graphics g)
	{
		if (image!=null)
			TextureUtils.drawFull(
				g, 
				image, 
				this.width, 
				this.height, 
				this.leftWidth, 
				this.midWidth,
				this.rightWidth, 
				this.topHeight, 
				this.midHeight,
				this.botHeight,
				background.getCoord(0), 
				background.getCoord(1), 
				background.getCoord(2), 
				background.getCoord(3), 
				background.getCoord(4), 
				background.getCoord(5), 
				background.getCoord(6), 
				background.getCoord(7), 
				background.getCoord(8), 
				this
			);
		// Places the bar's right edge at the node width plus the offset's x, e.g. width 200, bar
		// 16, offset 4 put it at x=188; its height grows by the size offset's y.
		if (vertScrollbar!=null)
			vertScrollbar.paintAt(g, this.width-vertScrollbar.getWidth()+sbOffset.getX(),sbOffset.getY(),vertScrollbar.getWidth(),vertScrollbar.getHeight()+sbSizeOffset.getY());
		
		// Text starts at the template's text offset and is cut at maxchars, with its width
		// narrowed by the scrollbar width so it does not run under the bar.
		if (text!=null && font!=null)
			font.drawString(g, textOffset.getX(),textOffset.getY(), text, this, textColor, this.maxchars,this.linePadding,this.width-this.sbwidth,this.height,true);
			
	}
}
