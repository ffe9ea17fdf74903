/*
 * Models a vertical status bar control definition that holds a template name, an adapter name, a
 * height and a flag, besides the base control fields. loadChildren reads them, getEditors exposes
 * them from index 4 on, and writeXML stores them under a VerticalStatusbarDef element.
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

public class VerticalstatusbardefNode extends ControlNode
{

	/**
	 * These fields are package-visible; the status bar template fills templateName, height and
	 * adapterName on a new definition.
	 */
	StringProperty	templateName;
	StringProperty	adapterName;
	IntegerProperty	height;
	BooleanProperty	dontDrawWhenZero;

	public VerticalstatusbardefNode()
	{
		super("VerticalStatusBarDef");
	}

	public VerticalstatusbardefNode(Element e)
	{
		super(e);
	}

	public String getName()
	{
		// The display name uses the adapter after the control id, not the template.
		return controlId + " " + adapterName + " (Vertical Statusbar)";
	}

	protected void loadChildren(Element e)
	{
		super.loadChildren(e);
		templateName = new StringProperty(e, "TemplateName");
		adapterName = new StringProperty(e, "AdapterName");
		// 200 is passed as the default height, and the flag gets no explicit default.
		height = new IntegerProperty(e, "Height", 200);
		dontDrawWhenZero = new BooleanProperty(e, "DontDrawWhenZero");
	}

	public String getTemplateName()
	{
		return templateName.toString();
	}

	public String getAdapter()
	{
		return adapterName.toString();
	}

	public int getHeight()
	{
		return height.intValue();
	}

	public boolean dontDrawWhenZero()
	{
		return dontDrawWhenZero.booleanValue();
	}

	public Editor[] getEditors()
	{
		// The array has eight slots; indices 4 to 7 are set here, and the first four by
		// initEditors.
		Editor[] editors = new Editor[8];
		initEditors(editors);
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, VerticalstatusbartemplateNode.class);
		// Adapter names get their own editor type rather than a plain string editor.
		editors[5] = new AdapterEditor(Messages.getString("AdapterName"), adapterName);
		editors[6] = new IntegerEditor(Messages.getString("Height"), height);
		editors[7] = new BooleanEditor(Messages.getString("DontDrawWhenZero"), dontDrawWhenZero);
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<VerticalStatusbarDef>");
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		adapterName.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		dontDrawWhenZero.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</VerticalStatusbarDef>");
	}

}
