/*
 * Model node for an edit box template. It reads line padding, a background template reference, a
 * text offset, a nested Font element holding a name and two colours, and two scrollbar offsets,
 * then writes them back in that order with the font fields nested again. Getters expose these
 * values for rendering, and getEditors lists nine editors for them. createDefaultControl builds a
 * new edit box node that points at this template by name.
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
import daoc.editor.ui.controls.ControlEditboxdef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * This represents a Editboxtemplate-Control
 * 
 * 
 */
public class EditboxtemplateNode extends TemplateNode {

	private IntegerProperty linePadding;

	private StringProperty backgroundTemplate;

	private StringProperty fontName;

	private ColorProperty colNormal;

	private ColorProperty colActive;

	private PointProperty textOffset;

	private PointProperty scrollbarOffset;

	private PointProperty scrollbarSizeOffset;

	public int getLinePadding() {
		return linePadding.intValue();
	}

	public String getBackgroundTemplate() {
		return backgroundTemplate.toString();
	}

	public PointProperty getTextOffset() {
		return textOffset;
	}

	public PointProperty getScrollbarOffset() {
		return scrollbarOffset;
	}

	public PointProperty getScrollbarSizeOffset() {
		return scrollbarSizeOffset;
	}

	public Color getNormalColor() {
		return colNormal.getColor();
	}

	public Color getActiveColor() {
		return colActive.getColor();
	}

	public String getFontName() {
		return fontName.toString();
	}

	public EditboxtemplateNode() {
		super("EditboxTemplate");
	}

	public EditboxtemplateNode(Element e) {
		super(e);
	}

	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);

		linePadding = new IntegerProperty(e, "LinePadding", 0); //$NON-NLS-1$
		backgroundTemplate = new StringProperty(e, "BackgroundTemplate"); //$NON-NLS-1$
		textOffset = new PointProperty(e, "TextOffset"); //$NON-NLS-1$
		// The font properties are read from the Font child element rather than from e, so loadFont
		// receives that child instead of the template element.
		loadFont(UIParser.getChild(e, "Font")); //$NON-NLS-1$
		scrollbarOffset = new PointProperty(e, "ScrollbarOffset"); //$NON-NLS-1$
		scrollbarSizeOffset = new PointProperty(e, "ScrollbarSizeOffset"); //$NON-NLS-1$
	}

	private void loadFont(Element e) {
		fontName = new StringProperty(e, "Name"); //$NON-NLS-1$
		colNormal = new ColorProperty(e, "ColorNormal"); //$NON-NLS-1$
		colActive = new ColorProperty(e, "ColorActive"); //$NON-NLS-1$
	}

	@Override
	public Editor[] getEditors() {
		// Index 0 edits the template's own name. The background picker is limited to
		// FullresizeimagetemplateNode, and the font is chosen from the font manager's list.
		Editor[] editors = new Editor[9];

		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new IntegerEditor(Messages.getString("LinePadding"), //$NON-NLS-1$
				linePadding);
		editors[2] = new TemplateEditor(Messages
				.getString("BackgroundTemplate"), //$NON-NLS-1$
				backgroundTemplate, FullresizeimagetemplateNode.class);
		editors[3] = new ListEditor(Messages.getString("Font"), //$NON-NLS-1$
				fontName, UIModel.getFontManager().getList());
		editors[4] = new ColorEditor(Messages.getString("FontColorNormal"), //$NON-NLS-1$
				colNormal);
		editors[5] = new ColorEditor(Messages.getString("FontColorActive"), //$NON-NLS-1$
				colActive);
		editors[6] = new PointEditor(Messages.getString("TextOffset"), //$NON-NLS-1$
				textOffset);
		editors[7] = new PointEditor(Messages.getString("ScrollbarOffset"), //$NON-NLS-1$
				scrollbarOffset);
		editors[8] = new PointEditor(Messages
				.getString("ScrollbarSizeOffset"), scrollbarSizeOffset); //$NON-NLS-1$

		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<EditBoxTemplate>"); //$NON-NLS-1$
		super.writeXML(fout, indent);
		linePadding.writeXML(fout, indent + Main.getIndent());
		backgroundTemplate.writeXML(fout, indent + Main.getIndent());
		textOffset.writeXML(fout, indent + Main.getIndent());

		// The indent is raised for the Font block and lowered again afterwards, so the scrollbar
		// offsets and the closing tag return to their normal depth. With indent 0 and a step of 2,
		// Font is written at 2, its fields at 4, the scrollbar offsets at 2 and the closing tag at
		// 0.
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<Font>"); //$NON-NLS-1$
		fontName.writeXML(fout, indent + Main.getIndent());
		colNormal.writeXML(fout, indent + Main.getIndent());
		colActive.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</Font>"); //$NON-NLS-1$
		indent -= Main.getIndent();

		scrollbarOffset.writeXML(fout, indent + Main.getIndent());
		scrollbarSizeOffset.writeXML(fout, indent + Main.getIndent());

		writeXMLLine(fout, indent, "</EditBoxTemplate>"); //$NON-NLS-1$		
	}

	@Override
	public ControlPanel createDefaultControl(JPanel parent) {
		EditboxdefNode retval = new EditboxdefNode();
		retval.templateName.setValue(getName());
		retval.maxCharacters.setValue(9999);
		retval.width.setValue((int) (parent.getWidth() * 0.8));
		retval.height.setValue((int) (parent.getHeight() * 0.8));
		retval.adapterName.setValue("info_text");
		return new ControlEditboxdef(parent, retval);
	}

}
