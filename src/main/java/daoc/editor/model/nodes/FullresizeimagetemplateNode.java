package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlFullresizeimagedef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * A full resize image template
 */
public class FullresizeimagetemplateNode extends TemplateNode
{
	/**
	 * Constructor
	 */
	public FullresizeimagetemplateNode()
	{
		super("FullResizeImageTemplate");
	}

	/**
	 * Constructor
	 * @param e the node's element
	 */
	public FullresizeimagetemplateNode(Element e)
	{
		super(e);
	}

	/**
	 * Recursively load children of the node
	 * @param e the node's element
	 */
	@Override
	protected void loadChildren(Element e)
	{
		super.loadChildren(e);
		topHeight = new IntegerProperty(e, "TopHeight", 0);
		middleHeight = new IntegerProperty(e, "MiddleHeight", 0);
		bottomHeight = new IntegerProperty(e, "BottomHeight", 0);
		leftWidth = new IntegerProperty(e, "LeftWidth", 0);
		middleWidth = new IntegerProperty(e, "MiddleWidth", 0);
		rightWidth = new IntegerProperty(e, "RightWidth", 0);
		// The Texture child holds the texture name and the nine image positions.
		loadTexture(UIParser.getChild(e, "Texture"));
	}

	/**
	 * Load texture data
	 * @param e the texture node
	 */
	private void loadTexture(Element e)
	{
		textureName = new StringProperty(e, "TextureName");
		tl = new PointProperty(e, "TopLeft");
		tm = new PointProperty(e, "TopMiddle");
		tr = new PointProperty(e, "TopRight");
		ml = new PointProperty(e, "MiddleLeft");
		mm = new PointProperty(e, "MiddleMiddle");
		mr = new PointProperty(e, "MiddleRight");
		bl = new PointProperty(e, "BottomLeft");
		bm = new PointProperty(e, "BottomMiddle");
		br = new PointProperty(e, "BottomRight");
	}

	/**
	 * Get the height of the top row of images
	 * @return height in pixels
	 */
	public int getTopHeight()
	{	return topHeight.intValue();
	}

	/**
	 * Get the height of the middle row
	 * @return height in pixels
	 */
	public int getMiddleHeight()
	{	return middleHeight.intValue();
	}

	/**
	 * Get the height of the bottom row
	 * @return height in pixels
	 */
	public int getBottomHeight()
	{	return bottomHeight.intValue();
	}

	/**
	 * Get the width of the left column
	 * @return width in pixels
	 */
	public int getLeftWidth()
	{	return leftWidth.intValue();
	}

	/**
	 * Get the width of the middle column
	 * @return width in pixels
	 */
	public int getMiddleWidth()
	{	return middleWidth.intValue();
	}

	/**
	 * Get the width of the right column
	 * @return width in pixels
	 */
	public int getRightWidth()
	{	return rightWidth.intValue();
	}

	/**
	 * Get the texture name
	 * @return the name of the texture
	 */
	public String getTextureName()
	{	return textureName.toString();
	}

	/**
	 * Get the coordinates of an image
	 * @param coord the image index
	 * @return the PointProperty for that image
	 */
	public PointProperty getCoord(int coord)
	{	switch(coord)
		{	case 0: return tl;
			// The indices run row by row through a 3 by 3 grid, so index = row * 3 + column. For
			// example, 5 is the middle row, right column. Any index outside 0 to 8 gives null.
			case 1: return tm;
			case 2: return tr;
			case 3: return ml;
			case 4: return mm;
			case 5: return mr;
			case 6: return bl;
			case 7: return bm;
			case 8: return br;
			default: return null;
		}
	}

