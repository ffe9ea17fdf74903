/*
 * Models a tabs template as a named template with a background image template, a tab button
 * template and two integer tab offsets. loadChildren builds each property from the XML element,
 * getEditors exposes them for editing, and writeXML writes them back inside a TabsTemplate element
 * after the inherited Name. createDefaultControl turns the template into a new tabs control sized
 * to the display panel.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlTabsdef;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class TabstemplateNode extends TemplateNode {
	private IntegerProperty tabXoffset;
	private IntegerProperty tabYoffset;
	private StringProperty tabButtonTemplate;
	private StringProperty controlResizeImage;

	public TabstemplateNode() {
		super("TabsTemplate");
	}

	public TabstemplateNode(Element e) {
		super(e);
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		// Read from the ControlAreaFullResizeImageTemplate child and handed out by
		// getBackgroundTemplate.
		controlResizeImage =
				new StringProperty(e,"ControlAreaFullResizeImageTemplate");
		tabButtonTemplate = new StringProperty(e,"TabButtonTemplate");
		// Missing offsets default to 5 across and 2 down.
		tabXoffset = new IntegerProperty(e,"TabXOffset",5);
		tabYoffset = new IntegerProperty(e,"TabYOffset",2);
	}
	
	public int getTabXOffset() {
		return tabXoffset.intValue();
	}
	public int getTabyOffset() {
		return tabYoffset.intValue();
	}
	public String getButtonTemplateName() {
		return tabButtonTemplate.toString();
	}
	public String getBackgroundTemplate() {
		return controlResizeImage.toString();
	}
	
	public Editor[] getEditors() {
		// Five slots, each filled below; index 0 edits the inherited Name property.
		Editor[] editors=new Editor[5];
		editors[0]=new StringEditor(Messages.getString("Name"),tname);
		
		editors[1]= new TemplateEditor(Messages.getString("BackgroundTemplate"),
				controlResizeImage,FullresizeimagetemplateNode.class);
		editors[2]= new TemplateEditor(Messages.getString("Template"),
				tabButtonTemplate,ButtontemplateNode.class);
		editors[3]=new IntegerEditor(Messages.getString("OffsetX"),tabXoffset);
		editors[4]=new IntegerEditor(Messages.getString("OffsetY"),tabYoffset);
		return editors;
	}
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<TabsTemplate>");
		// The inherited Name is written first, one indent level deeper than the opening tag, ahead
		// of the other properties.
		super.writeXML(fout, indent);
		controlResizeImage.writeXML(fout, indent + Main.getIndent());
		tabButtonTemplate.writeXML(fout, indent + Main.getIndent());
		tabXoffset.writeXML(fout,indent+Main.getIndent());
		tabYoffset.writeXML(fout,indent+Main.getIndent());
		writeXMLLine(fout, indent, "</TabsTemplate>");
	}
	public ControlPanel createDefaultControl(JPanel parent) {
		TabsdefNode retval=new TabsdefNode();
		retval.templateName.setValue(getName());
		// Sizes the new control to 80 percent of the parent, truncated by the int cast, so a 500
		// by 333 panel gives 400 by 266.
		retval.setHeight((int)(0.8*parent.getHeight()));
		retval.setWidth((int)(0.8*parent.getWidth()));
		return new ControlTabsdef(parent,retval);
	}

}
