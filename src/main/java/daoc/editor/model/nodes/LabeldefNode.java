/*
 * Models a label control definition stored as a LabelDef XML element. loadChildren turns each
 * child tag into a property object, the getters read those objects for drawing, and getEditors
 * hands the same objects to editors, so edits change what writeXML later writes out. getData lets
 * text supplied by the shared adapter manager take the place of the label's own Data text when the
 * adapter resolves to something non-empty.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class LabeldefNode extends ControlNode {
	private StringProperty fontName;
	private StringProperty adapter;
	private StringProperty colorAdapter;
	private IntegerProperty width;
	private IntegerProperty height;
	private IntegerProperty maxCharacters;
	private ColorProperty color;
	private StringProperty data;
	private BooleanProperty textCentered;
	private BooleanProperty endAligned;

	/**
	 * Builds a new node under the LabelDef tag for a label created in the editor; the Element
	 * constructor is the path for labels read from a file.
	 */
	public LabeldefNode() {
		super("LabelDef");
	}
	public LabeldefNode(Element e) {
		super(e);
	}
	
	/**
	 * Builds the tree display name from the toString of the control id and the Data and Adapter
	 * properties, joined by spaces and ending in the fixed "(Label)" suffix.
	 */
	public String getName() {
		return controlId + " " + data + " " + adapter + " (Label)";
	}
	
	/**
	 * Runs the parent's loading first, then creates one property per child tag; the integer
	 * properties receive 128, 16 and 128 as their extra argument for width, height and max
	 * characters.
	 */
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		color = new ColorProperty(e, "Color");
		fontName = new StringProperty(e, "FontName");
		width = new IntegerProperty(e, "Width", 128);
		height = new IntegerProperty(e, "Height", 16);
		maxCharacters = new IntegerProperty(e, "MaxCharacters", 128);
		data = new StringProperty(e, "Data");
		adapter = new StringProperty(e, "Adapter");
		colorAdapter = new StringProperty(e, "ColorAdapter");
		textCentered = new BooleanProperty(e, "TextCentered");
		endAligned = new BooleanProperty(e, "EndAligned");
    }
    
	public String getFontName() {
		return fontName.toString();
	}
	
	/**
	 * Asks the adapter manager for the value of the Adapter name and returns it only when it is
	 * non-null and non-empty; for example, an adapter resolving to "Health" gives "Health", while
	 * one resolving to "" or null falls back to the Data text.
	 */
	public String getData() {
		String adapterString = UIModel.getAdapterManager().getProperty(adapter.toString());
		if (adapterString != null && adapterString.length() > 0)
			return adapterString;
		return data.toString();
	}
	
	public int getWidth() {
		return width.intValue();
	}
	
	public int getHeight() {
		return height.intValue();
	}
	
	public Color getColor() {
		return this.color.getColor();
	}
	
	public String getAdapter() { return adapter.toString(); }
	
	public String getColorAdapter() { return colorAdapter.toString(); }
	
	public boolean isTextCentered() { return textCentered.booleanValue(); }

	public int getMaxChars() { return maxCharacters.intValue(); }
	
	public boolean isEndAligned() { return endAligned.booleanValue(); }
	
	/**
	 * Sizes the array at 14, lets initEditors fill it first, then puts this label's editors in
	 * slots 4 through 13.
	 */
	public Editor[] getEditors() {
		Editor editors[] = new Editor[14];
		initEditors(editors);
		// Each editor wraps the same property object the getters and writeXML use, so a change
		// made in the UI is seen everywhere without copying back.
		editors[4] = new BooleanEditor(Messages.getString("TextCentered"), textCentered);
		editors[5] = new ListEditor(Messages.getString("FontName"), fontName,
									UIModel.getFontManager().getList());
		editors[6] = new StringEditor(Messages.getString("Data"), data);
		editors[7] = new ColorEditor(Messages.getString("Color"), color);
		editors[8] = new AdapterEditor(Messages.getString("Adapter"), adapter);
		editors[9] = new AdapterEditor(Messages.getString("ColorAdapter"), colorAdapter);
		editors[10] = new IntegerEditor(Messages.getString("Width"), width);
		editors[11] = new IntegerEditor(Messages.getString("Height"), height);
		editors[12] = new IntegerEditor(Messages.getString("MaxCharacters"), maxCharacters);
		editors[13] = new BooleanEditor(Messages.getString("EndAligned"), endAligned);
		return editors;
	}
	
    /**
     * Writes the opening and closing tags at the given indent and every property one
     * Main.getIndent() step deeper, in the order listed here, which differs from the load order;
     * Data, both adapters and both flags go through writeXMLSpecial rather than writeXML.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<LabelDef>");
        super.writeXML(fout, indent);
        color.writeXML(fout, indent + Main.getIndent());
        fontName.writeXML(fout, indent + Main.getIndent());
        width.writeXML(fout, indent + Main.getIndent());
        height.writeXML(fout, indent + Main.getIndent());
        maxCharacters.writeXML(fout, indent + Main.getIndent());
        data.writeXMLSpecial(fout, indent + Main.getIndent());
        colorAdapter.writeXMLSpecial(fout, indent + Main.getIndent());
        adapter.writeXMLSpecial(fout, indent + Main.getIndent());
        textCentered.writeXMLSpecial(fout, indent + Main.getIndent());
        endAligned.writeXMLSpecial(fout, indent + Main.getIndent());
        writeXMLLine(fout, indent, "</LabelDef>");
    }

}
