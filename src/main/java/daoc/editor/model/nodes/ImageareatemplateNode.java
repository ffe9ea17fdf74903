/*
 * Models a template that crops an image area out of a texture, using a size and a top-left offset.
 * loadChildren reads the texture name and the two points from the XML element. The getters hand
 * out the point properties themselves, not copies. A single texture editor edits all three values.
 * createDefaultControl wraps a new image-area node that names this template.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlImageareadef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class ImageareatemplateNode extends TemplateNode {
	private StringProperty textureName;
	private PointProperty size;
	private PointProperty topLeft;

	public ImageareatemplateNode() {
		super("ImageAreaTemplate");
	}

	public ImageareatemplateNode(Element e) {
		super(e);
	}

	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		textureName = new StringProperty(e, "TextureName");
		size = new PointProperty(e, "Size");
		topLeft = new PointProperty(e, "TopLeft");
	}

	public String getTexture() {
		return this.textureName.toString();
	}

	public PointProperty getSize() {
		return this.size;
	}

	public PointProperty getTopLeft() {
		return this.topLeft;
	}

	@Override
	public Editor[] getEditors() {
		// Only two slots are used, because the texture, size and offset are all edited through one
		// TextureEditor.
		Editor[] editors = new Editor[2];
		editors[0] = new StringEditor(Messages.getString("Name"), super.tname);
		// The extra points are passed as parallel one-element arrays, the "Offset" label paired
		// with topLeft at the same index.
		editors[1] = new TextureEditor(Messages.getString("Texture"),
				this.textureName, this.size,
				new String[] { Messages.getString("Offset") },
				new PointProperty[] { this.topLeft });
		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ImageAreaTemplate>");
		super.writeXML(fout, indent);
		textureName.writeXML(fout, indent + Main.getIndent());
		size.writeXML(fout, indent + Main.getIndent());
		topLeft.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</ImageAreaTemplate>");
	}

	@Override
	public ControlPanel createDefaultControl(JPanel parent) {
		ImageareadefNode retval = new ImageareadefNode();
		// The new node refers to this template through getName, and the field is reached directly
		// because both classes share a package.
		retval.templateName.setValue(this.getName());
		return new ControlImageareadef(parent, retval);
	}
}
