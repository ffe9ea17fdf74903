/*
 * Represents a horizontal-resize image template: a height, three segment widths (left, repeat,
 * right), and a Texture group holding a texture name and one coordinate point per segment.
 * loadChildren reads the sizes, and loadTexture reads the Texture child element. A single
 * TextureEditor receives every size and point property, so that editing happens in one place.
 * writeXML writes the sizes and then the nested Texture block. createDefaultControl creates an
 * image def that names this template and previews it.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlHorizontalresizeimagedef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * Represents a &lthorizontalresizeimagetemplate&gt node
 *
 */
 
public class HorizontalresizeimagetemplateNode extends TemplateNode {
    /**
     * Height defaults to 200, and each segment width defaults to 0 when its tag is missing.
     */
    private IntegerProperty height;
    private IntegerProperty leftWidth;
    private IntegerProperty repeatWidth;
    private IntegerProperty rightWidth;
    private StringProperty textureName;

    /**
     * These points are read from the Texture child element together with textureName, not from the
     * template element itself.
     */
    private PointProperty left;
    private PointProperty repeat;
    private PointProperty right;

    public HorizontalresizeimagetemplateNode() {
	super("HorizontalResizeImageTemplate");   //$NON-NLS-1$
    }

    public HorizontalresizeimagetemplateNode(Element e) {
	super(e);
    }

    protected void loadChildren(Element e) {
	super.loadChildren(e);
	height = new IntegerProperty(e, "Height", 200); //$NON-NLS-1$
	leftWidth = new IntegerProperty(e, "LeftWidth", 0);     //$NON-NLS-1$
	repeatWidth = new IntegerProperty(e, "RepeatWidth", 0); //$NON-NLS-1$
	rightWidth = new IntegerProperty(e, "RightWidth", 0);   //$NON-NLS-1$
	loadTexture(UIParser.getChild(e, "Texture")); //$NON-NLS-1$
    }

    private void loadTexture(Element e) {
	textureName = new StringProperty(e, "TextureName"); //$NON-NLS-1$

	left = new PointProperty(e, "Left");    //$NON-NLS-1$
	repeat = new PointProperty(e, "Repeat");        //$NON-NLS-1$
	right = new PointProperty(e, "Right");  //$NON-NLS-1$
    }

    public int getHeight() {
	return height.intValue();
    }

    public int getLeftWidth() {
	return leftWidth.intValue();
    }

    /**
     * The middle segment is the one stored as RepeatWidth.
     */
    public int getMiddleWidth() {
	return repeatWidth.intValue();
    }

    public int getRightWidth() {
	return rightWidth.intValue();
    }

    public String getTextureName() {
	return textureName.toString();
    }

    // coord is the property id of a texture coordinate (left, repeat, right)
    public PointProperty getCoord(int coord) {
	// The numeric id picks a point: 12 gives left, 10 gives repeat and 13 gives right, and any
	// other id, such as 11, returns null.
	switch (coord) {
	case 12:
	    return left;
	case 10:
	    return repeat;
	case 13:
	    return right;
	default:
	    return null;
	}
    }

    /**
     * Only two editors are returned. The name and all other properties go to a single
     * TextureEditor, which receives the labels and the points in matching order (Left, Repeat,
     * Right).
     */
    public Editor[] getEditors() {
	Editor[] editors = new Editor[2];
	editors[0] = new StringEditor(Messages.getString("Name"), tname); //$NON-NLS-1$
	editors[1] = new TextureEditor(Messages.getString("Texture"), textureName, height, leftWidth, repeatWidth, rightWidth, //$NON-NLS-1$
		new String[] { Messages.getString("Left"), Messages.getString("Repeat"), Messages.getString("Right") }, new PointProperty[] { left, repeat, right }, true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	return editors;
    }

    public void writeXML(Writer fout, int indent) throws IOException {
	writeXMLLine(fout, indent, "<HorizontalResizeImageTemplate>"); //$NON-NLS-1$

	super.writeXML(fout, indent);

	height.writeXML(fout, indent + Main.getIndent());
	leftWidth.writeXML(fout, indent + Main.getIndent());
	repeatWidth.writeXML(fout, indent + Main.getIndent());
	rightWidth.writeXML(fout, indent + Main.getIndent());

	// The Texture tags are written one step deeper than the opening tag and their members two
	// steps deeper. Restoring indent afterwards puts the closing tag back at the caller's depth.
	indent = indent + Main.getIndent();
	writeXMLLine(fout, indent, "<Texture>");  //$NON-NLS-1$
	textureName.writeXML(fout, indent + Main.getIndent());

	left.writeXML(fout, indent + Main.getIndent());
	repeat.writeXML(fout, indent + Main.getIndent());
	right.writeXML(fout, indent + Main.getIndent());
	writeXMLLine(fout, indent, "</Texture>"); //$NON-NLS-1$
	indent = indent - Main.getIndent();

	writeXMLLine(fout, indent, "</HorizontalResizeImageTemplate>"); //$NON-NLS-1$
    }

    /**
     * The def's width becomes 80% of the parent's width, truncated: a 250-pixel parent gives 200.
     * Its template name becomes this template's name.
     */
    public ControlPanel createDefaultControl(JPanel parent) {
	HorizontalresizeimagedefNode retval = new HorizontalresizeimagedefNode();
	retval.templateName.setValue(getName());
	retval.width.setValue((int) (parent.getWidth() * 0.8));

	return new ControlHorizontalresizeimagedef(parent, retval);
    }

}
