/*
 * Holds the editor's user preferences as a Properties table that is read from and written to
 * settings.ini in the working directory, with every known key given a default by setDefaults in
 * the constructor. The typed getters turn the stored strings into booleans, ints, colours, preview
 * dimensions and encoding indexes, and each has a fallback for values it cannot parse. Every
 * setProperty call notifies the registered IPropertyChangeListeners. load and save swallow IO
 * errors, so a failed read leaves the defaults in effect and a failed write loses the changes
 * silently.
 */
package daoc.editor.model;

import daoc.editor.Messages;
import daoc.editor.UIParser;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.event.EventListenerList;

/**
 * Values that were never set fall through to the defaults table, so getProperty returns a value
 * for every key that setDefaults fills.
 */
public class Settings extends Properties {

    public static final String FILENAME = "settings.ini";

    public static final String CUSTOM_DIR = "CustomDir";
    public static final String GAME_DIR = "GameDir";
    public static final String SHOW_WARNING = "ShowWarning";
    public static final String AUTO_LOAD = "AutoLoad";
    public static final String SHOW_DELETE_WARN = "ShowDeleteWarning";
    public static final String SHOW_SPLASH = "ShowSplashScreen";

    public static final String PREVIEW_SHOW_BG = "ShowBackground";
    public static final String PREVIEW_BG_IMAGE = "BackgroundImage";
    public static final String PREVIEW_SIZE = "PreviewSize";
    public static final String PREVIEW_COL_SELECT = "ColorSelect";
    public static final String PREVIEW_COL_BG = "ColorBg";

    public static final String SAVE_INDENT = "SaveIndent";
    public static final String SAVE_SPACELINES = "SaveSpaceLines";
    public static final String SAVE_TABS_NOT_SPACES = "UseTabsNotSpaces";
    public static final String SAVE_TAGLINE = "TagLine";
    public static final String SAVE_ENCODING = "Encoding";

    public static final String TB_COMPASS_SIZE = "CompassSize";
    public static final String TB_PERFMON_SIZE = "PerfMonSize";
    public static final String TB_RESIZE_FONT = "ResizeFont";

    public static final String MISC_LEFTCLICK = "LeftClickToClose";
    public static final String MISC_REMEMBERSIZES = "RememberDialogSizes";

    public static final String TIMES_LOADED = "TimesLoaded";

    // indexed by previewSizes
    public static final Dimension[] sizes = new Dimension[] {
        new Dimension(800, 600),
        new Dimension(1024, 768),
        new Dimension(1152, 864),
        new Dimension(1280, 800),
        new Dimension(1280, 1024),
        new Dimension(1440, 900),
        new Dimension(1600, 900),
        new Dimension(1600, 1200),
        new Dimension(1920, 1080)
    };

    /**
     * Must stay in the same order as sizes, because getPreviewSize uses a match's index here to
     * pick the entry in sizes.
     */
    public static final String[] previewSizes = new String[] {
        "800x600",
        "1024x768",
        "1152x864",
        "1280x800",
        "1280x1024",
        "1440x900",
        "1600x900",
        "1600x1200",
        "1920x1080"
    };

    /**
     * Localized display strings are stored as the setting value itself, so getEncoding only
     * recognizes a saved value while the same message text is in use.
     */
    public static final String[] encodings = new String[] {
        Messages.getString("Settings.EnglishUTF"),
        Messages.getString("Settings.EuropeanISO")
    };

    /**
     * Appended straight onto the stored game directory, so GameDir needs a trailing separator:
     * "C:/game/" gives "C:/game/ui/", but "C:/game" gives "C:/gameui/".
     */
    public static final String GD_EXT = "ui/";

    /**
     * Holds the listeners that notifyPropertyChanged calls.
     */
    private EventListenerList list = new EventListenerList();

    public Settings() {
        setDefaults();
    }

    /**
     * Creates an empty file when none exists, so the first run reads nothing and keeps the
     * defaults. Loaded entries are added on top of the defaults table rather than replacing it.
     */
    public void load() {
        File file = new File(FILENAME);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileInputStream in = new FileInputStream(file)) {
                load(in);
            }
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Only explicitly set entries are written; values still coming from the defaults table are not
     * stored in the file.
     */
    public void save() {
        File file = new File(FILENAME);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                store(out, "UISettings");
            }
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Replaces the whole defaults table, so it must run before any getter. The constructor does
     * this.
     */
    public void setDefaults() {
        defaults = new Properties();
        defaults.setProperty(GAME_DIR, "");
        defaults.setProperty(CUSTOM_DIR, "");
        defaults.setProperty(SHOW_WARNING, "true");
        defaults.setProperty(SHOW_DELETE_WARN, "true");
        defaults.setProperty(SHOW_SPLASH, "true");
        defaults.setProperty(AUTO_LOAD, "true");
        defaults.setProperty(PREVIEW_SHOW_BG, "true");
        defaults.setProperty(PREVIEW_COL_SELECT, "00ffff33");
        defaults.setProperty(PREVIEW_COL_BG, "0020377a");
        defaults.setProperty(PREVIEW_SIZE, "1024x768");
        defaults.setProperty(PREVIEW_BG_IMAGE, "images/background.jpg");
        defaults.setProperty(SAVE_INDENT, "4");
        defaults.setProperty(SAVE_SPACELINES, "2");
        defaults.setProperty(SAVE_TABS_NOT_SPACES, "false");
        defaults.setProperty(SAVE_TAGLINE, "");
        defaults.setProperty(SAVE_ENCODING, encodings[1]);
        defaults.setProperty(TB_COMPASS_SIZE, Messages.getString("Settings.Small"));
        defaults.setProperty(TB_PERFMON_SIZE, Messages.getString("Settings.Small"));
        defaults.setProperty(TB_RESIZE_FONT, "arial11");
        defaults.setProperty(MISC_LEFTCLICK, "true");
        defaults.setProperty(MISC_REMEMBERSIZES, "true");
        defaults.setProperty(TIMES_LOADED, "0");
    }

