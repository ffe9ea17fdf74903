/*
 * Models a list box control definition stored as a ListBoxDef XML element. loadChildren builds
 * property objects from the child tags, the getters expose template, adapter, column count and
 * size, getEditors lets the user change some of them, and writeXML writes them all back. A second
 * group of properties is created and written under one shared condition, so loading and saving
 * stay in step.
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
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class ListboxdefNode extends ControlNode {
	StringProperty templateName;
	StringProperty adapterName;
	BooleanProperty sorting;
	IntegerProperty columns;
	IntegerProperty width;
	IntegerProperty height;
	BooleanProperty indicator;
	BooleanProperty showToolTips;
    StringProperty iconTemplate;
    StringProperty onClick;
    StringProperty onHeaderClick;

	public ListboxdefNode() {
		super("ListBoxDef");
	}
	public ListboxdefNode(Element e) {
		super(e);
	}
	
	/**
	 * Display name is the control id and the AdapterName text, joined by a space, ending in
	 * "(Listbox)".
	 */
	public String getName() {
		return controlId + " " + adapterName + " (Listbox)";
	}
	
	/**
	 * Runs the parent's loading first; Columns gets 2 and Width and Height get 200 as their extra
	 * argument, and the tooltip flag is read from the ShowDefaultToolTips tag.
	 */
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		templateName = new StringProperty(e, "TemplateName");
		adapterName = new StringProperty(e, "AdapterName");
		sorting = new BooleanProperty(e, "Sorting");
		columns = new IntegerProperty(e, "Columns", 2);
		width = new IntegerProperty(e, "Width", 200);
		height = new IntegerProperty(e, "Height", 200);
		showToolTips = new BooleanProperty(e, "ShowDefaultToolTips");
        if(showToolTips != null) {
        	// The indicator, icon template and both click-event properties are created only inside
        	// this branch, so writeXML must test the same condition before touching them.
        	indicator = new BooleanProperty(e, "ShowIndicator");
            iconTemplate = new StringProperty(e, "IconTemplate");
            onClick = new StringProperty(e, "OnClickEvent");
            onHeaderClick = new StringProperty(e, "OnHeaderClickEvent");
        }
    }

	public String getTemplateName() {
		return templateName.toString();
	}
	
	public String getAdapterName() {
		return adapterName.toString();
	}
	
	public int getColumns() { return columns.intValue(); }
	
	public int getWidth() {
		return width.intValue();
	}
	
	public int getHeight() {
		return height.intValue();
	}
	
	/**
	 * initEditors fills the array first and slots 4 through 9 are filled here; the TemplateEditor
	 * is given ListboxtemplateNode.class, and the indicator, tooltip, icon and click-event
	 * properties have no editor in this array.
	 */
	public Editor[] getEditors() {
		Editor editors[] = new Editor[10];
		initEditors(editors);
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName,
										ListboxtemplateNode.class);
		editors[5] = new AdapterEditor(Messages.getString("AdapterName"), adapterName);
		editors[6] = new BooleanEditor(Messages.getString("Sorting"), sorting);
		editors[7] = new IntegerEditor(Messages.getString("Columns"), columns);
		editors[8] = new IntegerEditor(Messages.getString("Width"), width);
		editors[9] = new IntegerEditor(Messages.getString("Height"), height);
		return editors;
	}
	
    /**
     * Writes size first, then template, adapter, sorting and columns, each one Main.getIndent()
     * step inside the ListBoxDef tags.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<ListBoxDef>");
        super.writeXML(fout, indent);
        width.writeXML(fout, indent + Main.getIndent());
        height.writeXML(fout, indent + Main.getIndent());
        templateName.writeXML(fout, indent + Main.getIndent());
        adapterName.writeXML(fout, indent + Main.getIndent());
        sorting.writeXML(fout, indent + Main.getIndent());
        columns.writeXML(fout, indent + Main.getIndent());
        // Uses the same test as loadChildren, so the five optional properties are written only
        // when that branch created them.
        if(showToolTips != null) {
            iconTemplate.writeXML(fout, indent + Main.getIndent());
            indicator.writeXML(fout, indent + Main.getIndent());
            showToolTips.writeXML(fout, indent + Main.getIndent());
            onHeaderClick.writeXML(fout, indent + Main.getIndent());
            onClick.writeXML(fout, indent + Main.getIndent());
        }
        writeXMLLine(fout, indent, "</ListBoxDef>");
    }

}
