/*
 * Previews a tree control by parsing adapter text as a tree. Each tree node becomes a checkbox
 * followed by its table rows, and each row is a line of two-column text. These are drawn over a
 * nine-part background with an optional vertical scrollbar. All layout happens in the constructor,
 * which stacks checkboxes and rows downward from the template offset. paint only draws what was
 * cached.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Font;
import daoc.editor.image.MultiColumnString;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.IcontemplateNode;
import daoc.editor.model.nodes.TreecontroldefNode;
import daoc.editor.model.nodes.TreecontroltemplateNode;
import daoc.editor.model.nodes.VerticalscrollbartemplateNode;
import daoc.editor.model.types.TableString;
import daoc.editor.model.types.TreeString;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class ControlTreecontroldef extends ControlPanel
{
	private TreecontroldefNode node;
	private TreecontroltemplateNode template;
	private FullresizeimagetemplateNode background;
	private IcontemplateNode icon;
	private ControlCheckboxdef[] checkboxs;
	private MultiColumnString[] items;
	private int textoffset;
	private int iconsize;
	private VerticalscrollbartemplateNode scrollbar;
	private VerticalScrollbar vertScrollbar;
	
	private Font font;
	private Color color;
	private BufferedImage image;
	private int width, height;
	int topHeight, midHeight, botHeight, leftWidth, midWidth, rightWidth;
	/**
	 * Scratch rectangle that holds each checkbox's bounds while painting; it is static, so all
	 * instances share it.
	 */
	private static Rectangle bounds;
		
	public ControlTreecontroldef(JPanel parent, ControlNode n)
	{
		this.node=(TreecontroldefNode)n;
		this.template=(TreecontroltemplateNode)UIModel.getTemplateManager().get(TreecontroltemplateNode.class,node.getTemplate());
		
		String values = UIModel.getAdapterManager().getProperty(node.getAdapterName());
		TreeString tree = null;
		if (values!=null)
			tree = new TreeString(values);
		if (this.template!=null)
		{
			this.font = UIModel.getFontManager().get(template.getFont());
			this.color = template.getFontColor();
			this.textoffset = this.template.getTextOffset();
			this.icon = (IcontemplateNode)UIModel.getTemplateManager().get(IcontemplateNode.class,this.template.getIconTemplate());
			// Line height for the layout: the icon template's height, or 16 when there is no icon
			// template.
			this.iconsize = ((this.icon == null) ? 16 : this.icon.getSize().getY());
			this.background = (FullresizeimagetemplateNode)UIModel.getTemplateManager().get(FullresizeimagetemplateNode.class,this.template.getBackgroundTemplate()); 
			String checkboxTemplate = template.getCheckboxTemplate();

			List<MultiColumnString> itemList = new ArrayList<MultiColumnString>();

			// Checkboxes and rows are built only when a checkbox template, a parsed tree and a
			// font are all present; otherwise items is empty and checkboxs stays null.
			if (checkboxTemplate!=null && tree!=null && this.font!=null)
			{
				String[] nodes = tree.getNodes();
				checkboxs = new ControlCheckboxdef[nodes.length];
				int linePadding = this.template.getLinePadding();
				int xoff = this.template.getOffsetX();
				int yoff = this.template.getOffsetY();
				int[] offsets = { this.node.getCol1Offset(), this.node.getCol2Offset() };
				int[] widths = { this.node.getCol1Width(), this.node.getCol2Width() };
				TableString tbl;
				int k;

				// Each checkbox and each row moves y down by iconsize + linePadding; e.g. start
				// 10, size 16, padding 2, one node with two rows: checkbox at 10, rows at 28 and
				// 46, next node at 64. Each row also gets the space left below it.
				for (int i = 0; i < nodes.length; i++)
				{
					this.checkboxs[i] = new ControlCheckboxdef(checkboxTemplate, nodes[i], xoff, yoff);
					yoff += (this.iconsize+linePadding);
					tbl = tree.getNodeTable(i);
					for (k = 0; k < tbl.rows(); k++)
					{
						itemList.add(new MultiColumnString(tbl.getRow(k), offsets, yoff, widths, this.node.getHeight() - yoff));
						yoff += (this.iconsize + linePadding);
					}
				}
			}
			// items is non-null whenever a template exists, and paint relies on this because font
			// can only be set alongside it.
			this.items = itemList.toArray(new MultiColumnString[0]);

			this.scrollbar=(VerticalscrollbartemplateNode)UIModel.getTemplateManager().get(VerticalscrollbartemplateNode.class,this.template.getScrollbarTemplate());
		}

		this.width=this.node.getWidth();
		this.height=this.node.getHeight();

		if (this.background!=null)
		{
			Texture texture=UIModel.getTextureManager().get(this.background.getTextureName());
			if (texture!=null)
				image=texture.getImage();
			topHeight=background.getTopHeight();
			midHeight=background.getMiddleHeight();
			botHeight=background.getBottomHeight();
			leftWidth=background.getLeftWidth();
			midWidth=background.getMiddleWidth();
			rightWidth=background.getRightWidth();
		}
		if (scrollbar!=null)
			vertScrollbar=new VerticalScrollbar(scrollbar,height);
		setBounds(node.getAlignedBounds(width, height,parent.getBounds()));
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
		if (vertScrollbar!=null)
			vertScrollbar.paintAt(g, this.width-vertScrollbar.getWidth(),0,vertScrollbar.getWidth(),vertScrollbar.getHeight());
		if (this.checkboxs != null)
		{
			for (int i = 0; i < this.checkboxs.length; i++)
			{
				bounds = this.checkboxs[i].getBounds();
				this.checkboxs[i].paintAt(g,
					bounds.x,
					bounds.y,
					bounds.width,
					bounds.height);
			}
		}
		if (this.font!=null)
		{
			for (int i = 0; i < this.items.length; i++)
			{
				// Draws a row only when its height, built from the space left below it, exceeds
				// the line height; e.g. node height 100, size 16: a row at y 90 has 10 left and is
				// skipped.
				if (this.items[i].getHeight() > this.iconsize)
				{
					this.font.drawRow(g,this.items[i],this.textoffset,this,this.color,this.iconsize);
				}
			}
		}
	}
	

}
