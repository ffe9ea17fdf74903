/*
 * Models a list box header template read from a ListBoxHeaderTemplate element with nested TextFont
 * and Texture sections. loadChildren splits the element into those two sections, filling font
 * colors and texture points, and writeXML rebuilds the same nesting. getCoord and getColor let a
 * caller pick a texture point or font color by integer code, and createDefaultControl builds a
 * Listboxheader preview that draws from this node.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.Listboxheader;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class ListboxheadertemplateNode extends TemplateNode {
	private PointProperty size;
	private StringProperty fontName;
	private ColorProperty colNormal;
	private ColorProperty colPressed;
	private ColorProperty colHighlight;
	private ColorProperty colGreyed;
	private StringProperty texName;
	private PointProperty texNormal;
	private PointProperty texPressed;
	private PointProperty texHighlight;

	public ListboxheadertemplateNode() {
		super("ListBoxHeaderTemplate");
	}
	
	public ListboxheadertemplateNode(Element e) {
		super(e);
	}
	
	/**
	 * Passes the TextFont and Texture child elements, not the template element, so the property
	 * names below are looked up inside those sections.
	 */
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		loadFont(UIParser.getChild(e, "TextFont"));	
		loadTexture(UIParser.getChild(e, "Texture"));
    }

    private void loadFont(Element e) {
        fontName = new StringProperty(e, "Name");
		colNormal = new ColorProperty(e, "ColorNormal");
		colPressed = new ColorProperty(e, "ColorPressed");
		// The tag name is spelled "ColorHighlit" here and must match in the written XML.
		colHighlight = new ColorProperty(e, "ColorHighlit");
		colGreyed = new ColorProperty(e, "ColorGreyed");
    }
	
	/**
	 * Size and the three state points all come from the Texture section alongside the texture
	 * name.
	 */
	private void loadTexture(Element e) {
		texName = new StringProperty(e, "Name");
		size = new PointProperty(e, "Size");
		texNormal = new PointProperty(e, "Normal");
		texPressed = new PointProperty(e, "Pressed");
		texHighlight = new PointProperty(e, "Highlit");
	}
	
	/**
	 * Maps three codes to texture points: 14 gives the normal point, 16 the pressed point and 17
	 * the highlight point; any other code, including 15, returns null, so callers must check
	 * before use.
	 */
	public PointProperty getCoord(int coord) {
		switch(coord) {
			case 14:
				return texNormal;
			case 16:
				return texPressed;
			case 17:
				return texHighlight;
		}
		return null;
	}
	
	/**
	 * Maps four codes to font colors, 14 normal, 15 highlight, 16 pressed and 19 greyed, returning
	 * the property's Color; any other code returns null. Note these codes overlap with getCoord's
	 * only for 14 and 16.
	 */
	public Color getColor(int c) {
		switch (c) {
			case 14:
				return colNormal.getColor();
			case 15:
				return colHighlight.getColor();
			case 16:
				return colPressed.getColor();
			case 19:
				return colGreyed.getColor();
		}
		return null;
	}
	
	public String getTextureName() {
		return texName.toString();
	}
	
	public PointProperty getSize() {
		return size;
	}
	
	public String getFontName() {
		return fontName.toString();
	}
	
	/**
	 * Seven editors with no initEditors call; slot 0 edits the inherited template name, and the
	 * TextureEditor pairs each label with the point at the same array position, so Normal, Pressed
	 * and NormalHighlit line up with the three texture points.
	 */
	public Editor[] getEditors() {
		Editor editors[] = new Editor[7];
		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new ListEditor(Messages.getString("Font"), fontName,
									UIModel.getFontManager().getList());
		editors[2] = new ColorEditor(Messages.getString("FontColorNormal"), colNormal);
		editors[3] = new ColorEditor(Messages.getString("FontColorPressed"), colPressed);
		editors[4] = new ColorEditor(Messages.getString("FontColorHighlit"), colHighlight);
		editors[5] = new ColorEditor(Messages.getString("FontColorDisabled"), colGreyed);
		editors[6] = new TextureEditor(Messages.getString("Texture"), texName, size,
									   new String[] { Messages.getString("Normal"), Messages.getString("Pressed"),
												      Messages.getString("NormalHighlit") },
									   new PointProperty[] { texNormal, texPressed, texHighlight });
		return editors;
	}
	
    /**
     * Writes the Texture section and then the TextFont section, each one step deeper than the
     * outer tag with its fields a further step in; with indent 0 and a step of 2, the outer tag
     * sits at 0, Texture at 2 and Name at 4.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<ListBoxHeaderTemplate>");
        super.writeXML(fout, indent);
        indent += Main.getIndent();
        writeXMLLine(fout, indent, "<Texture>");
        texName.writeXML(fout, indent + Main.getIndent());
        size.writeXML(fout, indent + Main.getIndent());
        texNormal.writeXML(fout, indent + Main.getIndent());
        texPressed.writeXML(fout, indent + Main.getIndent());
        texHighlight.writeXML(fout, indent + Main.getIndent());
        writeXMLLine(fout, indent, "</Texture>");
        // Lowering and then raising indent leaves it unchanged, so TextFont is written at the same
        // depth as Texture.
        indent -= Main.getIndent();
        indent += Main.getIndent();
        writeXMLLine(fout, indent, "<TextFont>");
        fontName.writeXML(fout, indent + Main.getIndent());
        colNormal.writeXML(fout, indent + Main.getIndent());
        colPressed.writeXML(fout, indent + Main.getIndent());
        colHighlight.writeXML(fout, indent + Main.getIndent());
        colGreyed.writeXML(fout, indent + Main.getIndent());
        writeXMLLine(fout, indent, "</TextFont>");
        indent -= Main.getIndent();
        writeXMLLine(fout, indent, "</ListBoxHeaderTemplate>");
    }
    
    /**
     * The preview control starts at position 0,0 and takes this template node as its source of
     * size, texture and colors.
     */
    public ControlPanel createDefaultControl(JPanel parent) {
		return new Listboxheader(this, 0, 0);
	}
}
