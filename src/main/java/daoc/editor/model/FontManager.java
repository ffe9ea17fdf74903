package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.image.Font;
import daoc.editor.model.nodes.AssetNode;
import daoc.editor.model.nodes.FontNode;
import daoc.editor.model.nodes.TtffontNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Container for loading and managing font objects
 */
public class FontManager extends HashMap<String, Font> {

    private List nodes = new ArrayList();

    /**
     * Load all of the font assets
     */
    public void load() {
        clear();
        // Bitmap and TrueType fonts share one key space, so a TrueType font with the same
        // lowercased name replaces the bitmap one.
        nodes = UIModel.getRoot().getNodeList(FontNode.class);
        Iterator i = nodes.iterator();
        while (i.hasNext()) {
            FontNode n = (FontNode) i.next();
            Log.showTask(Messages.getString("FontManager.LoadingFont") + n.getFilename() + "\""); //$NON-NLS-1$ //$NON-NLS-2$
            Font f = new Font(n);
            put(f);
        }
        // The TrueType nodes join the bitmap ones, so getNodes returns both after load.
        List ttf = UIModel.getRoot().getNodeList(TtffontNode.class);
        nodes.addAll(ttf);
        i = ttf.iterator();
        while (i.hasNext()) {
            TtffontNode m = (TtffontNode) i.next();
            Log.showTask(Messages.getString("FontManager.LoadingTTFFont") + m.getFilename() + "\""); //$NON-NLS-1$ //$NON-NLS-2$
            Font f = new Font(m);
            put(f);
        }
    }

    /**
     * Add a font to this container
     */
    public void put(Font f) {
        // Keys are stored lowercased, so lookups ignore case.
        put(f.getName().toLowerCase(), f);
    }

    /**
     * Remove a font from this container
     */
    public void remove(AssetNode n) {
        super.remove(n.getName().toLowerCase());
    }

    /**
     * Get a font from this container
     * @param s the name of the font
     * @return the font or <b>null</b> if not found
     */
    public Font get(String s) {
        // "resize_font" is an alias resolved through the ResizeFont setting, which must be present
        // or the lowercasing below throws.
        if (s.equalsIgnoreCase("resize_font")) { //$NON-NLS-1$
            s = UIModel.getSettings().getProperty(Settings.TB_RESIZE_FONT);
        }
        return super.get(s.toLowerCase());
    }

    /**
     * Update a font with an updated AssetNode
     */
    public void update(AssetNode n) {

        // Get the keys affected
        String[] keys = keySet().toArray(new String[0]);
        int i;
        for (i = 0; i < keys.length; i++) {
            Font fnt = get(keys[i]);
            AssetNode node = fnt.getNode();
            // Compares by identity. The font is re-keyed under its possibly changed name after
            // update.
            if (node == n) {
                remove(keys[i]);
                fnt.update(n);
                put(fnt);
            }
        }
    }

    /**
     * Get a List of all of the AssetNodes
     * @return a list of AssetNodes
     */
    public List getNodes() {
        return nodes;
    }

    /**
     * Get a list of all of the asset names
     * @return a String array
     */
    public String[] getList() {
        return keySet().toArray(new String[0]);
    }
}
