/*
 * Caches one Texture per texture node, keyed by the lower-cased name, so lookups ignore case. load
 * rebuilds the cache from the current UIModel root's texture nodes. remove and update keep it in
 * step after an asset node is removed or renamed.
 */
package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.image.Texture;
import daoc.editor.model.nodes.AssetNode;
import daoc.editor.model.nodes.TextureNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TextureManager extends HashMap<String, Texture> {

    private List nodes = new ArrayList();

    public TextureManager() {
        super();
    }

    public void load() {
        clear();
        nodes = UIModel.getRoot().getNodeList(TextureNode.class);
        Iterator i = nodes.iterator();
        while (i.hasNext()) {
            TextureNode n = (TextureNode) i.next();
            Log.showTask(Messages.getString("TextureManager.LoadingTexture") + n.getFilename() + "\"");
            Texture t = new Texture(n);
            put(t);
        }
    }

    public void put(Texture t) {
        // Lower-cases the key so that get and remove, which also lower-case, match regardless of
        // case.
        put(t.getName().toLowerCase(), t);
    }

    public void remove(AssetNode n) {
        super.remove(n.getName().toLowerCase());
    }

    /**
     * An overload of HashMap.get(Object): calls with a String argument lower-case the key, while
     * calls typed as Object skip it.
     */
    public Texture get(String s) {
        return super.get(s.toLowerCase());
    }

    /**
     * Scans every entry for textures built from n and does not stop at the first one. Each match
     * is removed under its old key, refreshed from the node, and re-added under its possibly new
     * name.
     */
    public void update(AssetNode n) {
        String[] keys = keySet().toArray(new String[0]);
        for (int i = 0; i < keys.length; i++) {
            Texture tex = get(keys[i]);
            AssetNode node = tex.getNode();
            if (node == n) {
                remove(keys[i]);
                tex.update(n);
                put(tex);
            }
        }
    }

    public List getNodes() {
        return nodes;
    }

    /**
     * Keys come back lower-cased and in hash order, not sorted.
     */
    public String[] getList() {
        return keySet().toArray(new String[0]);
    }

}
