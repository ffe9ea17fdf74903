/*
 * Renders an editor preview of a list box from its listboxdef node and the list box template the
 * node names. The constructor resolves that template into background, header, row and scrollbar
 * templates and their textures, and turns the adapter's table text into positioned text rows.
 * paint then draws these layers in order: background, header background, sample alternate and
 * selected rows, header tabs, scrollbar, and finally the clipped text rows. Almost all state comes
 * from the template, so without it only the bounds are set and paint draws nothing.
 */
package daoc.editor.ui.controls;

import daoc.editor.Messages;
import daoc.editor.image.Font;
import daoc.editor.image.MultiColumnString;
import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;
import daoc.editor.model.nodes.ListboxdefNode;
import daoc.editor.model.nodes.ListboxheadertemplateNode;
import daoc.editor.model.nodes.ListboxtemplateNode;
import daoc.editor.model.nodes.VerticalscrollbartemplateNode;
import daoc.editor.model.types.TableString;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class ControlListboxdef extends ControlPanel {
	//the listboxdef
	private ListboxdefNode node;
	//the template
	private ListboxtemplateNode template;
	//templates from that template
	private FullresizeimagetemplateNode background;
	private BufferedImage image;
	//general values
	private int columns, width, height;
	private Font font;
	private Color color;
	private MultiColumnString items[];
	private int cellpadding, linepadding, iconsize;
	//background image dimensions
	private int topHeight, midHeight, botHeight, leftWidth, midWidth, rightWidth;
	//scrollbar offsets
	private int sbtopoffset, sbrightoffset, sbbottomoffset, sbwidth;
	private boolean drawScrollbar;
	private VerticalscrollbartemplateNode scrollbar;
	private VerticalScrollbar vertScroll;
	//text offsets
	private int txtLeftOffset, txtRightOffset, txtTopOffset, txtBottomOffset, lineOffset;
	
	//special stuff
	private FullresizeimagetemplateNode headbackground;
	private BufferedImage headBackImage;
	private HorizontalresizeimagetemplateNode listnormal;
	private HorizontalresizeimagetemplateNode listselect;
	private BufferedImage listNormalImage;
	private BufferedImage listSelectImage;
	private Listboxheader listboxheader[];

	public ControlListboxdef(JPanel parent, ControlNode n) {
		super();
		node = (ListboxdefNode)n;
		
		width = node.getWidth();
		height = node.getHeight();
		
		columns = node.getColumns();
		// A column count below 1 is raised to 1.
		if (columns < 1)
			columns = 1;
		
		//try to load the template
		template = (ListboxtemplateNode)UIModel.getTemplateManager().get(ListboxtemplateNode.class, node.getTemplateName());
		// Every template-derived field keeps its default (null or 0) when the template cannot be
		// found, and paint checks for those defaults.
		if (template != null) {
			background = (FullresizeimagetemplateNode)UIModel.getTemplateManager().
				get(FullresizeimagetemplateNode.class, template.getBackgroundTemplate());
			// The nine-slice sizes are read even when the texture is missing, but paint only uses
			// them when the image loaded.
			if (background != null) {
				Texture tex = UIModel.getTextureManager().get(background.getTextureName());
				if (tex != null) {
					image = tex.getImage();
				}
				topHeight = background.getTopHeight();
				midHeight = background.getMiddleHeight();
				botHeight = background.getBottomHeight();
				leftWidth = background.getLeftWidth();
				midWidth = background.getMiddleWidth();
				rightWidth = background.getRightWidth();
			}

			sbtopoffset = template.getScrollTopOffset();
			sbrightoffset = template.getScrollRightOffset();
			sbbottomoffset = template.getScrollBottomOffset();
			drawScrollbar = template.drawScroll();

			scrollbar = (VerticalscrollbartemplateNode)UIModel.getTemplateManager().get(VerticalscrollbartemplateNode.class, template.getScrollbar());
			if (scrollbar != null) {
				sbwidth = scrollbar.getWidth();
			}
			
			font = UIModel.getFontManager().get(template.getFontName());
			color = template.getNormalColor();
			// The icon size is taken only when the node's adapter is the one whose name matches
			// the localized icon-list adapter name. Otherwise iconsize stays 0, and paint then
			// draws text without icons or extra indent.
			if (UIModel.getAdapterManager().find(node.getAdapterName()).getName().
					equals(Messages.getString("AdapterManager.Icon_Lists"))) //$NON-NLS-1$
				iconsize = template.getIconSize().getY();
			else
				iconsize = 0;
			
			
			
			txtLeftOffset = template.getTextLeftOffset();
			txtRightOffset = template.getTextRightOffset();
			txtTopOffset = template.getTextTopOffset();
			txtBottomOffset = template.getTextBottomOffset();
			lineOffset = template.getLineOffset();
			cellpadding = template.getCellPadding();
			linepadding = template.getLinePadding();
			
			//try to find a table adapter to draw text lines
			String adapter = UIModel.getAdapterManager().getProperty(node.getAdapterName());
			// Text rows are built only when the adapter has a property value and a font was found,
			// so items stays null otherwise.
			if (adapter != null && font != null) {
				TableString table = new TableString(adapter);				
				List<MultiColumnString> itemList = new ArrayList<MultiColumnString>();
				int labelwidth = template.getLabelLength();
				// Rows stack down from the line padding, one font height plus padding apart. For
				// example, with padding 2 and font height 12 the rows start at y 2, 16 and 30.
				int yoff = linepadding;
				int offsets[] = { cellpadding, labelwidth - txtLeftOffset - cellpadding };
				int widths[] = { labelwidth, labelwidth };
				for (int i = 0; i < table.rows(); i++) {
					String subCellText[] = table.getRow(i);
					// A row with at most one cell gets a single width spanning the control less
					// padding on both sides (width 200, padding 4 gives 192). A row with several
					// cells gets the label length for each of its two columns.
					if (subCellText.length <= 1) {
						offsets = new int[] { cellpadding, labelwidth - txtLeftOffset - cellpadding };
						widths = new int[] { width - (cellpadding*2) };
					} else {
						offsets = new int[] { cellpadding, labelwidth - txtLeftOffset - cellpadding };
						widths = new int[] { labelwidth, labelwidth };
					}
					// The last argument is the vertical space left below this row within the
					// node's height.
					itemList.add(new MultiColumnString(subCellText, offsets, yoff, widths, node.getHeight()-yoff));
					yoff += font.getHeight() + linepadding;
				}
				items = itemList.toArray(new MultiColumnString[0]);
			}
			// The header background and the row strip templates are looked up only for templates
			// that have a header, so for other templates these fields stay null.
			if (template.hasHeader()) {
				headbackground = (FullresizeimagetemplateNode)UIModel.getTemplateManager().
					get(FullresizeimagetemplateNode.class, template.getHeaderBackgroundTemplate());
				listnormal = (HorizontalresizeimagetemplateNode)UIModel.getTemplateManager().
					get(HorizontalresizeimagetemplateNode.class, template.getAlternateRowName());
				listselect = (HorizontalresizeimagetemplateNode)UIModel.getTemplateManager().
					get(HorizontalresizeimagetemplateNode.class, template.getSelectedRowName());
			}
			
			
			if (headbackground != null) {
				Texture texture = UIModel.getTextureManager().get(headbackground.getTextureName());
				if (texture != null) {
					headBackImage = texture.getImage();
				}
			}
			if (listnormal != null) {
				Texture texture = UIModel.getTextureManager().get(listnormal.getTextureName());
				if (texture != null) {
					listNormalImage = texture.getImage();
				}
			}
			if (listselect != null) {
				Texture texture = UIModel.getTextureManager().get(listselect.getTextureName());
				if (texture != null) {
					listSelectImage = texture.getImage();
				}
			}
			// One header tab is built for each header control entry, all placed at origin 0,0;
			// paint positions them later.
			if (template.getHeaderControl() != null && template.getHeaderControl().length > 0) {
				listboxheader = new Listboxheader[template.getHeaderControl().length];
				for (int i = 0; i < template.getHeaderControl().length; i++) {
					listboxheader[i] = new Listboxheader((ListboxheadertemplateNode)UIModel.getTemplateManager().get(ListboxheadertemplateNode.class, template.getHeaderControl()[i].getTabName()),0,0);
				}
			}
			
		}
		// The bounds must be set before the scrollbar is built, because its height comes from
		// getHeight(). For example, a height of 300 with offsets 10 and 10 gives 280.
		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
		if (scrollbar != null) {
			vertScroll = new VerticalScrollbar(scrollbar, getHeight() - sbtopoffset - sbbottomoffset);
		}
		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
		Rectangle r = getBounds();
		
		//subtract the right scrollbar offset from the width of the listbox
		r.width -= sbrightoffset;
		setBounds(r);
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	@Override
	public final void paint(Graphics g) {
		if (image != null) {
			// With a header, the main background covers only the area below the header: the height
			// less the header height, shifted down by the header height.
			if (template.hasHeader()) {
				TextureUtils.drawFullAtHeight(g, image, width, height-template.getHeaderHeight(), leftWidth, midWidth, rightWidth,
						topHeight, midHeight, botHeight,
						background.getCoord(0),background.getCoord(1), background.getCoord(2), background.getCoord(3), background.getCoord(4), 
						background.getCoord(5), background.getCoord(6), background.getCoord(7), background.getCoord(8), this, template.getHeaderHeight());
				//fall back to the main background for the header
				if (headBackImage == null) {
					// The fallback overwrites the fields, so after the first paint the header
					// keeps using the main background.
					headbackground = background;
					headBackImage = image;
				}
				if (headBackImage != null) {
					TextureUtils.drawFull(g, headBackImage, width, template.getHeaderHeight(), 
							headbackground.getLeftWidth(), headbackground.getMiddleWidth(), headbackground.getRightWidth(),
							headbackground.getTopHeight(), headbackground.getMiddleHeight(), headbackground.getBottomHeight(),
							headbackground.getCoord(0),headbackground.getCoord(1), headbackground.getCoord(2), headbackground.getCoord(3), headbackground.getCoord(4), 
							headbackground.getCoord(5), headbackground.getCoord(6), headbackground.getCoord(7), headbackground.getCoord(8), this);
				}
				//just draw 4 alternate rows and 1 selected row
				if (listNormalImage != null) {
					// Four sample alternate rows are drawn at every other row slot, starting from
					// slot 1. For example, a row height of 16 puts them at 32, 64, 96 and 128
					// below the header, line padding and alternate-row offset.
					for (int i = 1; i < 5; i++) {
						TextureUtils.drawHStrip(g, listNormalImage, width - 2 * template.getCellPadding(),
								listnormal.getHeight(), listnormal.getLeftWidth(), listnormal.getMiddleWidth(), listnormal.getRightWidth(),
								listnormal.getCoord(12), listnormal.getCoord(10), listnormal.getCoord(13), this,
								template.getCellPadding(),
								template.getHeaderHeight() + template.getLinePadding() + template.getAlternateRowOffset() + 
								listnormal.getHeight() * 2 * i);
					}
					// When no selected-row image exists, the normal row image is used for the
					// selected row.
					if (listSelectImage == null) {	
						listselect = listnormal;
						listSelectImage = listNormalImage;
					}
				}
				if (listSelectImage != null) {
					// The selected row always sits in slot 0, directly below the header.
					TextureUtils.drawHStrip(g, listSelectImage, width - 2 * template.getCellPadding(),
							listselect.getHeight(), listselect.getLeftWidth(), listselect.getMiddleWidth(), listselect.getRightWidth(),
							listselect.getCoord(12), listselect.getCoord(10), listselect.getCoord(13), this,
							template.getCellPadding(),
							template.getHeaderHeight() + template.getLinePadding() + template.getAlternateRowOffset() + 
							listselect.getHeight() * 0);
				}
			} else {
				TextureUtils.drawFull(g, image, width, height, leftWidth, midWidth, rightWidth, topHeight, midHeight, botHeight,
					background.getCoord(0),background.getCoord(1), background.getCoord(2), background.getCoord(3), background.getCoord(4), 
					background.getCoord(5), background.getCoord(6), background.getCoord(7), background.getCoord(8), this);
			}
			if (template.getHeaderControl() != null && template.getHeaderControl().length > 0) {
				for (int i = 0; i < template.getHeaderControl().length; i++) {
					// Tabs are spaced 50 pixels apart from x 10, and each tab's width shrinks to
					// reach the right edge. Tab 2, for example, starts at x 110 with width
					// width-110.
					listboxheader[i].paintAt(g, 10+50*i, template.getHeaderTopOffset(), 
							width-10-50*i, template.getHeaderHeight() - template.getHeaderTopOffset());
				}
			}
		}
		// The scrollbar is drawn only when the template requests it, and is aligned to the right
		// edge inside the right offset.
		if (vertScroll != null && drawScrollbar) {
			vertScroll.paintAt(g, width-vertScroll.getWidth()-sbrightoffset, sbtopoffset, vertScroll.getWidth(), vertScroll.getHeight());
		}
		if (items != null && font != null) {
			for (int i = 0; i < items.length; i++) {
				// Rows whose height is not above one font line are skipped.
				if (items[i].getHeight() > font.getHeight()) {
					// Each row is drawn through a translated and clipped copy of the graphics,
					// limited to the text area less the scrollbar width and right offset. The copy
					// is disposed right after drawing.
					Graphics g2 = g.create(txtLeftOffset, txtTopOffset+lineOffset, width - txtLeftOffset - txtRightOffset - sbwidth - sbrightoffset, height - txtTopOffset - txtBottomOffset - lineOffset);
					// Text is indented by the cell padding only when icons are drawn.
					font.drawRow(g2, items[i], (iconsize>0?cellpadding:0), this, color, iconsize);
					g2.dispose();
				}
			}
		}
	}
}
