/*
 * Models a button template: a size, a Font block with a font name and four state colors, and a
 * Texture block with a texture name and five texture coordinates, one per button state.
 * loadChildren reads the Font and Texture child elements separately. writeXML writes them back as
 * nested blocks one level under ButtonTemplate. getEditors groups the five coordinates into a
 * single texture editor. getCoord and getColor look these values up by integer code, and
 * createDefaultControl builds a new button that refers to this template by name.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlButtondef;
import daoc.editor.ui.controls.ControlPanel;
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

/**
 * Represents a button template in the UI model
 */
public class ButtontemplateNode extends TemplateNode {

	private PointProperty size;
	private StringProperty fontName;
	private ColorProperty colNormal;
	private ColorProperty colPressed;
	private ColorProperty colHighlight;
	private ColorProperty colDisabled;
	private StringProperty texName;
	private PointProperty texNormal;
	private PointProperty texPressed;
	private PointProperty texNormalHighlight;
	private PointProperty texPressedHighlight;
	private PointProperty texDisabled;

	public ButtontemplateNode() {
		super("ButtonTemplate");
	}

	public ButtontemplateNode(Element element) {
		super(element);
	}

	protected void loadChildren(Element element) {
		super.loadChildren(element);
		size = new PointProperty(element, "Size");
		// The font and texture properties are read relative to their own Font and Texture child
		// elements, not relative to the template element.
		loadFont(UIParser.getChild(element, "Font"));
		loadTexture(UIParser.getChild(element, "Texture"));
	}

	private void loadFont(Element element) {
		fontName = new StringProperty(element, "Name");
		colNormal = new ColorProperty(element, "ColorNormal");
		colPressed = new ColorProperty(element, "ColorPressed");
		colHighlight = new ColorProperty(element, "ColorHighlit");
		colDisabled = new ColorProperty(element, "ColorDisabled");
	}

	private void loadTexture(Element element) {
		texName = new StringProperty(element, "TextureName");
		texNormal = new PointProperty(element, "Normal");
		texPressed = new PointProperty(element, "Pressed");
		texNormalHighlight = new PointProperty(element, "NormalHighlit");
		texPressedHighlight = new PointProperty(element, "PressedHighlit");
		texDisabled = new PointProperty(element, "Disabled");
	}

	/**
	 * Codes 14, 16, 17, 18 and 19 return the normal, pressed, normal-highlight, pressed-highlight
	 * and disabled coordinates; any other code, 15 included, returns null.
	 */
	public PointProperty getCoord(int coord) {
		switch (coord) {
		case 14:
			return texNormal;
		case 16:
			return texPressed;
		case 17:
			return texNormalHighlight;
		case 18:
			return texPressedHighlight;
		case 19:
			return texDisabled;
		}
		return null;
	}

	/**
	 * Codes 14, 15, 16 and 19 return the normal, highlight, pressed and disabled colors; 17, 18
	 * and every other code return null, so callers must handle null; 14 and 16 mean normal and
	 * pressed here as in getCoord.
	 */
	public Color getColor(int colorIndex) {
		switch (colorIndex) {
		case 14:
			return colNormal.getColor();
		case 15:
			return colHighlight.getColor();
		case 16:
			return colPressed.getColor();
		case 19:
			return colDisabled.getColor();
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
	 * Seven editors; the name edits tname from the base template, and the font choices are taken
	 * from the font manager each time this is called.
	 */
	public Editor[] getEditors() {
		Editor[] editors = new Editor[7];

		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new ListEditor(Messages.getString("Font"), fontName,
				UIModel.getFontManager().getList());
		editors[2] = new ColorEditor(Messages.getString("FontColorNormal"),
				colNormal);
		editors[3] = new ColorEditor(Messages.getString("FontColorPressed"),
				colPressed);
		editors[4] = new ColorEditor(Messages.getString("FontColorHighlit"),
				colHighlight);
		editors[5] = new ColorEditor(Messages.getString("FontColorDisabled"),
				colDisabled);
		// The label array and the property array are parallel, so the label at position i edits
		// the coordinate at position i, in the order normal, pressed, normal-highlight,
		// pressed-highlight, disabled.
		editors[6] = new TextureEditor(Messages.getString("Texture"), texName,
				size, new String[] { Messages.getString("Normal"),
						Messages.getString("Pressed"),
						Messages.getString("NormalHighlit"), 
						Messages.getString("PressedHighlit"), 
						Messages.getString("Disabled") },
				new PointProperty[] { texNormal, texPressed,
						texNormalHighlight, texPressedHighlight, texDisabled });
		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ButtonTemplate>");
		super.writeXML(fout, indent);
		size.writeXML(fout, indent + Main.getIndent());

		// Raises indent one level, so the Font and Texture tags sit one level under ButtonTemplate
		// and their children two levels under it.
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<Font>");
		fontName.writeXML(fout, indent + Main.getIndent());
		colNormal.writeXML(fout, indent + Main.getIndent());
		colPressed.writeXML(fout, indent + Main.getIndent());
		colHighlight.writeXML(fout, indent + Main.getIndent());
		colDisabled.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</Font>");

		// The decrement and increment cancel out, so Texture is written at the same level as Font.
		indent -= Main.getIndent();
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<Texture>");
		texName.writeXML(fout, indent + Main.getIndent());
		texNormal.writeXML(fout, indent + Main.getIndent());
		texPressed.writeXML(fout, indent + Main.getIndent());
		texNormalHighlight.writeXML(fout, indent + Main.getIndent());
		texPressedHighlight.writeXML(fout, indent + Main.getIndent());
		texDisabled.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</Texture>");
		// Restores the caller's indent, so the closing tag lines up with the opening
		// ButtonTemplate tag.
		indent -= Main.getIndent();
		writeXMLLine(fout, indent, "</ButtonTemplate>");
	}

	/**
	 * Creates a fresh ButtondefNode, sets its package-access templateName to this template's name
	 * and its label to an empty string, and returns it wrapped in a ControlButtondef attached to
	 * parent.
	 */
	public ControlPanel createDefaultControl(JPanel parent) {
		ButtondefNode retval = new ButtondefNode();
		retval.templateName.setValue(getName());
		retval.label.setValue("");

		return new ControlButtondef(parent, retval);
	}
}
