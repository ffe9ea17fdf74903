package daoc.editor;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Gives the display texts of the program. They are read from the resource bundle
 * daoc/editor/messages.properties. This class uses no other class of the program, because it is
 * called from static initialisers (Main, Settings and others).
 */
public final class Messages {

    private static final String BUNDLE_NAME = "daoc.editor.messages"; //$NON-NLS-1$

    /**
     * The bundle, or null when it could not be loaded.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = loadBundle();

    private Messages() {
    }

    private static ResourceBundle loadBundle() {
        try {
            return ResourceBundle.getBundle(BUNDLE_NAME);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * Returns the text for a key. Never throws.
     *
     * @param key the message key, e.g. "Main.ProgramVersion"
     * @return the text, or '!' + key + '!' when the key or the whole bundle is missing
     */
    public static String getString(String key) {
        if (RESOURCE_BUNDLE == null) {
            return '!' + key + '!';
        }
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
