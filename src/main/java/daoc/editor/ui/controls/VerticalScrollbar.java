/*
 * Builds a vertical scrollbar preview from a scrollbar template and a height. It resolves up and
 * down button controls plus gutter and thumb strips, each from vertical resize image templates.
 * The thumb is sized to 30 percent of the gutter's stretchable middle and placed 10 percent of the
 * height below the gutter's top cap. setHeight reruns that same sizing for a new height. paint
 * draws the gutter over the full height, then the thumb, then the buttons at their template
 * offsets, with the down button anchored to the bottom edge. The template must be non-null, since
 * its width is read straight away.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.VerticalresizeimagetemplateNode;
import daoc.editor.model.nodes.VerticalscrollbartemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class VerticalScrollbar extends ControlPanel
{
	private BufferedImage gutter;	//Image for the gutter
	private BufferedImage thumb;	//Image for the slider(thumb)
	
	private ControlButtondef upButton;
	private ControlButtondef downButton;
	
	private int width;
	private PointProperty upButtonOffset;
	private PointProperty downButtonOffset;
	
	private PointProperty thumbOffset;
	
	private int gutterTop;
	private int gutterRepeat;
	private int gutterBot;
	private int gutterWidth;
	
	private VerticalresizeimagetemplateNode tThumb;
	private VerticalresizeimagetemplateNode tGutter;
	
	private int thumbTop;
	private int thumbRepeat;
	private int thumbBot;
	private int thumbWidth;
	private int thumbHeight;
	/**
	 * Thumb top y before the template's thumb offset is added, equal to gutterTop plus 10 percent
	 * of the height.
	 */
	private int thumbAddY;

	public VerticalScrollbar(VerticalscrollbartemplateNode template, int height)
	{
		super();
		
		//Get width
		width = template.getWidth();
		
		//Get up button
		ButtontemplateNode btnUp = (ButtontemplateNode) UIModel.getTemplateManager().get(ButtontemplateNode.class, template.getUpButtonTemplate());
		
		if( btnUp != null )
		{
			upButtonOffset = template.getUpButtonOffset();
			
			// Buttons are created at the origin; their real positions are given only at paint time
			// through the offsets.
			upButton = new ControlButtondef(btnUp, 0, 0);
		}
		
		//Get down button
		ButtontemplateNode btnDown = (ButtontemplateNode) UIModel.getTemplateManager().get(ButtontemplateNode.class, template.getDownButtonTemplate());
		
		if( btnDown != null )
		{
			downButtonOffset = template.getDownButtonOffset();
			
			downButton = new ControlButtondef(btnDown, 0, 0);
		}
		
		//Get gutter
		tGutter = (VerticalresizeimagetemplateNode) UIModel.getTemplateManager().get(VerticalresizeimagetemplateNode.class, template.getGutterTemplate());
		
		// The gutter is loaded before the thumb because the thumb's height and start use gutterTop
		// and gutterBot, which stay 0 when no gutter is found.
		if( tGutter != null )
		{
			Texture texGutter = UIModel.getTextureManager().get(tGutter.getTextureName());
			
			if( texGutter != null )
			{
				gutter = texGutter.getImage();
				
				gutterTop = tGutter.getTopHeight();
				gutterRepeat = tGutter.getMiddleHeight();
				gutterBot = tGutter.getBottomHeight();
				gutterWidth = tGutter.getWidth();
			}
		}
		
		//Get thumb
		tThumb = (VerticalresizeimagetemplateNode) UIModel.getTemplateManager().get(VerticalresizeimagetemplateNode.class, template.getThumbTemplate());
		
		if( tThumb != null )
		{
			Texture texThumb = UIModel.getTextureManager().get(tThumb.getTextureName());
			
			if( texThumb != null )
			{
				thumb = texThumb.getImage();
				
				thumbTop = tThumb.getTopHeight();
				thumbRepeat = tThumb.getMiddleHeight();
				thumbBot = tThumb.getBottomHeight();
				thumbWidth = tThumb.getWidth();
				
				// The thumb offset is only set when the thumb texture exists, matching paint's
				// check on thumb before it reads the offset.
				thumbOffset = template.getThumbOffset();
				
				// With height 200 and gutter caps of 10 and 10, the thumb gets (200 - 20) * 0.3 =
				// 54 pixels and starts at 10 + 20 = 30.
				thumbHeight = (int) ((float) (height - gutterTop - gutterBot) * 0.3F);
				
				// A height smaller than both caps gives a negative span; height 15 with caps 10
				// and 10 yields -1, clamped here to 0.
				if( thumbHeight < 0 ) thumbHeight = 0;
				
				//Calc the start y
				thumbAddY = gutterTop + (int) ((float) height * 0.1F);
			}
		}
		
		this.setBounds(0,0,width,height);
	}

	/**
	 * Recomputes thumb size and start with the same formula as the constructor, so the gutter
	 * fields must already be loaded. It also resets the bounds to the origin with the new height.
	 */
	public void setHeight(int height)
	{
		thumbHeight = (int) ((float) (height - gutterTop - gutterBot) * 0.3F);
		
		if( thumbHeight < 0 ) thumbHeight = 0;
		
		//Calc the start y
		thumbAddY = gutterTop + (int) ((float) height * 0.1F);
		
		this.setBounds(0,0,width,height);
	}
	
	/**
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public final void paint(Graphics g)
	{
		// The gutter is drawn at getHeight(), so it follows the height set by the constructor or
		// setHeight.
		if( gutter != null ) TextureUtils.drawVStrip(0, 0, g, gutter, gutterWidth, this.getHeight(), gutterTop, gutterRepeat, gutterBot, tGutter.getCoord(9), tGutter.getCoord(10), tGutter.getCoord(11), this);
		
		//Draw the thumb near the top of the gutter
		if( thumb != null ) TextureUtils.drawVStrip(thumbOffset.getX(), thumbOffset.getY() + thumbAddY, g, thumb, thumbWidth, thumbHeight, thumbTop, thumbRepeat, thumbBot, tThumb.getCoord(9), tThumb.getCoord(10), tThumb.getCoord(11), this);
		
		//Draw the up and down buttons
		if( upButton != null ) upButton.paintAt(g, upButtonOffset.getX(), upButtonOffset.getY(), upButton.getWidth(), upButton.getHeight());
		// The down button's y is measured up from the bottom: with height 200, button height 16
		// and offset y 2, it is drawn at 182.
		if( downButton != null ) downButton.paintAt(g, downButtonOffset.getX(), this.getHeight() - downButton.getHeight() - downButtonOffset.getY(), downButton.getWidth(), downButton.getHeight());
	}
}
