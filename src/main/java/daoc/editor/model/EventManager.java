package daoc.editor.model;

import daoc.editor.Messages;

/**
 * Container for the event names a button can fire (OnClickEvent, OnShiftClickEvent). Each
 * subgroup is read from its own file under data/events in java.util.Properties format, as
 * EventName=description, where the description may hold HTML.
 */
public class EventManager extends PropertyGroup {

    /**
     * Subgroup names, parallel by index to SUB_FILES. Entry 0 is the "All" filter.
     */
    private static final String[] SUB_NAMES = { Messages.getString("EventManager.All"), //$NON-NLS-1$
                                                Messages.getString("EventManager.Windows"), //$NON-NLS-1$
                                                Messages.getString("EventManager.Chat"), //$NON-NLS-1$
                                                Messages.getString("EventManager.Misc") }; //$NON-NLS-1$

    // A null entry marks the "All" subgroup, which uses the group itself
    private static final String[] SUB_FILES = { null,
                                                "data/events/windows.txt", //$NON-NLS-1$
                                                "data/events/chat.txt", //$NON-NLS-1$
                                                "data/events/misc.txt" }; //$NON-NLS-1$

    /**
     * Loads all event files. A missing file is logged by PropertyGroup and leaves its subgroup
     * empty.
     */
    public EventManager() {
        super(Messages.getString("EventManager.Events"), SUB_NAMES, SUB_FILES); //$NON-NLS-1$
    }
}
