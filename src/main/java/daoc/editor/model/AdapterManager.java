/*
 * Builds one PropertyGroup per entry of groupNames from the parallel rows of subGroupNames and
 * subGroupFiles. It merges every group's adapter definitions into its own Properties map, so a key
 * can be looked up without knowing its group. The constructor also reads the max value files into
 * a separate table, which getMaxValue parses. setProperty keeps the merged map, the group and its
 * subgroup in step, and find maps an adapter back to the group that defines it.
 */
package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Container for the adapter definitions
 */
public class AdapterManager extends Properties {

    /**
     * The order of these names fixes each group's index. It must line up with the rows of
     * subGroupNames and subGroupFiles, and with the typeIndex that callers pass to getList and
     * getGroup.
     */
    private String[] groupNames = { Messages.getString("AdapterManager.Colors"), //$NON-NLS-1$
                                    Messages.getString("AdapterManager.Icon_Lists"), //$NON-NLS-1$
                                    Messages.getString("AdapterManager.Scalars"), //$NON-NLS-1$
                                    Messages.getString("AdapterManager.Text"), //$NON-NLS-1$
                                    Messages.getString("AdapterManager.Tree"), //$NON-NLS-1$
                                    Messages.getString("AdapterManager.TwoColumnLists") }; //$NON-NLS-1$

    /**
     * Each row must have the same length as the matching row of subGroupFiles, because
     * PropertyGroup sizes its subgroup array from the names and fills it from the files.
     */
    private String[][] subGroupNames = {
                { Messages.getString("AdapterManager.All"), //$NON-NLS-1$
                  Messages.getString("AdapterManager.Player"), //$NON-NLS-1$
                  Messages.getString("AdapterManager.Group"), //$NON-NLS-1$
                  Messages.getString("AdapterManager.Chat"), //$NON-NLS-1$
                  Messages.getString("AdapterManager.ChatConfig") }, //$NON-NLS-1$
                { Messages.getString("AdapterManager.All") }, //$NON-NLS-1$
                { Messages.getString("AdapterManager.All"), //$NON-NLS-1$
                  Messages.getString("AdapterManager.Player"), //$NON-NLS-1$
                  Messages.getString("AdapterManager.Group"), //$NON-NLS-1$
                  Messages.getString("AdapterManager.Pet"), //$NON-NLS-1$
                  Messages.getString("AdapterManager.Misc") }, //$NON-NLS-1$
                { Messages.getString("AdapterManager.All"), //$NON-NLS-1$
                  Messages.getString("AdapterManager.Player"), //$NON-NLS-1$
                  Messages.getString("AdapterManager.Group"), //$NON-NLS-1$
                  Messages.getString("AdapterManager.Misc") }, //$NON-NLS-1$
                { Messages.getString("AdapterManager.All") }, //$NON-NLS-1$
                { Messages.getString("AdapterManager.All") } //$NON-NLS-1$
    };

    // A null entry marks the "All" subgroup, which uses the group itself
    private String[][] subGroupFiles = {
                { null,
                  "data/adapters/color_stat_adapters.txt", //$NON-NLS-1$
                  "data/adapters/color_group_adapters.txt", //$NON-NLS-1$
                  "data/adapters/color_chat_adapters.txt", //$NON-NLS-1$
                  "data/adapters/color_chat_config_adapters.txt" }, //$NON-NLS-1$
                { "data/adapters/icon_list_adapters.txt" }, //$NON-NLS-1$
                { null,
                  "data/adapters/scalar_stat_adapters.txt", //$NON-NLS-1$
                  "data/adapters/scalar_group_adapters.txt", //$NON-NLS-1$
                  "data/adapters/scalar_pet_adapters.txt", //$NON-NLS-1$
                  "data/adapters/scalar_misc_adapters.txt" }, //$NON-NLS-1$
                { null,
                  "data/adapters/text_stat_adapters.txt", //$NON-NLS-1$
                  "data/adapters/text_group_adapters.txt", //$NON-NLS-1$
                  "data/adapters/text_misc_adapters.txt" }, //$NON-NLS-1$
                { "data/adapters/tree_adapters.txt" }, //$NON-NLS-1$
                { "data/adapters/two_column_text_adapters.txt" } //$NON-NLS-1$
    };

