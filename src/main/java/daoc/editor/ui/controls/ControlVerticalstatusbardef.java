/*
 * Draws a preview of a vertical status bar whose fill shows an adapter's current value as a share
 * of its maximum. The constructor does all the work: it reads the value and maximum from the
 * adapter manager and turns them into a fill height. It then resolves the bar template, its
 * background and foreground image templates and their textures, and finally sizes itself within
 * the parent. paint only reads that state, drawing the background at full height and the
 * foreground rising from the bottom edge.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.VerticalresizeimagetemplateNode;
import daoc.editor.model.nodes.VerticalstatusbardefNode;
import daoc.editor.model.nodes.VerticalstatusbartemplateNode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlVerticalstatusbardef extends ControlPanel
{
	private VerticalstatusbardefNode node;
	
	private VerticalstatusbartemplateNode template;
	
	private VerticalresizeimagetemplateNode background;
	private VerticalresizeimagetemplateNode foreground;
	
	private BufferedImage imageB;
	private BufferedImage imageF;
	
	private int height;
	private int width;
	/**
	 * Pixel height of the foreground, from value / max * height; for example, value 30 with max 60
	 * and height 80 gives 40.
	 */
	private int fillHeight;
	
	private int topHeightB;
	private int midHeightB;
	private int botHeightB;
	
	private int topHeightF;
	private int midHeightF;
	private int botHeightF;
	
	private boolean dontDrawWhenZero;
	/**
	 * Cleared only when the value is exactly 0 and the node asks not to draw zero; paint then
	 * draws nothing at all.
	 */
	private boolean draw;
	
	public ControlVerticalstatusbardef(JPanel parent, ControlNode n)
	{
		super();
		
		node = (VerticalstatusbardefNode) n;
		dontDrawWhenZero = node.dontDrawWhenZero();
		draw = true;
		
		//Get the template node to use
		template = (VerticalstatusbartemplateNode) UIModel.getTemplateManager().get(VerticalstatusbartemplateNode.class, node.getTemplateName());
		
		height = node.getHeight();
		
		String adapter = UIModel.getAdapterManager().getProperty(node.getAdapter());
		
		int max = UIModel.getAdapterManager().getMaxValue(node.getAdapter());
		
		// With no maximum a value of 25 reads as 25 / 100, so the bar is filled to a quarter of
		// its height.
		if( max == -1 ) max = 100;  //If no max value then assume 100
		
		
		// parseInt throws NumberFormatException on a null or non-numeric property, which sends
		// control to the half-filled fallback below.
		try
		{
			int value = Integer.parseInt(adapter);
			
			float per = (float) value / (float) max;
			
			fillHeight = (int) (per * height);
			
			if( value == 0 && dontDrawWhenZero )
			{
				//If a value occurs that should not be drawn then (also) make a note of that..
				draw = false;
			}
		}
		catch(Exception e)
		{
			//Fall back to a half filled bar when the value can't be read
			fillHeight = (int) (0.5 * height);
		}
		
		// Without a template, width stays 0 and the images stay null, so the control gets zero
		// width and paint draws nothing.
		if( template != null )
		{
			//get width
			width = template.getWidth();
			
			//get background
			background = (VerticalresizeimagetemplateNode) UIModel.getTemplateManager().get(VerticalresizeimagetemplateNode.class, template.getBackground());
			foreground = (VerticalresizeimagetemplateNode) UIModel.getTemplateManager().get(VerticalresizeimagetemplateNode.class, template.getForeground());
			
			if( background != null && foreground != null)
			{
				//get images
				Texture texB = UIModel.getTextureManager().get(background.getTextureName()); 
				Texture texF = UIModel.getTextureManager().get(foreground.getTextureName());
				
				// Both images are set together or not at all, because paint needs both before it
				// draws either strip.
				if( texB != null && texF != null )
				{
					imageB = texB.getImage();
					imageF = texF.getImage();
				}
				
				// The background's width replaces the bar template's width once both image
				// templates are found.
				width = background.getWidth();
				
				topHeightB = background.getTopHeight();
				midHeightB = background.getMiddleHeight();
				botHeightB = background.getBottomHeight();
				
				topHeightF = foreground.getTopHeight();
				midHeightF = foreground.getMiddleHeight();
				botHeightF = foreground.getBottomHeight();
			}
		}
		
		// Bounds are set last so they use the final width chosen above.
		this.setBounds( node.getAlignedBounds(width, height, parent.getBounds()) );
	}

	/**
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public final void paint(Graphics g)
	{
		
		// The foreground starts at height - fillHeight so it grows upward from the bottom; with
		// height 80 and fill 40 it starts at y = 40. A fill of zero or less skips it.
		if( draw && imageB != null && imageF != null )
		{
			//Draw the background
			TextureUtils.drawVStrip(0, 0, g, imageB, width, height, topHeightB, midHeightB, botHeightB, background.getCoord(9), background.getCoord(10), background.getCoord(11), this);
		
			//Draw the percentage bar
			if( fillHeight > 0) TextureUtils.drawVStrip(0, height - fillHeight, g, imageF, width, fillHeight, topHeightF, midHeightF, botHeightF, foreground.getCoord(9), foreground.getCoord(10), foreground.getCoord(11), this);
		}
	}
}
