/*
 * Models a template for single icons: a cell size, a label font and its color, and an icon size.
 * loadChildren reads these from the XML element after the inherited template data. The getters and
 * editors work on the same property objects, and writeXML saves them inside an IconTemplate
 * element. createDefaultControl builds a preview control: it makes a new icon node that refers to
 * this template by name and wraps it in a panel.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlIcondef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class IcontemplateNode extends TemplateNode {
	private PointProperty size;
	private StringProperty fontName;
	private ColorProperty fontColor;
	private IntegerProperty iconSize;

	public IcontemplateNode() {
		super("IconTemplate");
	}

	public IcontemplateNode(Element e) {
		super(e);
	}

	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		size = new PointProperty(e, "Size");
		fontName = new StringProperty(e, "FontName");
		fontColor = new ColorProperty(e, "FontColor");
		// IconSize falls back to 16 when the element lacks it, while the other three properties
		// have no default given here.
		iconSize = new IntegerProperty(e, "IconSize", 16);
	}

	public PointProperty getSize() {
		// This returns the live property rather than a number pair, so a caller that changes it
		// changes the template.
		return size;
	}

	public String getFontName() {
		return fontName.toString();
	}

	public Color getFontColor() {
		return fontColor.getColor();
	}

	public int getIconSize() {
		return iconSize.intValue();
	}

	@Override
	public Editor[] getEditors() {
		Editor[] editors = new Editor[5];
		editors[0] = new StringEditor(Messages.getString("Name"), super.tname);
		editors[1] = new PointEditor(Messages.getString("Size"), this.size);
		// The font choices come from the font manager's list at the moment the editors are built.
		editors[2] = new ListEditor(Messages.getString("Font"), this.fontName,
				UIModel.getFontManager().getList());
		editors[3] = new ColorEditor(Messages.getString("FontColor"),
				this.fontColor);
		editors[4] = new IntegerEditor(Messages.getString("IconSize"),
				this.iconSize);
		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<IconTemplate>");
		super.writeXML(fout, indent);
		this.size.writeXML(fout, indent + Main.getIndent());
		this.fontName.writeXML(fout, indent + Main.getIndent());
		this.fontColor.writeXML(fout, indent + Main.getIndent());
		this.iconSize.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</IconTemplate>");
	}

	@Override
	public ControlPanel createDefaultControl(JPanel parent) {
		// The new node is made with the no-argument constructor, yet templateName is assigned only
		// in loadChildren, so this line relies on that field being set during construction.
		IcondefNode retval = new IcondefNode();
		// The icon is linked by this template's own name, so renaming the template afterwards does
		// not update this preview node.
		retval.templateName.setValue(this.getName());
		return new ControlIcondef(parent, retval);
	}
}
