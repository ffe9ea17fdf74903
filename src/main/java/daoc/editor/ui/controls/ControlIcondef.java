/*
 * Previews a single icon slot by drawing a stock placeholder image instead of real icon content.
 * The icon template the node names supplies the panel size and picks either the 16-pixel or the
 * 32-pixel placeholder. Both placeholders are static, so every instance shares them.
 */
package daoc.editor.ui.controls;

import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.IcondefNode;
import daoc.editor.model.nodes.IcontemplateNode;
import daoc.editor.model.properties.PointProperty;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ControlIcondef extends ControlPanel {

    /**
     * ImageIcon loads these from relative file paths, so they are resolved against the process's
     * working directory.
     */
    private static ImageIcon ico16 = new ImageIcon("icons/icon16.gif");
    private static ImageIcon ico32 = new ImageIcon("icons/icon32.gif");
    private IcondefNode node;
    private IcontemplateNode template;
    private boolean is16x16;
    private int width, height;

    public ControlIcondef(JPanel parent, ControlNode n) {
        node = (IcondefNode) n;
        template = (IcontemplateNode) UIModel.getTemplateManager().get(IcontemplateNode.class,
                                                                       node.getTemplateName());
        
        if (template != null) {
            PointProperty size = template.getSize();
            width = size.getX();
            height = size.getY();
            // An icon size of 0 selects the 16-pixel image; any other value selects the 32-pixel
            // one.
            is16x16 = (template.getIconSize() == 0);
        }
        // Without a template, width and height stay 0, so the panel has no area.
        setBounds(node.getAlignedBounds(width, height, parent.getBounds()));
    }

    public final void paint(Graphics g) {
        // The placeholder is drawn at its natural size from the top-left corner, whatever size the
        // template gives.
        if (is16x16)
            g.drawImage(ico16.getImage(), 0, 0, this);
        else
            g.drawImage(ico32.getImage(), 0, 0, this);
    }
}
