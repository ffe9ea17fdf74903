/*
 * Indexes template nodes for lookup by name within their concrete node class: the outer map is
 * keyed by the node's runtime class and the inner map by the node's toString() in lower case. load
 * rebuilds the index from the template nodes of the current UIModel root, so the root must be
 * loaded first. put, remove and update keep the index in step after single edits.
 */
package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.nodes.TemplateNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;

public class TemplateManager {

    private List<TreeNode> nodes = new ArrayList<TreeNode>();
    /**
     * Keyed by the exact runtime class, so a lookup with a superclass finds nothing.
     */
    private HashMap<Class, HashMap<String, TemplateNode>> templates = new HashMap<Class, HashMap<String, TemplateNode>>(100);

    public TemplateManager() {}

    public void load() {
        templates.clear();
        Log.showTask(Messages.getString("TemplateManager.LoadingTemplates"));
        // Keeps the list the root returns, and getNodes hands out that same list.
        nodes = UIModel.getRoot().getNodeList(TemplateNode.class);
        Iterator i = nodes.iterator();
        while (i.hasNext()) {
            TemplateNode n = (TemplateNode) i.next();
            // When two nodes of one class share a name regardless of case, the later one replaces
            // the earlier entry.
            put(n);
        }
    }

    /**
     * Creates and stores an empty map on first access, so even a lookup or getList for an unseen
     * class leaves an entry behind.
     */
    protected HashMap<String, TemplateNode> getMapForClass(Class c) {
        HashMap<String, TemplateNode> retval = templates.get(c);
        if (retval == null) {
            retval = new HashMap<String, TemplateNode>();
            templates.put(c, retval);
        }
        return retval;
    }

    public void put(TemplateNode n) {
        getMapForClass(n.getClass()).put(n.toString().toLowerCase(), n);
    }

    public void remove(TemplateNode n) {
        getMapForClass(n.getClass()).remove(n.toString().toLowerCase());
    }

    /**
     * Matches by identity rather than by name, so a node whose toString changed can still be found
     * under its old key and re-stored under the new one. If the node is not indexed, nothing
     * changes.
     */
    public void update(TemplateNode n) {
        HashMap<String, TemplateNode> map = getMapForClass(n.getClass());
        String[] keys = map.keySet().toArray(new String[0]);
        for (int i = 0; i < keys.length; i++) {
            TemplateNode node = map.get(keys[i]);
            if (node == n) {
                map.remove(keys[i]);
                put(n);
                break;
            }
        }
    }

    public TemplateNode get(Class c, String name) {
        return getMapForClass(c).get(name.toLowerCase());
    }

    public List<TreeNode> getNodes() {
        return nodes;
    }

    /**
     * Returns the lower-cased names sorted, not the display names.
     */
    public String[] getList(Class c) {
        HashMap<String, TemplateNode> map = getMapForClass(c);
        String[] items = map.keySet().toArray(new String[0]);
        Arrays.sort(items);
        return items;
    }
}
