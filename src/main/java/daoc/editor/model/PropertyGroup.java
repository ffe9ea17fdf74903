/*
 * Holds one group of adapter definitions as a Properties map that is the union of its subgroups.
 * Each subgroup is its own Properties, loaded from and saved to its own file. A subgroup with a
 * null file aliases the group itself and so sees every key. setSubProperty writes a value into
 * both the subgroup and the union, and the save methods write the separate subgroup maps back to
 * their files.
 */
package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

/**
 * Further organizes adapter definitions into subgroups
 */
public class PropertyGroup extends Properties {

    private String groupName;
    private String[] subNames;
    private String[] subFiles;
    private Properties[] subProperties;

    public PropertyGroup(String name, String[] subNames, String[] subFiles) {
        groupName = name;
        this.subNames = subNames;
        this.subFiles = subFiles;
        // Sized from subNames but filled from subFiles, so both arrays must have the same length.
        subProperties = new Properties[subNames.length];
        for (int i = 0; i < subFiles.length; i++) {
            String file = subFiles[i];
            if (file == null) {
                // The alias is set before the later files load. Each loadGroup then merges into
                // this, so the alias ends up listing the whole group.
                subProperties[i] = this;
            } else {
                subProperties[i] = new Properties();
                loadGroup(i, file);
            }
        }
    }

    public String getName() {
        return groupName;
    }

    /**
     * Get a list of subgroup names
     */
    public String[] getGroupNames() {
        return subNames;
    }

    /**
     * Get the index of the specified adapter within this group
     */
    public int getGroupIndex(String adapter) {
        // Subgroups are tried in index order and the first hit wins. An aliased subgroup at index
        // 0 holds every key of the group. A result of -1 means no subgroup has the adapter.
        for (int i = 0; i < subProperties.length; i++) {
            if (subProperties[i].getProperty(adapter) != null) {
                return i;
            }
        }
        return -1;
    }

    public String[] getSubList(int idx) {
        return getKeyList(subProperties[idx]);
    }

    public String[] getKeys() {
        return getKeyList(this);
    }

    /**
     * Keys come back in natural String order, which is case sensitive, so "Zeta" sorts before
     * "alpha".
     */
    private String[] getKeyList(Properties props) {
        String[] retval = props.keySet().toArray(new String[0]);
        Arrays.sort(retval);
        return retval;
    }

    private void loadGroup(int idx, String filename) {
        try (FileInputStream in = new FileInputStream(new File(filename))) {
            subProperties[idx].load(in);
            // Merged after each file, so a key present in two subgroup files keeps the later
            // file's value in the union.
            putAll(subProperties[idx]);
        } catch (Exception e) {
            Log.addError(Messages.getString("PropertyGroup.UnableToLoadAdapterFile") +
                         filename, e);
        }
    }

    public void setSubProperty(int group, String key, String value) {
        subProperties[group].setProperty(key, value);
        setProperty(key, value);
    }

    public void saveSubProperties(int group) {
        // An aliased subgroup has a null file. The stream constructor then throws into the
        // last catch, so nothing is written.
        try (FileOutputStream f = new FileOutputStream(subFiles[group])) {
            // Only this subgroup's own keys are written, so keys from sibling subgroups stay out
            // of its file.
            subProperties[group].store(f, null);
        } catch (IOException e) {
            Log.addError(Messages.getString("PropertyGroup.UnableToSaveAdapterFile") + //$NON-NLS-1$
                         subFiles[group], e);
        } catch (Exception e) {
            // Only the aliased subgroup's null file lands here; it has nothing to save.
        }
    }

    public void saveAllProperties() {
        for (int i = 0; i < subFiles.length; i++) {
            saveSubProperties(i);
        }
    }
}