    public String getGameDir() {
        return getProperty(GAME_DIR) + GD_EXT;
    }

    /**
     * Static so a candidate directory can be checked before it is stored. All three checks must
     * pass: the ui folder, its atlantis subfolder and ui/uimain.xml.
     */
    public static boolean validateGameDir(String gameDir) {
        String uifolder = gameDir + GD_EXT;
        String atfolder = uifolder + "atlantis";
        String uimain = uifolder + "uimain.xml";
        if (UIParser.checkFile(atfolder, false) && UIParser.checkFile(uifolder, false)
                && UIParser.checkFile(uimain, false)) {
            return true;
        }
        return false;
    }

    public boolean closeOnLeftClick() {
        // Boolean.valueOf is true only for "true" in any letter case; a missing value or any other
        // text reads as false.
        return Boolean.valueOf(getProperty(MISC_LEFTCLICK)).booleanValue();
    }

    public boolean showBackground() {
        return Boolean.valueOf(getProperty(PREVIEW_SHOW_BG)).booleanValue();
    }

    public boolean autoLoad() {
        return Boolean.valueOf(getProperty(AUTO_LOAD)).booleanValue();
    }

    public boolean showSplash() {
        return Boolean.valueOf(getProperty(SHOW_SPLASH)).booleanValue();
    }

    public boolean showDeleteWarning() {
        return Boolean.valueOf(getProperty(SHOW_DELETE_WARN)).booleanValue();
    }

    public boolean rememberDialogSizes() {
        return Boolean.valueOf(getProperty(MISC_REMEMBERSIZES)).booleanValue();
    }

    public boolean getSaveTabsNotSpaces() {
        return Boolean.valueOf(getProperty(SAVE_TABS_NOT_SPACES)).booleanValue();
    }

    /**
     * Looks up the stored string in previewSizes, e.g. "1280x800" matches index 3 and returns
     * sizes[3]. An unrecognized string falls back to 800x600. The returned Dimension is the shared
     * array element, so a caller that changes it changes the table.
     */
    public Dimension getPreviewSize() {
        String size = getProperty(PREVIEW_SIZE);
        for (int i = 0; i < sizes.length; i++) {
            if (size.equals(previewSizes[i])) {
                return sizes[i];
            }
        }
        return new Dimension(800, 600);
    }

    public Color getSelectColor() {
        return getColor(getProperty(PREVIEW_COL_SELECT));
    }

    public Color getBgColor() {
        return getColor(getProperty(PREVIEW_COL_BG));
    }

    /**
     * Parses hex into the low 24 RGB bits. For example, "ff0000" gives red. Text that is not valid
     * hex, or a value above 7fffffff such as "ffffffff", throws NumberFormatException and yields
     * white.
     */
    public static Color getColor(String value) {
        try {
            return new Color(Integer.parseInt(value, 16));
        } catch (NumberFormatException e) {
            return new Color(255, 255, 255);
        }
    }

    public int getSaveIndent() {
        return getInt(SAVE_INDENT, 4);
    }

    public int getSaveSpaceLines() {
        return getInt(SAVE_SPACELINES, 2);
    }

    /**
     * Integer.parseInt throws NumberFormatException for both null and malformed text, so a missing
     * key and a bad value both return defaultValue.
     */
    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getProperty(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String getTagLine() {
        return getProperty(SAVE_TAGLINE);
    }

    public String getBackgroundFile() {
        return getProperty(PREVIEW_BG_IMAGE);
    }

    /**
     * Compares against the localized "Small" text, so any other stored value means the large size.
     */
    public boolean compassSmall() {
        return getProperty(TB_COMPASS_SIZE).equals(Messages.getString("Settings.Small"));
    }

    public boolean perfMonSmall() {
        return getProperty(TB_PERFMON_SIZE).equals(Messages.getString("Settings.Small"));
    }

    /**
     * Only encodings[1] gives 1. Every other value, including unrecognized text, gives 0.
     */
    public int getEncoding() {
        String e = getProperty(SAVE_ENCODING);
        if (e.equals(encodings[1])) {
            return 1;
        }
        return 0;
    }

    public int getTimesLoaded() {
        int numtimes = 0;
        String times = getProperty(TIMES_LOADED);
        try {
            numtimes = Integer.parseInt(times);
        } catch (NumberFormatException e) {}
        return numtimes;
    }

    /**
     * Each call writes the whole settings file, and through setProperty it also notifies the
     * listeners.
     */
    public void incTimesLoaded() {
        int times = getTimesLoaded();
        times++;
        setProperty(TIMES_LOADED, String.valueOf(times));
        save();
    }

    public void addPropertyChangeListener(IPropertyChangeListener l) {
        list.add(IPropertyChangeListener.class, l);
    }

    public void removePropertyChangeListener(IPropertyChangeListener l) {
        list.remove(IPropertyChangeListener.class, l);
    }

    private void notifyPropertyChanged() {
        IPropertyChangeListener[] l = list.getListeners(IPropertyChangeListener.class);
        for (int i = 0; i < l.length; i++) {
            l[i].propertyChanged();
        }
    }

    /**
     * Notifies after the value is stored, on every call, even if the value is unchanged. The
     * listeners get no key, so they must re-read whatever they need. Returns the previous value
     * from the table itself, which is null when the key was only in the defaults.
     */
    @Override
    public synchronized Object setProperty(String key, String value) {
        Object o = super.setProperty(key, value);
        notifyPropertyChanged();
        return o;
    }
}
