/*
 * Previews a vertical slider as a three-part vertical strip with a fixed-size fill image centered
 * on it. The constructor crops the fill from its texture and works out its centered position.
 * paint draws the background and then the fill, and only when both images exist.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ImageareatemplateNode;
import daoc.editor.model.nodes.VerticalresizeimagetemplateNode;
import daoc.editor.model.nodes.VerticalsliderdefNode;
import daoc.editor.model.nodes.VerticalslidertemplateNode;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlVerticalsliderdef extends ControlPanel 
{
	private VerticalsliderdefNode node;
	private VerticalslidertemplateNode template;
	private VerticalresizeimagetemplateNode background;
	private ImageareatemplateNode imageTemplate;
	private BufferedImage imageB, imageF;
	
	/**
	 * width comes from the template and stays 0 without one; height always comes from the node.
	 */
	private int height, width,fillTop,fillLeft;

	
	public ControlVerticalsliderdef(JPanel parent, ControlNode n) 
	{
		this.node=(VerticalsliderdefNode)n;
		template=(VerticalslidertemplateNode)UIModel.getTemplateManager().get(VerticalslidertemplateNode.class,node.getTemplate());
		height=node.getHeight();
		if (template!=null)
		{
			this.width=template.getWidth();
			background=(VerticalresizeimagetemplateNode)UIModel.getTemplateManager().get(VerticalresizeimagetemplateNode.class,template.getBackgroundTemplate());
			imageTemplate=(ImageareatemplateNode)UIModel.getTemplateManager().get(ImageareatemplateNode.class,template.getImageTemplate());			
			// Both templates and both textures must resolve before any image is kept; otherwise
			// paint draws nothing.
			if (background!=null && imageTemplate!=null)
			{
				Texture texB = UIModel.getTextureManager().get(background.getTextureName());
				Texture texF = UIModel.getTextureManager().get(imageTemplate.getTexture());
				if (texB!=null && texF!=null)
				{
					imageB=texB.getImage();
					imageF=texF.getImage();
					// The fill is cut from its texture by the image template's top-left corner and
					// size. getSubimage throws if that region leaves the texture, so such a region
					// leaves imageF null and nothing is painted.
					if (imageF!=null && imageTemplate.getTopLeft().getX()+imageTemplate.getSize().getX()<=imageF.getWidth()
							&& imageTemplate.getTopLeft().getY()+imageTemplate.getSize().getY()<=imageF.getHeight())
					{
						imageF=imageF.getSubimage(
								imageTemplate.getTopLeft().getX(),
								imageTemplate.getTopLeft().getY(), 
								imageTemplate.getSize().getX(),
								imageTemplate.getSize().getY()
						);
					}
					else
						imageF=null;
					// Centers the fill, e.g. height 100 and fill height 20 give fillTop 40, width
					// 16 and fill width 8 give fillLeft 4; a fill larger than the slider gets a
					// negative offset.
					fillTop = (int)(0.5*(height-imageTemplate.getSize().getY()));
					fillLeft = (width-imageTemplate.getSize().getX())/2; 
				}
			}
		}
		setBounds(this.node.getAlignedBounds(width, height, parent.getBounds()));
	}

	
	public final void paint(Graphics g)
	{
		if (imageB!=null && imageF!=null)
		{
			TextureUtils.drawVStrip(0,
					0,
					g,
					imageB,
					width,
					height,
					// Top range
					background.getTopHeight(),
					// Mid range
					background.getMiddleHeight(),
					// Bottom range
					background.getBottomHeight(),
					// Top position
					background.getCoord(9),
					// Mid position
					background.getCoord(10),
					// Bottom position
					background.getCoord(11),
					this);
			// Drawn after the strip so the fill sits on top.
			g.drawImage(imageF,fillLeft,fillTop,this);
		}

	}
}
