/*
 * Remembers dialog sizes by key. The map is read from bounds.dat, a path relative to the working
 * directory, when the store is built, and save writes it back. Reading sizes out and saving both
 * depend on the rememberDialogSizes setting, while putBounds always records in memory.
 */
package daoc.editor.model;

import daoc.editor.Log;

import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Keeps track of dialog bounds
 */
public class BoundsStore implements Serializable {

    private static String FILENAME = "bounds.dat"; //$NON-NLS-1$

    private HashMap<String, Dimension> bounds;

    public BoundsStore() {
        load();
    }

    public Dimension getSize(String key) {
        if (UIModel.getSettings().rememberDialogSizes()) {
            return bounds.get(key);
        }
        return null;
    }

    public void putBounds(String key, Dimension size) {
        bounds.put(key, size);
    }

    protected void load() {
        try (FileInputStream fin = new FileInputStream(FILENAME);
             ObjectInputStream in = new ObjectInputStream(fin)) {
            bounds = (HashMap<String, Dimension>) in.readObject();
        } catch (Exception e) {
            bounds = new HashMap<String, Dimension>();
            Log.addError(e.getMessage(), e);
        }
    }

    public void save() {
        if (UIModel.getSettings().rememberDialogSizes()) {
            try (FileOutputStream fout = new FileOutputStream(FILENAME);
                 ObjectOutputStream out = new ObjectOutputStream(fout)) {
                out.writeObject(bounds);
            } catch (IOException e) {
                Log.addError(e.getMessage(), e);
            }
        }
    }
}
