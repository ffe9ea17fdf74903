/*
 * Previews a vertically resizable image. It draws a strip of the template's width and the node's
 * height, made from a top piece, a stretched middle and a bottom piece of one texture. Bounds are
 * set only when both the template and the texture are found; otherwise paint draws nothing.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.VerticalresizeimagedefNode;
import daoc.editor.model.nodes.VerticalresizeimagetemplateNode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlVerticalresizeimagedef extends ControlPanel
{
	private VerticalresizeimagedefNode node;
	private VerticalresizeimagetemplateNode template;
	private Texture texture;
	private BufferedImage img;
	int height, width, topHeight, midHeight, botHeight;

	public ControlVerticalresizeimagedef(JPanel parent, ControlNode n)
	{
		this.node = (VerticalresizeimagedefNode)n;
		this.template =(VerticalresizeimagetemplateNode) UIModel.getTemplateManager().get(VerticalresizeimagetemplateNode.class,this.node.getTemplate());
		if (this.template != null)
		{
			this.texture = UIModel.getTextureManager().get(this.template.getTextureName());
			if (this.texture != null) 
			{
				this.img = this.texture.getImage();
				width=this.template.getWidth();
				height = this.node.getHeight();
				topHeight = this.template.getTopHeight();
				midHeight=this.template.getMiddleHeight();
				botHeight=this.template.getBottomHeight();
				this.setBounds(this.node.getAlignedBounds(width, height, parent.getBounds()));

			}
		}
	}
	
	public final void paint(Graphics g)
	{
	    if (this.img!=null)
	    	TextureUtils.drawVStrip(0, 0, g, this.img, width, height, topHeight, midHeight, botHeight, this.template.getCoord(9), this.template.getCoord(10), this.template.getCoord(11), this);
	}
	
}
