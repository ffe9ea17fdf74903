/*
 * Holds the settings of a text area control: its template and adapter names, hot spot options, a
 * character limit and a size. Properties are built from the XML element in loadChildren, edited
 * through the array from getEditors, and saved by writeXML inside a TextAreaDef element after the
 * inherited control settings.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Implement a TextAreaDef node.
 */
public class TextareadefNode extends ControlNode {
	StringProperty templateName;
	StringProperty adapterName;
	BooleanProperty hasHotSpots;
	IntegerProperty maxCharacters;
	IntegerProperty width;
	IntegerProperty height;
	StringProperty hotSpot;
	
	public TextareadefNode() {
		super("TextAreaDef");
	}
	public TextareadefNode(Element e) {
		super(e);
	}
	public String getName() {
		// Display label made of the control id, the adapter name and a fixed "(Textarea)" tag.
		return controlId+" "+adapterName + " (Textarea)";
	}
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		templateName=new StringProperty(e,"TemplateName");
		adapterName=new StringProperty(e,"AdapterName");
		hasHotSpots=new BooleanProperty(e,"HasHotSpots");
		// Without a MaxCharacters child the limit is 9999; width and height default to 200 each.
		maxCharacters=new IntegerProperty(e,"MaxCharacters",9999);
		width=new IntegerProperty(e,"Width",200);
		height=new IntegerProperty(e,"Height",200);
		hotSpot=new StringProperty(e,"HotspotDelineator");
	}
	public String getTemplate() {
		return templateName.toString();
	}
	public String getAdapter() {
		return adapterName.toString();
	}
	public int getWidth() {
		return width.intValue();
	}
	public int getHeight() {
		return height.intValue();
	}
	public int getMaxChars() {
		return maxCharacters.intValue();
	}
	public boolean hasHotSpots() {
		return hasHotSpots.booleanValue();
	}
	public Editor[] getEditors() {
		// Eleven slots; indexes 0 to 3 are not set here and are left to initEditors, indexes 4 to
		// 10 hold this node's properties.
		Editor[] editors=new Editor[11];
		initEditors(editors);
		editors[4]=new TemplateEditor(Messages.getString("TemplateName"),
					templateName,TextareatemplateNode.class);
		editors[5]=new AdapterEditor(Messages.getString("AdapterName"),
					adapterName);
		editors[6]=new BooleanEditor(Messages.getString("HasHotSpots"),
					hasHotSpots);
		// Unlike the other labels, this one is a literal and is not looked up through Messages.
		editors[7]=new StringEditor("Hotspot Delineator",
					hotSpot);
		editors[8]=new IntegerEditor(Messages.getString("MaxCharacters"),
					maxCharacters);
		editors[9]=new IntegerEditor(Messages.getString("Width"),width);
		editors[10]=new IntegerEditor(Messages.getString("Height"),height);
		return editors;
	}
	public void writeXML(Writer fout,int indent) throws IOException {
		writeXMLLine(fout,indent,"<TextAreaDef>");
		super.writeXML(fout,indent);
		templateName.writeXML(fout,indent+Main.getIndent());
		adapterName.writeXML(fout,indent+Main.getIndent());
		hasHotSpots.writeXML(fout,indent+Main.getIndent());
		// The delineator is saved only when hot spots are on and its text is not empty, so a value
		// entered while HasHotSpots is false is left out of the output.
		if(hasHotSpots.booleanValue() && !"".equals(hotSpot.toString())){
			hotSpot.writeXML(fout,indent+Main.getIndent());
	
		}
		maxCharacters.writeXML(fout,indent+Main.getIndent());
		width.writeXML(fout,indent+Main.getIndent());
		height.writeXML(fout,indent+Main.getIndent());
		writeXMLLine(fout,indent,"</TextAreaDef>");
	}
}