    /**
     * Read once in the constructor, in this order. A key found in more than one file keeps the
     * value from the later file.
     */
    private String[] maxFiles = { "data/adapters/max_scalar_group_adapters.txt", //$NON-NLS-1$
                                  "data/adapters/max_scalar_misc_adapters.txt", //$NON-NLS-1$
                                  "data/adapters/max_scalar_pet_adapters.txt", //$NON-NLS-1$
                                  "data/adapters/max_scalar_stat_adapters.txt" }; //$NON-NLS-1$

    /**
     * Kept apart from the adapter definitions, so max values never show up in getList or find.
     */
    private Properties maxValues;

    private PropertyGroup[] groups;

    public AdapterManager() {
        groups = new PropertyGroup[groupNames.length];
        for (int i = 0; i < groupNames.length; i++) {
            groups[i] = new PropertyGroup(groupNames[i], subGroupNames[i], subGroupFiles[i]);
            // putAll copies the group's entries. A key defined in two groups therefore keeps the
            // later group's value in this map, while find still returns the earlier group.
            putAll(groups[i]);
        }
        maxValues = new Properties();
        for (int i = 0; i < maxFiles.length; i++) {
            // A missing or unreadable file is logged and skipped, and the remaining files still
            // load.
            try (FileInputStream in = new FileInputStream(maxFiles[i])) {
                Properties p = new Properties();
                p.load(in);
                maxValues.putAll(p);
            } catch (IOException e) {
                Log.addError(Messages.getString("AdapterManager.IOExceptionLoadingMaxValues"), //$NON-NLS-1$
                             e);
            }
        }
    }

    /**
     * groupIndex is the subgroup index inside group. Writing all three maps keeps this merged
     * view, the group and the subgroup in agreement. Nothing is written to disk here.
     */
    public void setProperty(PropertyGroup group, int groupIndex, String key, String value) {
        setProperty(key, value);
        group.setSubProperty(groupIndex, key, value);
    }

    public String[] getTypes() {
        return groupNames;
    }

    public String[] getList(int typeIndex) {
        return groups[typeIndex].getKeys();
    }

    public PropertyGroup getGroup(int typeIndex) {
        return groups[typeIndex];
    }

    /**
     * Groups are searched in order and the first one holding the key wins. An adapter found
     * nowhere falls back to the first group rather than to null.
     */
    public PropertyGroup find(String adapter) {
        PropertyGroup retval = groups[0];
        for (int i = 0; i < groups.length; i++) {
            if (groups[i].containsKey(adapter)) {
                return groups[i];
            }
        }
        return retval;
    }

    /**
     * Reads data/buffers/<buffer>.txt relative to the working directory and turns each byte into
     * one char, so bytes map to code points 0 to 255. Any IOException, including a missing file,
     * yields an empty string.
     */
    public static String getBufferText(String buffer) {
        try (FileInputStream f = new FileInputStream("data/buffers/" + buffer + ".txt")) { //$NON-NLS-1$ //$NON-NLS-2$
            StringBuffer s = new StringBuffer();
            while (f.available() > 0) {
                s.append((char) f.read());
            }
            return s.toString();
        } catch (IOException e) {
            return ""; //$NON-NLS-1$
        }
    }

    /**
     * Get the maximum value for the given adapter
     * @param key the name of the adapter whose max value we want
     */
    public int getMaxValue(String key) {
        String max = maxValues.getProperty(key);
        // -1 stands both for a key with no max entry and for a value that is not an integer, such
        // as "12a".
        if (max == null) {
            return -1;
        }
        try {
            return Integer.parseInt(max);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
