package daoc.editor.ui;

import daoc.editor.model.nodes.ElementNode;

import java.util.EventListener;

/**
 * Listener for the model's current selection.
 */
public interface IModelSelectionListener extends EventListener {

    /**
     * Called whenever the selection is set.
     * @param item the selected node, or null when the selection was cleared
     */
    void itemSelected(ElementNode item);
}
