/*
 * Previews a status icon by cutting one strip image into equally sized icons and showing the one
 * that matches the adapter's value scaled across the icon levels. The constructor decides whether
 * the control is visible, then loadIcons slices the template texture and picks the active icon.
 * paint draws that icon only when the control is shown.
 */
package daoc.editor.ui.controls;

import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.StatusicondefNode;
import daoc.editor.model.nodes.StatusicontemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ControlStatusicondef extends ControlPanel {
	private StatusicondefNode node;
	private StatusicontemplateNode template;
	private int width, height, levels;
	//adapter value
	private String adapter;
	//active icon
	private BufferedImage image;
	private BufferedImage[] icons;
	private PointProperty firstOffset;
	private boolean isHorizontal;
	//non-adapter filter
	private boolean show;

	public ControlStatusicondef(JPanel parent, ControlNode n) {
		super();
		node = (StatusicondefNode)n;
		adapter = UIModel.getAdapterManager().getProperty(node.getAdapter());
		template = (StatusicontemplateNode)UIModel.getTemplateManager().get(StatusicontemplateNode.class, node.getTemplateName());
		String adapterName = node.getAdapter();
		if (adapterName == null)
			adapterName = ""; //$NON-NLS-1$
		boolean small = UIModel.getSettings().perfMonSmall();
		// Nodes whose id and adapter name match one of the listed pairs fall into the big or
		// little group.
		boolean big = node.getId().equals("1000") && adapterName.equalsIgnoreCase("performance_meter") || //$NON-NLS-1$ //$NON-NLS-2$
			node.getId().equals("1001") && adapterName.equalsIgnoreCase("lag_meter") || //$NON-NLS-1$ //$NON-NLS-2$
			node.getId().equals("1002") && adapterName.equalsIgnoreCase("framerate_meter"); //$NON-NLS-1$ //$NON-NLS-2$
		boolean little = node.getId().equals("2000") && adapterName.equalsIgnoreCase("performance_meter") || //$NON-NLS-1$ //$NON-NLS-2$
			node.getId().equals("2001") && adapterName.equalsIgnoreCase("lag_meter") || //$NON-NLS-1$ //$NON-NLS-2$
			node.getId().equals("2002") && adapterName.equalsIgnoreCase("framerate_meter"); //$NON-NLS-1$ //$NON-NLS-2$
		// Big-group nodes show only when the small setting is off, little-group nodes only when it
		// is on, and all other nodes always show.
		show = !little && !big || little && small || big && !small;
		if (template != null) {
			width = template.getWidth();
			height = template.getHeight();
			levels = template.getMaxLevels();
			isHorizontal = template.isHorizontal();
			firstOffset = template.getTextureStart();
			//load the stripped bmp
			Texture texture = UIModel.getTextureManager().get(template.getTextureName());
			if (texture != null) {
				loadIcons(texture.getImage());
			}
		}
		setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
	}

	/**
	 * Needs the template fields set first, because it reads the offset, size and level count.
	 */
	private void loadIcons(final BufferedImage img) {
		if (img != null) {
			int x = firstOffset.getX();
			int y = firstOffset.getY();
			//load icons
			icons = new BufferedImage[levels];
			for (int i = 0; i < levels; i++) {
				// An icon that would run past the image edge is left null, and the position stops
				// advancing, so every later icon is left null as well.
				if (x+width <= img.getWidth() && y+height <= img.getHeight()) {
					icons[i] = img.getSubimage(x, y, width, height);
					if (isHorizontal) {
						x += width;
					} else {
						y += height;
					}
				}
			}
			//determine active icon
			int max, v;
			try {
				max = UIModel.getAdapterManager().getMaxValue(node.getAdapter());
				if (max == -1)
						max = 100;
				// The value is scaled to a level index. For example, 50 with a maximum of 100 and
				// 5 levels gives 50*4/100 = 2. A missing or non-numeric value, or an index outside
				// the array, falls back to the first icon.
				v = Integer.parseInt(adapter.trim()) * (levels-1) / max;
				image = icons[v];
			} catch (Exception ex) {
				image = icons[0];
			}
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	@Override
	public final void paint(Graphics g) {
		// A null active icon, for example one cut off by the image edge, draws nothing.
		if (show && image != null)
			g.drawImage(image, 0, 0, this);
	}
}
