package daoc.editor.ui;

import daoc.editor.model.nodes.ElementNode;

import java.util.EventListener;

/**
 * Listener for changes in the node tree. Events raised on a node also reach the listeners of its
 * ancestors.
 */
public interface IUpdateListener extends EventListener {

    /**
     * A node's properties changed.
     * @param node the node that changed
     */
    void nodeUpdated(ElementNode node);

    /**
     * A child was added to a node.
     * @param node the parent node
     * @param child the added child
     */
    void nodeAdded(ElementNode node, ElementNode child);

    /**
     * A child was removed from a node.
     * @param node the former parent node
     * @param child the removed child
     */
    void nodeRemoved(ElementNode node, ElementNode child);
}
