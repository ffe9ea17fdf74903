package daoc.editor.ui;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * A hidden tree root whose children are the nodes of a list, in list order. It is a read-only
 * view: the nodes keep their real parent, so the model tree is not changed.
 */
public class ListRootNode implements TreeNode {
    private final List<? extends TreeNode> nodes;

    /**
     * Creates a root over the given nodes.
     */
    public ListRootNode(List<? extends TreeNode> nodes) {
        this.nodes = nodes;
    }

    /**
     * Returns the list element at the index.
     */
    public TreeNode getChildAt(int childIndex) {
        return nodes.get(childIndex);
    }

    /**
     * Returns the list size.
     */
    public int getChildCount() {
        return nodes.size();
    }

    /**
     * The root has no parent.
     */
    public TreeNode getParent() {
        return null;
    }

    /**
     * Returns the list index of the node, or -1.
     */
    public int getIndex(TreeNode node) {
        return nodes.indexOf(node);
    }

    /**
     * Always true.
     */
    public boolean getAllowsChildren() {
        return true;
    }

    /**
     * The root is never a leaf.
     */
    public boolean isLeaf() {
        return false;
    }

    /**
     * Returns the list elements in order.
     */
    public Enumeration<? extends TreeNode> children() {
        return Collections.enumeration(nodes);
    }
}
