/*
 * Models a menu template. loadChildren reads size, label length and scrollbar settings from the
 * element itself, and font and texture settings from its Font and Texture children. getEditors
 * exposes these same property objects for editing, and writeXML writes them back, nesting the font
 * and texture values inside Font and Texture blocks so the layout matches what loadChildren reads.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.Menutemplate;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class MenutemplateNode extends TemplateNode {

	private IntegerProperty width;
	private IntegerProperty height;
	private IntegerProperty labelLength;
	
	private StringProperty fontName;
	private ColorProperty colNormal;
	private ColorProperty colHighlit;
	
	private StringProperty textureName;
	private PointProperty texNormal;
	private PointProperty texHighlit;
	
	private StringProperty scrollTemplate;
	private IntegerProperty maxVisibleItems;
	
	public MenutemplateNode() {
		super("MenuTemplate");
	}
	
	public MenutemplateNode(Element e) {
		super(e);
	}
	
	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		
		width = new IntegerProperty(e, "Width", 120);
		height = new IntegerProperty(e, "Height", 20);
		labelLength = new IntegerProperty(e, "LabelLength", 128);
	
		loadFont(UIParser.getChild(e, "Font"));
		loadTexture(UIParser.getChild(e, "Texture"));
		
		maxVisibleItems = new IntegerProperty(e, "MaxVisibleItems", 15);
		scrollTemplate = new StringProperty(e, "ScrollbarTemplate");
	}
	
	/**
	 * Takes the Font child, not the menu element, so the three properties are looked up inside
	 * Font; loadTexture does the same with the Texture child. Both are protected, so a subclass
	 * can override them.
	 */
	protected void loadFont(Element e) {
		fontName = new StringProperty(e, "Name");
		colNormal = new ColorProperty(e, "ColorNormal");
		colHighlit = new ColorProperty(e, "ColorHighlit");		
	}
	
	protected void loadTexture(Element e) {
		textureName = new StringProperty(e, "TextureName");
		texNormal = new PointProperty(e, "Normal");
		texHighlit = new PointProperty(e, "Highlit");
	}
	
	public int getWidth() {
		return width.intValue();
	}

	public int getHeight() {
		return height.intValue();
	}

	public int getLabelLength() {
		return labelLength.intValue();
	}

	public String getFontName() {
		return fontName.toString();
	}

	public Color getColorNormal() {
		return colNormal.getColor();
	}

	public Color getColorHighlit() {
		return colHighlit.getColor();
	}

	public String getTextureName() {
		return textureName.toString();
	}

	/**
	 * Returns the stored property object rather than its value, so changes made through it reach
	 * writeXML; getHighlit works the same way.
	 */
	public PointProperty getNormal() {
		return texNormal;
	}

	public PointProperty getHighlit() {
		return texHighlit;
	}

	/**
	 * Builds eight editors in a fixed order. Width and height have no editor of their own and are
	 * passed to the texture editor instead, along with the two texture points, whose labels Normal
	 * and Highlit pair with texNormal and texHighlit by position.
	 */
	@Override
	public Editor[] getEditors() {
		Editor[] editors = new Editor[8];
		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new IntegerEditor(Messages.getString("LabelLength"), labelLength);
		editors[2] = new ListEditor(Messages.getString("Font"),fontName, UIModel.getFontManager().getList());
		editors[3] = new ColorEditor(Messages.getString("FontColorNormal"), colNormal);
		editors[4] = new ColorEditor(Messages.getString("FontColorHighlit"), colHighlit);
		editors[5] = new TextureEditor(Messages.getString("Texture"), textureName,	width, height, new String[] {Messages.getString("Normal"), Messages.getString("Highlit")}, new PointProperty[] { texNormal, texHighlit });
		editors[6] = new IntegerEditor(Messages.getString("MaxVisibleItems"), maxVisibleItems);
		editors[7] = new TemplateEditor(Messages.getString("ScrollbarTemplate"), scrollTemplate, VerticalscrollbartemplateNode.class);
		return editors;
	}
	
	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<MenuTemplate>");
		super.writeXML(fout, indent);
		width.writeXML(fout, indent+Main.getIndent());
		height.writeXML(fout, indent+Main.getIndent());
		labelLength.writeXML(fout, indent+Main.getIndent());
		
		// The Font and Texture blocks each move indent one step for their tags and back
		// afterwards, so both blocks open at the children's level and their contents sit one step
		// deeper.
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<Font>");
		fontName.writeXML(fout, indent+Main.getIndent());
		colNormal.writeXML(fout, indent+Main.getIndent());
		colHighlit.writeXML(fout, indent+Main.getIndent());
		writeXMLLine(fout, indent, "</Font>");
		indent -= Main.getIndent();
		
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<Texture>");
		textureName.writeXML(fout, indent+Main.getIndent());
		texNormal.writeXML(fout, indent+Main.getIndent());
		texHighlit.writeXML(fout, indent+Main.getIndent());
		writeXMLLine(fout, indent, "</Texture>");
		indent -= Main.getIndent();

		// These two are written with writeXMLSpecial rather than writeXML, and in the reverse of
		// their load order.
		scrollTemplate.writeXMLSpecial(fout, indent+Main.getIndent());
		maxVisibleItems.writeXMLSpecial(fout, indent+Main.getIndent());
		writeXMLLine(fout, indent, "</MenuTemplate>");
	}

	@Override
	public ControlPanel createDefaultControl(JPanel parent) {
		// The preview control receives only the parent and the template name, not this node.
		return new Menutemplate(parent, getName());
	}

}
