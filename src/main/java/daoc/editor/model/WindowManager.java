/*
 * Keeps the window template nodes of the current UIModel root and one WindowPanel per node, at the
 * same index, so getWindows matches getNodes. load must run after the root is set; it re-reads the
 * nodes, registers this manager for root updates and rebuilds the panels. Only updates to window
 * template nodes trigger a main frame refresh; added or removed windows are ignored until load
 * runs again.
 */
package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.panels.WindowPanel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

public class WindowManager implements IUpdateListener {

    private List<TreeNode> nodes = new ArrayList<TreeNode>();
    private WindowPanel[] panels;

    public WindowManager() {}

    public void load() {
        // Detaches before the list is re-read and then re-attaches, so repeated load calls leave
        // this manager attached to the current root.
        UIModel.getRoot().removeUpdateListener(this);
        nodes = UIModel.getRoot().getNodeList(WindowtemplateNode.class);
        UIModel.getRoot().addUpdateListener(this);

        // Replaced wholesale, so panels from an earlier load are dropped rather than reused.
        panels = new WindowPanel[nodes.size()];
        Log.showTask(Messages.getString("WindowManager.InitializingWindows"));
        for (int i = 0; i < nodes.size(); i++) {
            WindowtemplateNode win = (WindowtemplateNode) nodes.get(i);
            WindowPanel panel = new WindowPanel(win);
            panels[i] = panel;
        }
    }

    /**
     * Case-insensitive linear search; returns the first match or null.
     */
    public WindowtemplateNode find(String name) {
        for (int i = 0; i < nodes.size(); i++) {
            WindowtemplateNode n = (WindowtemplateNode) nodes.get(i);
            if (name.equalsIgnoreCase(n.getName())) {
                return n;
            }
        }
        return null;
    }

    /**
     * Matches with equals on each panel's node and returns null when no panel was built for n.
     */
    public WindowPanel find(WindowtemplateNode n) {
        for (int i = 0; i < panels.length; i++) {
            if (panels[i].getNode().equals(n)) {
                return panels[i];
            }
        }
        return null;
    }

    public WindowPanel[] getWindows() {
        return panels;
    }

    public List<TreeNode> getNodes() {
        return nodes;
    }

    @Override
    public void nodeAdded(ElementNode node, ElementNode child) {}

    @Override
    public void nodeRemoved(ElementNode node, ElementNode child) {}

    @Override
    public void nodeUpdated(ElementNode node) {
        if (node instanceof WindowtemplateNode) {
            MainFrame.refresh();
        }
    }
}
