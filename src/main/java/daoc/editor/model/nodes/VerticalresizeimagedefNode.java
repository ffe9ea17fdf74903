/*
 * Models a vertical resize image control definition, which pairs the base control fields with a
 * template name and a height. The values are read from the element in loadChildren, exposed
 * through getters and editors, and written back inside a VerticalResizeImageDef element.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class VerticalresizeimagedefNode extends ControlNode
{

	/**
	 * These fields are package-visible so that the matching template node can set them on a fresh
	 * definition it builds.
	 */
	StringProperty	templateName;
	IntegerProperty	height;

	public VerticalresizeimagedefNode()
	{
		super("VerticalResizeImageDef");
	}

	public VerticalresizeimagedefNode(Element e)
	{
		super(e);
	}

	public String getName()
	{
		return controlId + " " + templateName + " (Vertical Resize Image)";
	}

	protected void loadChildren(Element e)
	{
		super.loadChildren(e);
		templateName = new StringProperty(e, "TemplateName");
		// 200 is passed as the default height.
		height = new IntegerProperty(e, "Height", 200);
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
		// The array has six slots, and this method fills only indices 4 and 5, which leaves the
		// lower four to initEditors.
		Editor[] editors = new Editor[6];
		initEditors(editors);
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, VerticalresizeimagetemplateNode.class);
		editors[5] = new IntegerEditor(Messages.getString("Height"), height);
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<VerticalResizeImageDef>");
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</VerticalResizeImageDef>");
	}

}
