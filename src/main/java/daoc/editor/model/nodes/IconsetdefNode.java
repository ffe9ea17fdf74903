/*
 * Models an icon-set control laid out as a grid of rows and columns, with a base adapter and an
 * icon set template. loadChildren builds the four properties from the XML element, and the getters
 * read them as plain values. getEditors exposes the four properties for editing, and writeXML
 * writes each of them, with no condition, inside an IconSetDef element.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class IconsetdefNode extends ControlNode {
	private IntegerProperty rows, cols;
	private StringProperty baseAdapterName;
	private StringProperty templateName;

	public IconsetdefNode() {
		super("IconSetDef");
	}

	public IconsetdefNode(Element e) {
		super(e);
	}

	@Override
	public String getName() {
		// The template name's toString value fills the middle, so control id 2 with template "bar"
		// reads "2 bar (Icon Set)".
		return controlId + " " + this.templateName + " (Icon Set)";
	}

	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		// A grid with no Rows or Columns child defaults to 3 by 10, which gives 30 cells.
		rows = new IntegerProperty(e, "Rows", 3);
		cols = new IntegerProperty(e, "Columns", 10);
		baseAdapterName = new StringProperty(e, "BaseAdapterName");
		templateName = new StringProperty(e, "TemplateName");
	}

	public int getRows() {
		return this.rows.intValue();
	}

	public int getCols() {
		return this.cols.intValue();
	}

	public String getBaseAdapter() {
		return this.baseAdapterName.toString();
	}

	public String getTemplateName() {
		return this.templateName.toString();
	}

	@Override
	public Editor[] getEditors() {
		// Slots 4 to 7 are filled here after initEditors has run on the whole array, so the size
		// of 8 must follow any change to that range.
		Editor[] editors = new Editor[8];
		initEditors(editors);
		editors[4] = new IntegerEditor(Messages.getString("Rows"), this.rows);
		editors[5] = new IntegerEditor(Messages.getString("Columns"), this.cols);
		editors[6] = new AdapterEditor(Messages.getString("BaseAdapter"),
				this.baseAdapterName);
		// The template editor is limited to icon set templates through the class argument.
		editors[7] = new TemplateEditor(Messages.getString("TemplateName"),
				this.templateName, IconsettemplateNode.class);
		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<IconSetDef>");
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		rows.writeXML(fout, indent + Main.getIndent());
		// cols is saved under the element name "Columns", which is the same name loadChildren
		// reads.
		cols.writeXML(fout, indent + Main.getIndent());
		baseAdapterName.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</IconSetDef>");
	}
}
