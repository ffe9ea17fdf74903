/*
 * Models a vertical slider control definition, which adds a template name, height, tick count,
 * click event and adapter name to the base control fields. loadChildren reads these values, while
 * getEditors and writeXML expose and store them.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class VerticalsliderdefNode extends ControlNode
{

	/**
	 * These fields are package-visible; the slider template sets height and templateName directly
	 * on a new definition.
	 */
	IntegerProperty	numticks;
	IntegerProperty	height;
	StringProperty	templateName;
	StringProperty	onClickEvent;
	StringProperty	adapterName;

	public VerticalsliderdefNode()
	{
		super("VerticalSliderDef");
	}

	public VerticalsliderdefNode(Element e)
	{
		super(e);
	}

	public String getName()
	{
		return controlId + " " + templateName + " (VSlider)";
	}

	protected void loadChildren(Element e)
	{
		super.loadChildren(e);
		// These element names are case-sensitive XML names, used exactly as given here
		// (Templatename, Numticks, Adaptername).
		templateName = new StringProperty(e, "Templatename");
		// The defaults passed here are 135 for height and 100 for ticks.
		height = new IntegerProperty(e, "Height", 135);
		numticks = new IntegerProperty(e, "Numticks", 100);
		onClickEvent = new StringProperty(e, "OnClickEvent");
		adapterName = new StringProperty(e, "Adaptername");
	}

	public String getTemplate()
	{
		return templateName.toString();
	}

	public int getHeight()
	{
		return height.intValue();
	}

	public Editor[] getEditors()
	{
		// The array has nine slots; indices 4 to 8 are set here, and the lower four are left to
		// initEditors.
		Editor[] editors = new Editor[9];
		initEditors(editors);
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, VerticalslidertemplateNode.class);
		editors[5] = new IntegerEditor(Messages.getString("Height"), height);
		editors[6] = new IntegerEditor(Messages.getString("Numticks"), numticks);
		editors[7] = new EventEditor(Messages.getString("OnClickEvent"), onClickEvent);
		editors[8] = new StringEditor(Messages.getString("Adaptername"), adapterName);
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<VerticalSliderDef>");
		super.writeXML(fout, indent);
		adapterName.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		numticks.writeXML(fout, indent + Main.getIndent());
		onClickEvent.writeXML(fout, indent + Main.getIndent());
		templateName.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</VerticalSliderDef>");
	}

	/**
	 * Unlike getHeight, this returns the property object, so callers can read or change the tick
	 * count.
	 */
	public IntegerProperty getNumticks()
	{
		return numticks;
	}

}
