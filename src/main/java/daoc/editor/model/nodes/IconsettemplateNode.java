/*
 * Models a template for icon sets: the padding between cells and between lines, and the name of
 * the icon template each cell uses. loadChildren reads these from the XML element after the
 * inherited template data. getEditors builds all four editors itself, with no call to initEditors,
 * starting with the inherited name. writeXML nests the three values after the superclass output
 * inside an IconSetTemplate element.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class IconsettemplateNode extends TemplateNode {
	private IntegerProperty cellPadding;
	private IntegerProperty linePadding;
	private StringProperty iconTemplate;

	public IconsettemplateNode() {
		super("IconSetTemplate");
	}

	public IconsettemplateNode(Element e) {
		super(e);
	}

	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		// Both paddings default to 0, so cells and lines sit flush when the element has no padding
		// children.
		cellPadding = new IntegerProperty(e, "CellPadding", 0);
		linePadding = new IntegerProperty(e, "LinePadding", 0);
		iconTemplate = new StringProperty(e, "IconTemplate");
	}

	public int getCellPadding() {
		return cellPadding.intValue();
	}

	public int getLinePadding() {
		return linePadding.intValue();
	}

	public String getIconTemplate() {
		return iconTemplate.toString();
	}

	@Override
	public Editor[] getEditors() {
		Editor[] editors = new Editor[4];
		// Slot 0 edits the inherited tname property directly, so a rename here changes the name
		// that other nodes use for this template.
		editors[0] = new StringEditor(Messages.getString("Name"), super.tname);
		editors[1] = new IntegerEditor(Messages.getString("CellPadding"),
				cellPadding);
		editors[2] = new IntegerEditor(Messages.getString("LinePadding"),
				linePadding);
		// Only icon templates can be picked, because the class argument limits the choice.
		editors[3] = new TemplateEditor(Messages.getString("IconTemplate"),
				iconTemplate, IcontemplateNode.class);
		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<IconSetTemplate>");
		super.writeXML(fout, indent);
		cellPadding.writeXML(fout, indent + Main.getIndent());
		linePadding.writeXML(fout, indent + Main.getIndent());
		iconTemplate.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</IconSetTemplate>");
	}

	@Override
	public ControlPanel createDefaultControl(JPanel parent) {
		// No default control panel is built for this template, so callers get null.
		return null;
	}
}