	/**
	 * Create and return the editors for this component
	 * @return array of property editors
	 */
	@Override
	public Editor[] getEditors()
	{	Editor[] editors = new Editor[2];
		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		// The label array and the PointProperty array must stay in the same order as each other
		// and as getCoord, or the editor pairs labels with the wrong images.
		editors[1] = new TextureEditor(Messages.getString("Texture"), textureName, leftWidth,
										middleWidth, rightWidth, topHeight, middleHeight, bottomHeight,
										new String[] {	Messages.getString("TopLeft"),
														Messages.getString("TopCenter"),
														Messages.getString("TopRight"),
														Messages.getString("MiddleLeft"),
														Messages.getString("MiddleCenter"),
														Messages.getString("MiddleRight"),
														Messages.getString("BottomLeft"),
														Messages.getString("BottomCenter"),
														Messages.getString("BottomRight")},
														new PointProperty[] { tl, tm, tr, ml, mm, mr, bl, bm, br });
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
	{	writeXMLLine(fout, indent, "<FullResizeImageTemplate>");
		super.writeXML(fout, indent);
		topHeight.writeXML(fout, indent + Main.getIndent());
		middleHeight.writeXML(fout, indent + Main.getIndent());
		bottomHeight.writeXML(fout, indent + Main.getIndent());
		leftWidth.writeXML(fout, indent + Main.getIndent());
		middleWidth.writeXML(fout, indent + Main.getIndent());
		rightWidth.writeXML(fout, indent + Main.getIndent());
		// write texture
		indent = indent + Main.getIndent();
		writeXMLLine(fout, indent, "<Texture>");
		textureName.writeXML(fout, indent + Main.getIndent());
		tl.writeXML(fout, indent + Main.getIndent());
		tm.writeXML(fout, indent + Main.getIndent());
		tr.writeXML(fout, indent + Main.getIndent());
		ml.writeXML(fout, indent + Main.getIndent());
		mm.writeXML(fout, indent + Main.getIndent());
		mr.writeXML(fout, indent + Main.getIndent());
		bl.writeXML(fout, indent + Main.getIndent());
		bm.writeXML(fout, indent + Main.getIndent());
		br.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</Texture>");
		// The indent is restored so the closing tag lines up with the opening one.
		indent = indent - Main.getIndent();
		writeXMLLine(fout, indent, "</FullResizeImageTemplate>");
	}

	/**
	 * Create a control using this template, sized to 80% of the parent panel
	 * @param parent the panel to place the control in
	 * @return the new control panel
	 */
	@Override
	public ControlPanel createDefaultControl(JPanel parent)
	{	FullresizeimagedefNode retval = new FullresizeimagedefNode();
		// The new definition points at this template by its name.
		retval.templateName.setValue(getName());
		// The size is 80% of the parent, truncated by the cast. A 500 by 301 panel gives 400 by
		// 240.
		retval.width.setValue((int)(parent.getWidth() * 0.8));
		retval.height.setValue((int)(parent.getHeight() * 0.8));
		return new ControlFullresizeimagedef(parent, retval);
	}

	/// The height of the top row of images
	private IntegerProperty topHeight;
	/// The height of the middle row of images
	private IntegerProperty middleHeight;
	/// The height of the bottom row of images
	private IntegerProperty bottomHeight;
	/// The width of the left column
	private IntegerProperty leftWidth;
	/// The width of the middle column
	private IntegerProperty middleWidth;
	/// The width of the right column
	private IntegerProperty rightWidth;
	/// The name of the background texture
	private StringProperty textureName;
	/// Coordinates of the top left
	private PointProperty tl;
	/// Coordinates of the top middle
	private PointProperty tm;
	/// Coordinates of the top right
	private PointProperty tr;
	/// Coordinates of the middle left
	private PointProperty ml;
	/// Coordinates of the middle middle
	private PointProperty mm;
	/// Coordinates of the middle right
	private PointProperty mr;
	/// Coordinates of the bottom left
	private PointProperty bl;
	/// Coordinates of the bottom middle
	private PointProperty bm;
	/// Coordinates of the bottom right
	private PointProperty br;
}
