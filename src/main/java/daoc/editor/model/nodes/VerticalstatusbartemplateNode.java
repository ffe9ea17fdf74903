/*
 * Models a vertical status bar template: foreground and background images, both chosen from
 * vertical resize image templates, plus a width and a foreground offset. loadChildren reads them,
 * and the getters return the values or, for the offset, the property itself. writeXML writes them
 * inside a VerticalStatusBarTemplate element. createDefaultControl builds a definition that points
 * at this template, with a preset adapter and a height tied to the parent panel.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlVerticalstatusbardef;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class VerticalstatusbartemplateNode extends TemplateNode
{

	private StringProperty	foregroundImage;
	private StringProperty	backgroundImage;
	private IntegerProperty	width;
	private PointProperty	foregroundOffset;

	public VerticalstatusbartemplateNode()
	{
		super("VerticalStatusbarTemplate");
	}

	public VerticalstatusbartemplateNode(Element e)
	{
		super(e);
	}

	protected void loadChildren(Element e)
	{
		super.loadChildren(e);
		foregroundImage = new StringProperty(e, "ForegroundImage");
		backgroundImage = new StringProperty(e, "BackgroundImage");
		// 20 is passed as the default width.
		width = new IntegerProperty(e, "Width", 20);
		foregroundOffset = new PointProperty(e,"ForegroundOffset");
	}

	public String getBackground()
	{
		return backgroundImage.toString();
	}

	public String getForeground()
	{
		return foregroundImage.toString();
	}

	public int getWidth()
	{
		return width.intValue();
	}

	/**
	 * Returns the live offset property, so changes made through it alter this template.
	 */
	public PointProperty getOffset()
	{
		return foregroundOffset;
	}

	public Editor[] getEditors()
	{
		Editor[] editors = new Editor[5];
		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		// Both image editors list only vertical resize image templates, so these fields hold names
		// of such templates.
		editors[1] = new TemplateEditor(Messages.getString("ForegroundImage"), foregroundImage, VerticalresizeimagetemplateNode.class);
		editors[2] = new TemplateEditor(Messages.getString("BackgroundImage"), backgroundImage, VerticalresizeimagetemplateNode.class);
		editors[3] = new IntegerEditor(Messages.getString("Width"), width);
		editors[4] = new PointEditor(Messages.getString("ForegroundOffset"), foregroundOffset);
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<VerticalStatusBarTemplate>");
		super.writeXML(fout, indent);
		foregroundImage.writeXML(fout, indent + Main.getIndent());
		backgroundImage.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		foregroundOffset.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</VerticalStatusBarTemplate>");
	}
	
	public ControlPanel createDefaultControl(JPanel parent)
	{
		VerticalstatusbardefNode retval = new VerticalstatusbardefNode();
		retval.templateName.setValue(getName());
		// The height is 80% of the parent height, truncated; a 200-pixel parent gives 160.
		retval.height.setValue((int)(parent.getHeight()*0.8));
		// A fixed adapter name is preset, and the definition's adapter editor can change it later.
		retval.adapterName.setValue("summary_player_hits");
		return new ControlVerticalstatusbardef(parent, retval);
	}

}
