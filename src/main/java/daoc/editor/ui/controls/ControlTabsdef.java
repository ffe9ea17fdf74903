/*
 * Previews a row of tabs and lets a click switch between them. The constructor resolves the tabs
 * template into a button image, font, label color and an optional nine-part background, and it
 * precomputes the label positions. paint draws the background below the button row, then one
 * button and one label for each tab name. A click picks a tab index and stores it on the node.
 * updateTabs then shows only the sibling controls that are listed for that tab's ID, and redraws
 * the preview.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.TabsdefNode;
import daoc.editor.model.nodes.TabstemplateNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringintProperty;
import daoc.editor.ui.MainFrame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.tree.TreeNode;

public class ControlTabsdef extends ControlPanel implements MouseListener
{
	private TabstemplateNode template;
	private ButtontemplateNode buttonTemplate;
	private FullresizeimagetemplateNode imageTemplate;
	private Texture texture;
	private BufferedImage img;
	private String[] names;
	private PointProperty size;
	private Font font;
	
	private Color color;

	
	/**
	 * xOffset is the overlap between adjacent tabs, so tab i starts at i*(button width - xOffset);
	 * labelPosX holds each tab's centered label x.
	 */
	int xOffset, labelPosY, labelPosX[];

	private int imageWidth, imageHeight, imageTopHeight, imageMidHeight, imageBotHeight, imageLeftWidth, imageMidWidth,imageRightWidth;
	private Texture imageTexture;
	private BufferedImage imageImg;

	TabsdefNode node;

	public ControlTabsdef(JPanel parent, ControlNode n)
	{
		this.node = (TabsdefNode) n;
		this.template = (TabstemplateNode) UIModel.getTemplateManager().get(
				TabstemplateNode.class, node.getTemplateName());
		this.names = node.getTabsString();
		if (this.template != null)
		{
			xOffset = template.getTabXOffset();
			this.buttonTemplate = (ButtontemplateNode) UIModel
					.getTemplateManager().get(ButtontemplateNode.class,
							template.getButtonTemplateName());
			if (this.buttonTemplate != null)
			{
				this.size = buttonTemplate.getSize();
				this.font = UIModel.getFontManager().get(
						buttonTemplate.getFontName());
				this.color = buttonTemplate.getColor(14);
				this.texture = UIModel.getTextureManager().get(
						buttonTemplate.getTextureName());
				
				// Alignment uses the whole strip's width: n buttons less n-1 overlaps, e.g. three
				// 80-wide tabs with xOffset 10 give 240-20=220; the origin is then doubled and the
				// size replaced by the node's own.
				Rectangle r = node.getAlignedBounds(size.getX()*names.length-(names.length-1)*xOffset, size.getY(), parent.getBounds());
				r.x*=2; r.y*=2; r.width=node.getWidth(); r.height=node.getHeight();
				this.setBounds(r);
				labelPosX = new int[names.length];
				for (int i=0;i<names.length;i++)
				{
					// Centers the label in its tab and shifts it one pixel left, with a width of 0
					// when there is no font; e.g. tab 1, width 80, xOffset 10, text 30 wide:
					// 70+(40-15)-1=94.
					labelPosX[i]=(i*size.getX()-i*xOffset)+
					(size.getX()/2-(font != null ? font.getWidth(names[i]) : 0)/2)-1;
				}
				labelPosY = (size.getY() / 2);
				if (this.font != null)
					labelPosY -= (font.getHeight() / 2);
					
				if (this.texture != null)
					img = getButtonImage(14);
			}
			
			imageTemplate = (FullresizeimagetemplateNode) UIModel.getTemplateManager().get(FullresizeimagetemplateNode.class, template.getBackgroundTemplate() );
			if (imageTemplate != null)
			{
				imageTexture = UIModel.getTextureManager().get(imageTemplate.getTextureName());
				if (imageTexture != null)
					imageImg = imageTexture.getImage();
				imageTopHeight = imageTemplate.getTopHeight();
				imageMidHeight = imageTemplate.getMiddleHeight();
				imageBotHeight = imageTemplate.getBottomHeight();
				imageLeftWidth = imageTemplate.getLeftWidth();
				imageMidWidth = imageTemplate.getMiddleWidth();
				imageRightWidth = imageTemplate.getRightWidth();
			}
		}
		this.addMouseListener(this);
		updateTabs();
	}

	/**
	 * Crops one button-sized region at the given coord entry, returning null if there is no image
	 * or the region would pass the texture's right or bottom edge, where getSubimage would throw.
	 */
	private BufferedImage getButtonImage(int coord)
	{
		PointProperty co = buttonTemplate.getCoord(coord);
		BufferedImage image = texture.getImage();

		if (image != null && co.getX() + size.getX() <= image.getWidth()
				&& co.getY() + size.getY() <= image.getHeight())
		{
			return image.getSubimage(co.getX(), co.getY(), size.getX(), size
					.getY());
		}
		return null;
	}

	public final void paint(Graphics g)
	{
		int y;

		if (this.imageImg != null)
		{
			// The background covers only the area below the buttons: its height loses the button
			// height and gains one pixel, and it starts at the button height minus one.
			imageWidth=node.getWidth();
			imageHeight=node.getHeight();
			y=0;
			if (this.size!=null)
			{
				imageHeight-=size.getY();
				y=size.getY();
			}
			TextureUtils.drawFullAtHeight(g, imageImg,
					imageWidth,
					(imageHeight+1), 
					imageLeftWidth,
					imageMidWidth,
					imageRightWidth,
					imageTopHeight,
					imageMidHeight,
					imageBotHeight,
					imageTemplate.getCoord(0),
					imageTemplate.getCoord(1),
					imageTemplate.getCoord(2),
					imageTemplate.getCoord(3),
					imageTemplate.getCoord(4),
					imageTemplate.getCoord(5),
					imageTemplate.getCoord(6),
					imageTemplate.getCoord(7),
					imageTemplate.getCoord(8),
					this,
			 		(y-1));
		}
		if (this.img != null)
		{
			// Drawn from last to first so each tab's image covers the overlap with the tab to its
			// right.
			for (int i=names.length - 1;i>=0;i--)
				g.drawImage(img, (i * size.getX())-(i * xOffset), 0, this);
		}
		if (this.font != null)
		{
			for (int i=0;i<names.length;i++)
				font.drawString(g,labelPosX[i], labelPosY, names[i], this, color,999,0,this.getWidth(),this.getHeight(),false);
		}
	}

	public void mouseClicked(MouseEvent event)
	{
		int x, y, selectedTab;

		// Removes the same doubled node position that the constructor applied to the bounds;
		// clicks outside the button row's height are ignored.
		y = event.getY() - (node.getY()*2);
		if (this.buttonTemplate == null)
			return;
		if (y < 0 || y > this.size.getY())
			return;
		selectedTab = -1;
		x = event.getX() - (node.getX()*2);
		// Steps x one tab at a time until it falls inside a tab; e.g. width 80, xOffset 10, x=150:
		// tab 0 leaves 80, which is not above 80, so tab 1 ends at 0.
		do
		{
			selectedTab++;
			if (x > this.size.getX())
				x=x-this.size.getX()+xOffset;
			else
				x = x - this.size.getX();
		} while (x>0);
		if (selectedTab>=names.length)
			selectedTab=names.length-1;
		if (selectedTab<0)
			selectedTab=0;
		node.setSelectedTabID(selectedTab);
		// update the toplevel display
		updateTabs();
	}

	/**
	 * Maps the selected index to its tab ID and, only when the node's parent is a window template,
	 * makes each listed control visible exactly when its tab ID matches; unlisted controls are
	 * left alone.
	 */
	public void updateTabs()
	{

		String id;
		HashMap<String,ControlNode> controlsById;
		int selectedTab;
		int i;
		ControlNode c, target;
		TreeNode p;
		WindowtemplateNode w;
		StringintProperty[] tabControls;

		selectedTab = node.getSelectedTabID();
		// -1 means no tab is chosen yet; tab 0 is selected, and if the node does not keep that
		// value nothing is updated.
		if (selectedTab == -1)
		{
			node.setSelectedTabID(0);
			if (node.getSelectedTabID() != 0)
				return;
			selectedTab = node.getTabs()[0].getTabId();
		} else
			selectedTab = node.getTabs()[selectedTab].getTabId();

		p = node.getParent();
		if (p instanceof WindowtemplateNode)
		{
			w = (WindowtemplateNode)p;
			controlsById = new HashMap<String,ControlNode>();
			for (i = 0; i < w.getChildCount(); i++)
			{
				p = w.getChildAt(i);
				if (p instanceof ControlNode)
				{
					c = (ControlNode) p;
					if (c.getId().length() > 0)
						controlsById.put(c.getId(), c);
				}
			}
			tabControls = node.getTabControls();
			for (i = 0; i < tabControls.length; i++)
			{
				// getInt1 is a tab ID and getInt2 a numeric control ID, turned into a decimal
				// string to match the map keys; IDs with no matching control are skipped.
				id = Integer.toString(tabControls[i].getInt2());
				target = controlsById.get(id);
				if (target!=null)
					target.setVisible((tabControls[i].getInt1() == selectedTab));
			}

            MainFrame.redrawPreview();
        }
    }

	public void mouseEntered(MouseEvent arg0)
	{
	}

	public void mouseExited(MouseEvent arg0)
	{
	}

	public void mousePressed(MouseEvent arg0)
	{
	}

	public void mouseReleased(MouseEvent arg0)
	{
	}
}
