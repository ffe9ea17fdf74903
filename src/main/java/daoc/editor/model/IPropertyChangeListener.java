package daoc.editor.model;

import java.util.EventListener;

/**
 * Listener told when a property or setting value changes.
 */
public interface IPropertyChangeListener extends EventListener {

    /**
     * Called after a value has changed. The listener reads the new value itself.
     */
    void propertyChanged();
}
