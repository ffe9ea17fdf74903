/*
 * Holds the properties shared by asset elements: a name and a file, plus a height, an antialiasing
 * flag and a hint when the node name is TTFFont. loadChildren builds these properties from a DOM
 * element, getEditors wraps them in editors for the properties dialog, and writeXML writes them
 * back. All three methods test the same TTFFont condition, so the font-only fields are created,
 * edited and written only for font nodes. popup stays null until init has run, so init must be
 * called before getPopup.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.GameFileEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

/**
 * Handles assets such as images and fonts
 */
public abstract class AssetNode extends ElementNode {

    private StringProperty name;
    private StringProperty file;
    // ttfFont
    private IntegerProperty height;
    /**
     * Like height and antialiased, this is assigned only for TTFFont nodes and stays null for
     * every other asset.
     */
    private IntegerProperty hint;
    private BooleanProperty antialiased;

    private JPopupMenu popup;

    public AssetNode(String tagName) {
        super(tagName);
    }

    public AssetNode(Element element) {
        super(element);
    }

    /**
     * Builds the context menu: a delete action labelled from the message bundle, a separator, then
     * the properties action.
     */
    public void init() {
        popup = new JPopupMenu();

        // set the menu for this node
        popup.add(new RemoveNodeAction(this, Messages
                .getString("AssetNode.DeleteAsset")));
        popup.addSeparator();
        popup.add(new PropertiesAction(this));
    }

    /**
     * Reads Name and File for every asset, and the three font fields only when the node name
     * matches TTFFont.
     */
    protected void loadChildren(Element element) {
        name = new StringProperty(element, "Name");
        file = new StringProperty(element, "File");
        if (nodeName == "TTFFont") {
            height = new IntegerProperty(element, "Height", 10);
            antialiased = new BooleanProperty(element, "Antialiased");
            hint = new IntegerProperty(element, "Hint", 2);
        }
    }

    public String getName() {
        return name.toString();
    }

    public String getFilename() {
        return file.toString();
    }

    public JPopupMenu getPopup() {
        return popup;
    }

    /**
     * Builds a new array on each call, with five editors for font nodes (name, file, height,
     * antialiased, hint) and two for others (name, file).
     */
    public Editor[] getEditors() {
        if (nodeName == "TTFFont") {
            Editor[] editors = new Editor[5];
            editors[0] = new StringEditor(Messages.getString("AssetNode.Name"),
                    name);
            editors[1] = new GameFileEditor(Messages
                    .getString("AssetNode.File"), file);
            editors[2] = new IntegerEditor(Messages
                    .getString("AssetNode.Height"), height);
            editors[3] = new BooleanEditor(Messages.getString("AssetNode.Antialiased"),
                    antialiased);
            editors[4] = new IntegerEditor(Messages.getString("AssetNode.Hint"), hint);
            return editors;
        }
        Editor[] editors = new Editor[2];
        editors[0] = new StringEditor(Messages.getString("AssetNode.Name"),
                name);
        editors[1] = new GameFileEditor(Messages
                .getString("AssetNode.File"), file);
        return editors;
    }

    /**
     * Writes only the child properties, each one indent level deeper than indent, and no enclosing
     * tag, so subclasses such as CanvasNode write the surrounding element themselves.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
        name.writeXML(fout, indent + Main.getIndent());
        file.writeXML(fout, indent + Main.getIndent());
        if (nodeName == "TTFFont") {
            height.writeXML(fout, indent + Main.getIndent());
            antialiased.writeXML(fout, indent + Main.getIndent());
            hint.writeXML(fout, indent + Main.getIndent());
        }
    }

    /**
     * Only valid on TTFFont nodes, because height is never assigned for other assets; getHint has
     * the same precondition.
     */
    public int getHeight() {
        return height.intValue();
    }

    public int getHint() {
        return hint.intValue();
    }
}
