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

/**
 * Full resize image definition node
 */
public class FullresizeimagedefNode extends ControlNode
{
	/**
	 * Constructor
	 */
	public FullresizeimagedefNode()
	{
		super("FullResizeImageDef");
	}

	/**
	 * Constructor
	 * @param e the node's element
	 */
	public FullresizeimagedefNode(Element e)
	{
		super(e);
	}

	/**
	 * Constructor
	 */
	public FullresizeimagedefNode(String template, int w, int h)
	{	super("FullResizeImageDef");
		// super("FullResizeImageDef") has already run this class's loadChildren with a null
		// element to build the properties. These calls overwrite their values.
		templateName.setValue(template);
		width.setValue(w);
		height.setValue(h);
		// init runs only after the values are set.
		init();
	}

	/**
	 * Get the tool tip name of the node
	 * @return node name
	 */
	@Override
	public String getName()
	{	return controlId + " " + " (Full Resize Image)";
	}

	/**
	 * Load node properties and children
	 * @param e the node's element
	 */
	@Override
	protected void loadChildren(Element e)
	{
		super.loadChildren(e);
		templateName = new StringProperty(e, "TemplateName");
		// Defaults of 200 apply when Width or Height is absent from the element.
		width = new IntegerProperty(e, "Width", 200);
		height = new IntegerProperty(e, "Height", 200);
	}

	/**
	 * Get the name of the image template for this component
	 * @return template name
	 */
	public String getTemplate()
	{	return templateName.toString();
	}

	/**
	 * Get the width of the image
	 * @return the width in pixels
	 */
	public int getWidth()
	{	return width.intValue();
	}

	/**
	 * Get the height of the image
	 * @return the height in pixels
	 */
	public int getHeight()
	{	return height.intValue();
	}
	
	/**
	 * Create and return the editors for this component
	 * @return array of property editors
	 */
	@Override
	public Editor[] getEditors()
	{	Editor[] editors = new Editor[7];
		// initEditors fills slots 0 to 3, so this class's editors start at index 4. The array size
		// must cover every slot.
		initEditors(editors);
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, FullresizeimagetemplateNode.class);
		editors[5] = new IntegerEditor(Messages.getString("Width"), width);
		editors[6] = new IntegerEditor(Messages.getString("Height"), height);
		return editors;
	}

	/**
	 * Writes the xml for this node
	 * @param fout the output stream to write to
	 * @param indent indentation level
	 * @throws java.io.IOException on write error
	 */
	@Override
	public void writeXML(Writer fout, int indent) throws IOException
	{	writeXMLLine(fout, indent, "<FullResizeImageDef>");
		super.writeXML(fout, indent);
		// The properties follow the ControlNode output, one indent level deeper than the opening
		// tag.
		templateName.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</FullResizeImageDef>");
	}
	
	/// Name of the image template
	StringProperty templateName;
	/// Width of the image in pixels
	IntegerProperty width;
	/// Height of the image in pixels
	IntegerProperty height;
}
