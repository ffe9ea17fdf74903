package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AlignEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * A horizontal resize button definition node
 */
public class HorizontalresizebuttondefNode extends ControlNode
{
	/**
	 * Constructor
	 */
	public HorizontalresizebuttondefNode()
	{
		super("HorizontalResizeButtonDef");
	}

	/**
	 * Constructor
	 * @param e the node's element
	 */
	public HorizontalresizebuttondefNode(Element e)
	{
		super(e);
	}

	/**
	 * Get the tool tip name of the node
	 * @return node name
	 */
	@Override
	public String getName()
	{	return controlId + " " + label + " (Horizontal resize button)";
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
		// Width defaults to 125 and LabelIndent to 0 when absent.
		width = new IntegerProperty(e, "Width", 125);
		onClickEvent = new StringProperty(e, "OnClickEvent");
		label = new StringProperty(e, "Label");
		labelIndent = new IntegerProperty(e, "LabelIndent", 0);
		// Both branches read the element the same way. When there is no LabelAlignment child, all
		// seven alignment flags are then cleared.
		if(UIParser.getChild(e, "LabelAlignment") != null)
			labelAlignment = new AlignmentProperty(e, "LabelAlignment");
		else
		{   labelAlignment = new AlignmentProperty(e, "LabelAlignment");
			labelAlignment.setAlignment(false, false, false, false, false, false, false);
		}
	}

	/**
	 * Get the name of the image template for this component
	 * @return template name
	 */
	public String getTemplate()
	{	return templateName.toString();
	}

	public String getOnClickEvent()
	{
		return onClickEvent.toString();
	}

	public String getLabel()
	{
		return label.toString();
	}

	public int getWidth()
	{
		return width.intValue();
	}

	/**
	 * Create and return the editors for this component
	 * @return array of property editors
	 */
	@Override
	public Editor[] getEditors()
	{	Editor[] editors = new Editor[10];
		// Slots 0 to 3 come from initEditors. The array size of 10 must match the highest index
		// used, plus one.
		initEditors(editors);
		editors[4] = new TemplateEditor(Messages.getString("Template"), templateName, HorizontalresizebuttontemplateNode.class);
		editors[5] = new EventEditor(Messages.getString("OnClickEvent"), onClickEvent);
		editors[6] = new IntegerEditor(Messages.getString("Width"), width);
		editors[7] = new StringEditor(Messages.getString("Label"), label);
		editors[8] = new IntegerEditor(Messages.getString("LabelIndent"), labelIndent);
		editors[9] = new AlignEditor(Messages.getString("TextAlignment"), labelAlignment);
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
	{	writeXMLLine(fout, indent, "<HorizontalResizeButtonDef>");
		// The write order differs from the editor order. labelIndent is written last through
		// writeXMLSpecial.
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		label.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		onClickEvent.writeXML(fout, indent + Main.getIndent());
		labelAlignment.writeXML(fout, indent + Main.getIndent());
		labelIndent.writeXMLSpecial(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</HorizontalResizeButtonDef>");
	}

	/**
	 * Returns the live property, so changes made through it alter this node directly.
	 */
	public AlignmentProperty getLabelAlignment()
	{
		return labelAlignment;
	}

	public IntegerProperty getLabelIndent()
	{
		return labelIndent;
	}
	
	/**
	 * Changes the stored value only. No updated event is fired from here.
	 */
	public void setWidth(int width)
	{
		this.width.setValue(width);
	}

	/// Name of the image template
	StringProperty templateName;
	/// Button text
	StringProperty label;
	/// The width of the button
	IntegerProperty width;
	/// Name of the event to raise for onclick
	StringProperty onClickEvent;
	/// Alignment of the label text on the button
	private AlignmentProperty labelAlignment;
	/// Indentation of the label text
	private IntegerProperty labelIndent;
}
