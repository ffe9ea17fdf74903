/*
 * Models a vertical scrollbar template that names four other templates (up and down buttons,
 * thumb, gutter) and holds a width and four point offsets. loadChildren reads every value from the
 * node element. The getters return the string and int values, or for offsets the point property
 * objects themselves. getEditors exposes all of them for editing, and writeXML writes them back
 * after the base template content. createDefaultControl renders a preview scrollbar straight from
 * this template.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.VerticalScrollbar;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class VerticalscrollbartemplateNode extends TemplateNode
{

	/**
	 * These fields hold template names as text, not references to template nodes.
	 */
	private StringProperty thumbVResizeTemplate;
	private StringProperty upButtonTemplate;
	private StringProperty downButtonTemplate;
	private StringProperty gutterVResizeTemplate;

	private IntegerProperty width;

	private PointProperty  upButtonOffset;
	private PointProperty  downButtonOffset;
	private PointProperty  thumbOffset;
	private PointProperty  activeZoneOffset;

	public VerticalscrollbartemplateNode()
	{
		super("VerticalScrollbarTemplate");
	}

	public VerticalscrollbartemplateNode(Element e)
	{
		super(e);
	}

	public String getThumbTemplate()
	{
		return thumbVResizeTemplate.toString();
	}

	public String getGutterTemplate()
	{
		return gutterVResizeTemplate.toString();
	}

	public String getUpButtonTemplate()
	{
		return upButtonTemplate.toString();
	}

	public String getDownButtonTemplate()
	{
		return downButtonTemplate.toString();
	}

	public int getWidth()
	{
		return width.intValue();
	}

	/**
	 * The offset getters return the property object itself, so changes made through it alter this
	 * template.
	 */
	public PointProperty getUpButtonOffset()
	{
		return upButtonOffset;
	}

	public PointProperty getDownButtonOffset()
	{
		return downButtonOffset;
	}

	public PointProperty getActiveOffset()
	{
		return activeZoneOffset;
	}

	public PointProperty getThumbOffset()
	{
		return thumbOffset;
	}

	protected void loadChildren(Element e)
	{
		super.loadChildren(e);
		thumbVResizeTemplate = new StringProperty(e, "ThumbVResizeTemplate");
		upButtonTemplate = new StringProperty(e, "UpButtonTemplate");
		downButtonTemplate = new StringProperty(e, "DownButtonTemplate");
		gutterVResizeTemplate = new StringProperty(e, "GutterVResizeTemplate");

		// 20 is passed as the default width.
		width = new IntegerProperty(e, "Width", 20);

		upButtonOffset = new PointProperty(e, "UpButtonOffset");
		downButtonOffset = new PointProperty(e, "DownButtonOffset");
		thumbOffset = new PointProperty(e, "ThumbOffset");
		activeZoneOffset = new PointProperty(e, "ActiveZoneOffset");
	}

	public Editor[] getEditors()
	{
		// There are ten slots: one for the name plus one per editable value. The template editors
		// restrict the choices to button templates for the arrows and to vertical resize image
		// templates for the thumb and gutter.
		Editor[] editors = new Editor[10];

		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new TemplateEditor(Messages.getString("UpButtonTemplate"), upButtonTemplate, ButtontemplateNode.class);
		editors[2] = new TemplateEditor(Messages.getString("DownButtonTemplate"), downButtonTemplate, ButtontemplateNode.class);
		editors[3] = new TemplateEditor(Messages.getString("ThumbTemplate"), thumbVResizeTemplate, VerticalresizeimagetemplateNode.class);
		editors[4] = new TemplateEditor(Messages.getString("GutterTemplate"), gutterVResizeTemplate, VerticalresizeimagetemplateNode.class);
		editors[5] = new IntegerEditor(Messages.getString("Width"), width);
		editors[6] = new PointEditor(Messages.getString("UpButtonOffset"), upButtonOffset);
		editors[7] = new PointEditor(Messages.getString("DownButtonOffset"), downButtonOffset);
		editors[8] = new PointEditor(Messages.getString("ThumbOffset"), thumbOffset);
		editors[9] = new PointEditor(Messages.getString("ActiveZoneOffset"), activeZoneOffset);
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<VerticalScrollbarTemplate>");
		super.writeXML(fout, indent);
		// Output order is the two button templates, then thumb and gutter, then width, then the
		// four offsets.
		upButtonTemplate.writeXML(fout, indent + Main.getIndent());
		downButtonTemplate.writeXML(fout, indent + Main.getIndent());
		thumbVResizeTemplate.writeXML(fout, indent + Main.getIndent());
		gutterVResizeTemplate.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		upButtonOffset.writeXML(fout, indent + Main.getIndent());
		downButtonOffset.writeXML(fout, indent + Main.getIndent());
		thumbOffset.writeXML(fout, indent + Main.getIndent());
		activeZoneOffset.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</VerticalScrollbarTemplate>");
	}
	
	public ControlPanel createDefaultControl(JPanel parent)
	{
		// No definition node is built here; the scrollbar takes this template directly with a
		// length of 80% of the parent height, so a 300-pixel parent gives 240.
		return new VerticalScrollbar(this, (int)(parent.getHeight()*0.8));
	}

}
