package daoc.editor.ui.dialogs.adaptereditor;

import daoc.editor.model.PropertyGroup;
import daoc.editor.ui.MainFrame;

import javax.swing.JPanel;

/**
 * Base of the panels that edit the test value of one adapter within a sub-group of an adapter
 * group. Subclasses load the value in {@link #selected(String)}, write it through the
 * AdapterManager and then call {@link #apply()}.
 */
public abstract class AdapterEditPanel extends JPanel {
    /** The adapter group edited; may be null until {@link #setGroup(PropertyGroup)}. */
    protected PropertyGroup group;

    /** Index of the sub-group within {@link #group}, -1 when none. */
    protected int groupIndex;

    /**
     * Constructor
     *
     * @param group the adapter group, may be null
     * @param groupIndex the sub-group index, may be -1
     */
    public AdapterEditPanel(PropertyGroup group, int groupIndex) {
        this.group = group;
        this.groupIndex = groupIndex;
    }

    /**
     * Sets the adapter group edited.
     */
    public void setGroup(PropertyGroup group) {
        this.group = group;
    }

    /**
     * Sets the sub-group index within the group.
     */
    public void setGroupIndex(int idx) {
        this.groupIndex = idx;
    }

    /**
     * Loads the value of the newly selected adapter.
     *
     * @param adapterKey the adapter's key within the group
     */
    public abstract void selected(String adapterKey);

    /**
     * Called by subclasses after they have written the value: saves the sub-group's file (nothing
     * is written for the "All" sub-group, which has none) and rebuilds the previews, whose
     * controls read adapter values when they are built.
     */
    protected void apply() {
        if (group != null) {
            group.saveSubProperties(groupIndex);
        }
        MainFrame.refresh();
    }
}
