/*
 * Models an image-area control whose only setting of its own is the name of an image area
 * template. loadChildren reads that name, getEditors adds a template picker after the inherited
 * editors, and writeXML saves the name inside an ImageAreaDef element after the inherited output.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class ImageareadefNode extends ControlNode {
	StringProperty templateName;

	public ImageareadefNode() {
		super("ImageAreaDef");
	}

	public ImageareadefNode(Element e) {
		super(e);
	}

	@Override
	public String getName() {
		// For example, control id 7 with template "map" reads "7 map (Image Area)".
		return controlId + " " + this.templateName + " (Image Area)";
	}

	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		templateName = new StringProperty(e, "TemplateName");
	}

	public String getTemplateName() {
		return this.templateName.toString();
	}

	@Override
	public Editor[] getEditors() {
		// Only slot 4 is filled here, so the size of 5 must grow with any editor added.
		Editor[] editors = new Editor[5];
		initEditors(editors);
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"),
				this.templateName, ImageareatemplateNode.class);
		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ImageAreaDef>");
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</ImageAreaDef>");
	}
}
