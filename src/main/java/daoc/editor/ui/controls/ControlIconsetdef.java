/*
 * Previews a grid of icon slots, rows by columns, using the same stock 16- or 32-pixel placeholder
 * images as the single icon control. The node gives the grid shape. Its icon-set template gives
 * the padding between cells and between lines, and names an icon template that picks the icon
 * size. The constructor derives the panel size from these numbers, and paint walks the grid with
 * the same step sizes, so the drawn icons fill the computed bounds exactly.
 */
package daoc.editor.ui.controls;

import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.IconsetdefNode;
import daoc.editor.model.nodes.IconsettemplateNode;
import daoc.editor.model.nodes.IcontemplateNode;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ControlIconsetdef extends ControlPanel {

    private static ImageIcon ico16 = new ImageIcon("icons/icon16.gif");
    private static ImageIcon ico32 = new ImageIcon("icons/icon32.gif");
    private IconsetdefNode node;
    private IconsettemplateNode template;
    private IcontemplateNode iconTemplate;
    private int rows, cols;
    private int cellpadding, linepadding;
    /**
     * This defaults to false, so a missing icon-set or icon template makes the grid use 32-pixel
     * cells.
     */
    private boolean is16x16;
    private int width, height;

    public ControlIconsetdef(JPanel parent, ControlNode n) {
        node = (IconsetdefNode) n;
        rows = node.getRows();
        cols = node.getCols();
        template = (IconsettemplateNode) UIModel.getTemplateManager().get(IconsettemplateNode.class,
                                                                          node.getTemplateName());
        if (template != null) {
            cellpadding = template.getCellPadding();
            linepadding = template.getLinePadding();
            iconTemplate = (IcontemplateNode) UIModel.getTemplateManager().get(IcontemplateNode.class,
                                                                               template.getIconTemplate());
            if (iconTemplate != null)
                is16x16 = (iconTemplate.getIconSize() == 0);
        }
        // Padding is counted only between cells, not after the last one.
        if (is16x16) {
            // For example, 3 columns of 16 pixels with a padding of 2 give 16 * 3 + 2 * 2 = 52.
            // Zero columns would give a width of minus the padding.
            width = 16 * cols + cellpadding * (cols - 1);
            height = 16 * rows + linepadding * (rows - 1);
        } else {
            width = 32 * cols + cellpadding * (cols - 1);
            height = 32 * rows + linepadding * (rows - 1);
        }
        setBounds(node.getAlignedBounds(width, height, parent.getBounds()));

    }

    public final void paint(Graphics g) {
        int x = 0;
        int y = 0;
        
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				drawIcon(g, x, y);
				// Each step is the icon size plus the padding, which matches the width formula
				// above.
				x += is16x16 ? 16 : 32; 
				x += cellpadding;
			}
			// x returns to the left edge for each new row, while y moves down by one icon plus the
			// line padding.
			x = 0;
			y += is16x16 ? 16 : 32; 
			y += linepadding;
		}


    }
    
    private final void drawIcon(Graphics g, int x, int y) {
        if (is16x16)
            g.drawImage(ico16.getImage(), x, y, this);
        else
            g.drawImage(ico32.getImage(), x, y, this);
    }
}
