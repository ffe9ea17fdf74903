/*
 * Models a vertically resizable image template: a width, three section heights, and a texture name
 * with top, repeat and bottom points. loadChildren reads the sizes from the node element and the
 * texture fields from its Texture child. writeXML emits them in the same shape, with the texture
 * fields nested one level deeper. A single texture editor edits all of these together, and
 * createDefaultControl builds a definition node that refers to this template by name.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlVerticalresizeimagedef;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class VerticalresizeimagetemplateNode extends TemplateNode
{

	private IntegerProperty		width;
	private IntegerProperty		topHeight;
	private IntegerProperty		repeatHeight;
	private IntegerProperty		botHeight;
	private StringProperty		textureName;
	private PointProperty		top;
	private PointProperty		repeat;
	private PointProperty		bottom;

	public VerticalresizeimagetemplateNode()
	{
		super("VerticalResizeImageTemplate");
	}

	public VerticalresizeimagetemplateNode(Element e)
	{
		super(e);
	}

	protected void loadChildren(Element e)
	{
		super.loadChildren(e);
		width = new IntegerProperty(e, "Width", 200);
		topHeight = new IntegerProperty(e, "TopHeight", 0);
		repeatHeight = new IntegerProperty(e, "RepeatHeight", 0);
		botHeight = new IntegerProperty(e, "BottomHeight", 0);
		// The texture data lives in a nested Texture child element, not directly under this node.
		loadTexture(UIParser.getChild(e, "Texture"));
	}

	private void loadTexture(Element e)
	{
		textureName = new StringProperty(e, "TextureName");
		top = new PointProperty(e, "Top");
		repeat = new PointProperty(e, "Repeat");
		bottom = new PointProperty(e, "Bottom");
	};

	public int getWidth()
	{
		return width.intValue();
	}

	public int getTopHeight()
	{
		return topHeight.intValue();
	}
	
	public int getMiddleHeight()
	{
		return repeatHeight.intValue();
	}

	public int getBottomHeight()
	{
		return botHeight.intValue();
	}
	
	public String getTextureName()
	{
		return textureName.toString();
	}
	
	/**
	 * Returns the top, repeat or bottom point for codes 9, 10 and 11 respectively; any other code
	 * yields null, so callers must check the result.
	 */
	public PointProperty getCoord(int coord)
	{
		switch(coord)
		{
		case 9: return top;
		case 10: return repeat;
		case 11: return bottom;
		}
		return null;
	}
	
	public Editor[] getEditors()
	{
		// There are only two editors: the name, and one texture editor. That editor receives the
		// width, the three heights, their labels and the three points, with the labels and points
		// as parallel arrays in top, repeat, bottom order.
		Editor[] editors = new Editor[2];
		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new TextureEditor(Messages.getString("Texture"), textureName, width, topHeight, repeatHeight, botHeight, new String[]
		{ Messages.getString("Top"), Messages.getString("Repeat"), Messages.getString("Bottom") }, new PointProperty[]
		{ top, repeat, bottom }, false);
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<VerticalResizeImageTemplate>");
		super.writeXML(fout, indent);
		width.writeXML(fout, indent + Main.getIndent());
		topHeight.writeXML(fout, indent + Main.getIndent());
		repeatHeight.writeXML(fout, indent + Main.getIndent());
		botHeight.writeXML(fout, indent + Main.getIndent());
		// The indent is raised for the Texture wrapper and lowered again afterwards, so the
		// closing template tag lines up with the opening one.
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<Texture>");
		textureName.writeXML(fout, indent + Main.getIndent());
		top.writeXML(fout, indent + Main.getIndent());
		repeat.writeXML(fout, indent + Main.getIndent());
		bottom.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</Texture>");
		indent -= Main.getIndent();
		writeXMLLine(fout, indent, "</VerticalResizeImageTemplate>");
	}
	
	public ControlPanel createDefaultControl(JPanel parent)
	{
		VerticalresizeimagedefNode retval = new VerticalresizeimagedefNode();
		retval.templateName.setValue(getName());
		// The new control gets 80% of the parent height, truncated; a 250-pixel parent gives 200.
		retval.height.setValue((int)(parent.getHeight()*0.8));
		return new ControlVerticalresizeimagedef(parent, retval);
	}

}
