/*
 * Models a vertical slider template made of a foreground image area template, a vertical resize
 * background template, and a width. The values are read in loadChildren, edited through four
 * editors, and written back inside a VerticalSliderTemplate element. createDefaultControl builds a
 * slider definition that points back at this template.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlVerticalsliderdef;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class VerticalslidertemplateNode extends TemplateNode
{

	private StringProperty	backgroundTemplate;
	private StringProperty	imageTemplate;
	private IntegerProperty	width;

	public VerticalslidertemplateNode()
	{
		super("VerticalSliderTemplate");
	}

	public VerticalslidertemplateNode(Element e)
	{
		super(e);
	}

	protected void loadChildren(Element e)
	{
		super.loadChildren(e);
		backgroundTemplate = new StringProperty(e, "BackgroundVResizeTemplate");
		imageTemplate = new StringProperty(e, "ImageAreaTemplate");
		// 13 is passed as the default width.
		width = new IntegerProperty(e, "Width", 13);
	}

	public String getBackgroundTemplate()
	{
		return backgroundTemplate.toString();
	}

	public String getImageTemplate()
	{
		return imageTemplate.toString();
	}

	public int getWidth()
	{
		return width.intValue();
	}

	public Editor[] getEditors()
	{
		Editor[] editors = new Editor[4];
		// These message keys carry a class-name prefix, unlike the plain keys the other nodes here
		// use.
		editors[0] = new StringEditor(Messages.getString("VerticalslidertemplateNode.Name"), tname);
		// The foreground picker offers only image area templates, and the background picker offers
		// only vertical resize image templates.
		editors[1] = new TemplateEditor(Messages.getString("VerticalslidertemplateNode.ForegroundTemplate"), imageTemplate,
				ImageareatemplateNode.class);
		editors[2] = new TemplateEditor(Messages.getString("VerticalslidertemplateNode.BackgroundTemplate"), backgroundTemplate,
				VerticalresizeimagetemplateNode.class);
		editors[3] = new IntegerEditor(Messages.getString("VerticalslidertemplateNode.Width"), width);
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<VerticalSliderTemplate>");
		super.writeXML(fout, indent);
		imageTemplate.writeXML(fout, indent + Main.getIndent());
		backgroundTemplate.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</VerticalSliderTemplate>");
	}

	public ControlPanel createDefaultControl(JPanel parent)
	{
		VerticalsliderdefNode retval = new VerticalsliderdefNode();
		// The height is 80% of the parent height, truncated toward zero; a 135-pixel parent gives
		// 108.
		retval.height.setValue((int) (parent.getHeight() * 0.8));
		// The new definition names this template, which links the preview control back to it.
		retval.templateName.setValue(getName());
		return new ControlVerticalsliderdef(parent, retval);
	}

}
