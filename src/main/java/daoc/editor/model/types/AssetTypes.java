/*
 * Builds the fixed list of asset node types, each with a localized label, an icon and a node
 * class, and hands them out as an array.
 */
package daoc.editor.model.types;

import daoc.editor.Messages;
import daoc.editor.model.nodes.CanvasNode;
import daoc.editor.model.nodes.FontNode;
import daoc.editor.model.nodes.TextureNode;
import daoc.editor.model.nodes.TtffontNode;

import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * The base asset controls.
 */
public class AssetTypes extends ArrayList<NodeInfo> {
    public AssetTypes() {
       add(Messages.getString("Texture"),               "icons/image.gif",   TextureNode.class);    //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("Font"),                  "icons/font.gif",    FontNode.class);       //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("Canvas"),                 "icons/canvas.gif",   CanvasNode.class);    //$NON-NLS-1$ //$NON-NLS-2$ 
       add(Messages.getString("TTFFont"),                 "icons/ttffont.gif",   TtffontNode.class);    //$NON-NLS-1$ //$NON-NLS-2$ 
    }

    public void add(String label, String icon, Class controlClass) {
       // Each call loads its own ImageIcon from the file path.
       super.add(new NodeInfo(label, controlClass, new ImageIcon(icon)));
    }
    
    public NodeInfo[] getAssets() {
        // Keeps the order of the constructor's add calls; nothing is sorted here, unlike the
        // control and template tables.
        return toArray(new NodeInfo[0]);
    }
}
