package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.image.Texture;
import daoc.editor.model.nodes.AssetNode;
import daoc.editor.model.nodes.CanvasNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Container for loading and managing canvas objects
 */
public class CanvasManager extends HashMap<String, Texture> {

    /**
     * Replaced by load only. Textures added through addList or put are not appended here.
     */
    private List nodes = new ArrayList();

    /**
     * Load all of the image assets
     */
    public void load() {
        // Cleared first so textures of nodes no longer in the tree do not remain.
        clear();
        nodes = UIModel.getRoot().getNodeList(CanvasNode.class);
        addList(nodes);
    }

    /**
     * Add a list of AssetNodes to this container
     */
    public void addList(List l) {
        Iterator i = l.iterator();
        while (i.hasNext()) {
            // Every element must be a CanvasNode, or the cast throws.
            CanvasNode n = (CanvasNode) i.next();
            Log.showTask(Messages.getString("CanvasManager.LoadingCanvas") + n.getFilename() + "\""); //$NON-NLS-1$ //$NON-NLS-2$
            Texture texture = new Texture(n);
            put(texture);
        }
    }

    /**
     * Add a texture to this container
     */
    public void put(Texture t) {
        // Keys are stored lowercased, so put, get and remove all match names without regard to
        // case.
        put(t.getName().toLowerCase(), t);
    }

    /**
     * Get a texture from this container
     * @param s the name of the texture
     * @return the texture or <b>null</b> if not found
     */
    public Texture get(String s) {
        // A null name throws here.
        return super.get(s.toLowerCase());
    }

    /**
     * Remove a texture from this container
     */
    public void remove(AssetNode n) {
        super.remove(n.getName().toLowerCase());
    }

    /**
     * Update a texture with an updated AssetNode
     */
    public void update(AssetNode n) {

        // Get the keys affected
        String[] keys = keySet().toArray(new String[0]);
        int i;
        for (i = 0; i < keys.length; i++) {
            Texture tex = get(keys[i]);
            AssetNode node = tex.getNode();
            // Compares by identity. The texture is re-keyed because update may change its name,
            // and every key backed by the node is handled.
            if (node == n) {
                remove(keys[i]);
                tex.update(n);
                put(tex);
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
