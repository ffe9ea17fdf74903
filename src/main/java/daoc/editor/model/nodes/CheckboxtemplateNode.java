/*
 * Models a checkbox template element that holds a size, font settings and texture coordinates. The
 * fields stay null until loadChildren fills them from the element's Size, Font and Texture
 * children. The getters hand these property objects to callers, and getCoord and getColor select
 * one by a numeric state code. getEditors wraps the same objects, so edits change what writeXML
 * later emits in the same nested Font/Texture layout. createDefaultControl builds a checkbox
 * definition that points back to this template by name.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlCheckboxdef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.AlignEditor;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * <CheckBoxtemplate> node
 */
public class CheckboxtemplateNode extends TemplateNode {
	private PointProperty size;

	private StringProperty fontName;

	private ColorProperty colNormal, colPressed, colHighlight, colDisabled;

	private PointProperty textOffset;

	private AlignmentProperty textAlignment;

	private BooleanProperty changeFontColor;

	private StringProperty texName;

	private PointProperty texNormal, texPressed, texNormalHighlight,
			texPressedHighlight, texDisabled;

	/**
	 * Create the element node
	 */
	public CheckboxtemplateNode() {
		super("CheckboxTemplate");
	}

	/**
	 * Create the element and parse children
	 *
	 * @param e
	 */
	public CheckboxtemplateNode(Element e) {
		super(e);
	}

	@Override
    protected void loadChildren(Element ce) {
		super.loadChildren(ce);
		// Size is read from the template element itself, not from Font or Texture, and writeXML
		// writes it at that same level before the Font block.
		size = new PointProperty(ce, "Size");
		// The Font and Texture child elements are found first, and then each property below is
		// built from that child element rather than from the template element.
		loadFont(UIParser.getChild(ce, "Font"));
		loadTexture(UIParser.getChild(ce, "Texture"));
	}

	private void loadFont(Element ce) {
		fontName = new StringProperty(ce, "Name");
		colNormal = new ColorProperty(ce, "ColorNormal");
		colPressed = new ColorProperty(ce, "ColorPressed");
		colHighlight = new ColorProperty(ce, "ColorHighlit");
		colDisabled = new ColorProperty(ce, "ColorDisabled");
		textOffset = new PointProperty(ce, "TextOffset");
		textAlignment = new AlignmentProperty(ce, "TextAlignment");
		changeFontColor = new BooleanProperty(ce, "ChangeFontColor");

	}

	private void loadTexture(Element ce) {
		texName = new StringProperty(ce, "TextureName");
		texNormal = new PointProperty(ce, "Normal");
		texPressed = new PointProperty(ce, "Pressed");
		texNormalHighlight = new PointProperty(ce, "NormalHighlit");
		texPressedHighlight = new PointProperty(ce, "PressedHighlit");
		texDisabled = new PointProperty(ce, "Disabled");
	}

	public String getTextureName() {
		return texName.toString();
	}

	public String getFontName() {
		return fontName.toString();
	}

	public PointProperty getTextOffset() {
		return textOffset;
	}

	public PointProperty getSize() {
		return size;
	}

	public AlignmentProperty getAligment() {
		return textAlignment;
	}

	/**
	 * Maps a state code to the texture coordinate for that state: 14 normal, 16 pressed, 17 normal
	 * highlighted, 18 pressed highlighted, 19 disabled. Code 15 and any other value fall through
	 * to null, so for example getCoord(15) returns null and callers must handle that.
	 */
	public PointProperty getCoord(int state) {
		switch (state) {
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
	 * Uses different codes from getCoord: 14 normal, 15 highlight, 16 pressed, 19 disabled. Codes
	 * 17 and 18 have a texture coordinate but no colour and return null here, as does any unknown
	 * code.
	 */
	public Color getColor(int state) {
		switch (state) {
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

	@Override
    public Editor[] getEditors() {
		// All ten slots are filled directly here. Slot 0 edits the template name held by the base
		// class, and each editor wraps the live property object, so a change made in the editor is
		// what writeXML writes.
		Editor[] editors = new Editor[10];
		editors[0] = new StringEditor(Messages.getString("Name"), tname); //$NON-NLS-1$
		editors[1] = new ListEditor(Messages.getString("Font"), fontName, UIModel //$NON-NLS-1$
				.getFontManager().getList());
		editors[2] = new ColorEditor(Messages.getString("FontColorNormal"),
				colNormal); //$NON-NLS-1$
		editors[3] = new ColorEditor(Messages.getString("FontColorPressed"),
				colPressed); //$NON-NLS-1$
		editors[4] = new ColorEditor(Messages.getString("FontColorHighlit"),
				colHighlight); //$NON-NLS-1$
		editors[5] = new ColorEditor(Messages.getString("FontColorDisabled"),
				colDisabled); //$NON-NLS-1$
		editors[6] = new PointEditor(Messages.getString("TextOffset"),
				textOffset); //$NON-NLS-1$
		editors[7] = new AlignEditor(Messages.getString("TextAlignment"),
				textAlignment); //$NON-NLS-1$
		editors[8] = new BooleanEditor(Messages.getString("ChangeFontColor"),
				changeFontColor); //$NON-NLS-1$
		// The label array and the coordinate array are parallel, so label i names coordinate i.
		// Both must keep the same order and length if a state is added.
		editors[9] = new TextureEditor(Messages.getString("Texture"), texName, //$NON-NLS-1$
				size, new String[] { Messages.getString("Normal"),
						Messages.getString("Pressed"),
						Messages.getString("NormalHighlit"),
						Messages.getString("PressedHighlit"),
						Messages.getString("Disabled") }, //$NON-NLS-1$
				new PointProperty[] { texNormal, texPressed,
						texNormalHighlight, texPressedHighlight, texDisabled });
		return editors;
	}

	/**
	 * Write the element and its children
	 *
	 * @param fout
	 * @param indent
	 * 
	 * @throws IOException
	 */
	@Override
    public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<CheckBoxTemplate>"); //$NON-NLS-1$
		// Base-class output comes right after the opening tag, so it precedes Size inside the
		// element.
		super.writeXML(fout, indent);
		size.writeXML(fout, indent + Main.getIndent());
		// Indent is raised one step, so the Font tags sit one level inside the template and their
		// children sit two levels inside.
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<Font>"); //$NON-NLS-1$

		fontName.writeXML(fout, indent + Main.getIndent());
		colNormal.writeXML(fout, indent + Main.getIndent());
		colPressed.writeXML(fout, indent + Main.getIndent());
		colHighlight.writeXML(fout, indent + Main.getIndent());
		colDisabled.writeXML(fout, indent + Main.getIndent());
		textOffset.writeXML(fout, indent + Main.getIndent());
		textAlignment.writeXML(fout, indent + Main.getIndent());
		changeFontColor.writeXML(fout, indent + Main.getIndent());

		writeXMLLine(fout, indent, "</Font>");
		// Lowering and then raising the indent again leaves it unchanged, so Texture opens at the
		// same depth as Font.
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
		// Restoring the original indent makes the closing tag line up with the opening one.
		indent -= Main.getIndent();
		writeXMLLine(fout, indent, "</CheckBoxTemplate>");
	}

	@Override
    public ControlPanel createDefaultControl(JPanel parent) {
		// The new definition references this template through getName and gets empty data. Its
		// templateName and data fields are set directly, which relies on package access within
		// this package.
		CheckboxdefNode retval = new CheckboxdefNode();
		retval.templateName.setValue(getName());
		retval.data.setValue(""); //$NON-NLS-1$
		return new ControlCheckboxdef(parent, retval);
	}
}
