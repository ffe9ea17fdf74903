package daoc.editor.ui;

import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.CommentNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.RootNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.types.NodeInfo;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tree renderer that shows each node with the icon of its node type.
 */
public class TreeRenderer extends DefaultTreeCellRenderer {
    private static final Icon FILE_ICON = new ImageIcon("icons/file.gif"); //$NON-NLS-1$
    private static final Icon WINDOW_ICON = new ImageIcon("icons/window.gif"); //$NON-NLS-1$
    private static final Icon COMMENT_ICON = new ImageIcon("icons/addComment.gif"); //$NON-NLS-1$

    /**
     * Returns the renderer for a node: its text and the icon of its type. Nodes without a type
     * icon keep the default tree icon.
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        Icon icon = getNodeIcon(value);
        if (icon != null) {
            setIcon(icon);
        }
        return this;
    }

    /**
     * Returns the icon for a list or tree value: the icon of a NodeInfo, the control, template or
     * asset type icon of a node class, or a fixed icon for files, windows and comments. Returns
     * null for anything else.
     */
    static Icon getNodeIcon(Object value) {
        if (value instanceof NodeInfo) {
            return ((NodeInfo) value).getIcon();
        }
        if (value == null) {
            return null;
        }
        Class<?> cls = value.getClass();
        Icon icon = UIModel.getControlTypes().getIconForClass(cls);
        if (icon == null) {
            icon = UIModel.getTemplateTypes().getIconForClass(cls);
        }
        if (icon == null) {
            for (NodeInfo info : UIModel.getAssetTypes()) {
                if (info.getNodeClass() == cls) {
                    icon = info.getIcon();
                }
            }
        }
        if (icon == null) {
            if (value instanceof WindowtemplateNode) {
                icon = WINDOW_ICON;
            } else if (value instanceof CommentNode) {
                icon = COMMENT_ICON;
            } else if (value instanceof IncludeNode || value instanceof RootNode) {
                icon = FILE_ICON;
            }
        }
        return icon;
    }
}
