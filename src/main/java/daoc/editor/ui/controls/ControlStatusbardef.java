/*
 * Previews a status bar from a statusbardef node and its template, drawing a full-width background
 * strip and a foreground strip filled to a fraction of the width. The fill comes from the
 * adapter's current value over its maximum, and falls back to half the width when that value
 * cannot be read. Both strips are drawn only when both templates and both textures resolved.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.image.TextureUtils;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;
import daoc.editor.model.nodes.StatusbardefNode;
import daoc.editor.model.nodes.StatusbartemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlStatusbardef extends ControlPanel {
	private StatusbardefNode node;
	private StatusbartemplateNode template;
	private HorizontalresizeimagetemplateNode background;
	private HorizontalresizeimagetemplateNode foreground;
	private BufferedImage imageB;
	private BufferedImage imageF;
	//foreground offset
	private PointProperty foregroundOffset;
	private int height, heightB, heightF, width, fillWidth;
	private int leftWidthB, midWidthB, rightWidthB, leftWidthF, midWidthF, rightWidthF;

	public ControlStatusbardef(JPanel parent, ControlNode n) {
		super();
		node = (StatusbardefNode)n;
		template = (StatusbartemplateNode)UIModel.getTemplateManager().
			get(StatusbartemplateNode.class, node.getTemplate());
		width = node.getWidth();
		//fake progress bar with adapter if it exists, if not fill to half width
		String adapter = UIModel.getAdapterManager().getProperty(node.getAdapter());
		int maxvalue = UIModel.getAdapterManager().getMaxValue(node.getAdapter());
		// A maximum of -1 is treated as 100.
		if (maxvalue == -1)
			maxvalue = 100;
		float per;
		try {
			// The fill is the value over the maximum, times the width. For example, 30 of 60 on a
			// 200-wide bar fills 100. A missing or non-numeric adapter value throws, and the bar
			// then fills half the width.
			per = ((float)Integer.parseInt(adapter) / (float)maxvalue);
			fillWidth = (int)(per*width);
		} catch (Exception ex) {
			fillWidth = (int)(0.5*width);
		}
		//find the bitmaps of the bar
		if (template != null) {
			// Without a template the height stays 0, so the bounds get zero height.
			height = template.getHeight();
			background = (HorizontalresizeimagetemplateNode)UIModel.getTemplateManager().
				get(HorizontalresizeimagetemplateNode.class, template.getBackgroundTemplate());
			foreground = (HorizontalresizeimagetemplateNode)UIModel.getTemplateManager().
				get(HorizontalresizeimagetemplateNode.class, template.getForegroundTemplate());
			if (background != null && foreground != null) {
				Texture texB = UIModel.getTextureManager().get(background.getTextureName());
				Texture texF = UIModel.getTextureManager().get(foreground.getTextureName());
				if (texB != null && texF != null) {
					// foregroundOffset is set only when both textures exist. paint uses it only when both images
					// are set, so it is never read unset.
					foregroundOffset = template.getForegroundOffset();
					imageB = texB.getImage();
					imageF = texF.getImage();
				}
				// The strip sizes are read whenever both templates exist, even if a texture is
				// missing.
				heightB = background.getHeight();
				heightF = foreground.getHeight();
				leftWidthB = background.getLeftWidth();
				midWidthB = background.getMiddleWidth();
				rightWidthB = background.getRightWidth();
				leftWidthF = foreground.getLeftWidth();
				midWidthF = foreground.getMiddleWidth();
				rightWidthF = foreground.getRightWidth();
			}
		}
		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	@Override
	public final void paint(Graphics g) {
		if (imageB != null && imageF != null) {
			//draw background
			TextureUtils.drawHStrip(g, imageB, width, heightB, leftWidthB, midWidthB, rightWidthB, background.getCoord(12),
				background.getCoord(10), background.getCoord(13), this, 0, 0);
			// A fill of 0 or less, for example from a negative adapter value, skips the foreground
			// strip.
			if (fillWidth > 0)
				TextureUtils.drawHStrip(g, imageF, fillWidth, heightF, leftWidthF, midWidthF, rightWidthF, 
					foreground.getCoord(12), foreground.getCoord(10), foreground.getCoord(13), this,
					foregroundOffset.getX(), foregroundOffset.getY());
		}
	}
}
