/*
 * Model node for a dynamic image control. On top of the shared control properties it holds a
 * texture name, a size and texture coordinates, which are read from the element, edited through
 * seven editors and written back inside a DynamicImageDef element.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.PointEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * This represents a Dynamicimagedef-Control
 * 
 * 
 */
public class DynamicimagedefNode extends ControlNode {

	private PointProperty dimensions;

	private PointProperty textureCoords;

	private StringProperty textureName;

	public DynamicimagedefNode() {
		super("DynamicImageDef"); //$NON-NLS-1$
	}

	public DynamicimagedefNode(Element e) {
		super(e);
	}

	@Override
	public String getName() {
		return controlId + " " + textureName + " (DynamicImageDef)"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);

		textureName = new StringProperty(e, "TextureName"); //$NON-NLS-1$
		dimensions = new PointProperty(e, "Dimensions"); //$NON-NLS-1$
		textureCoords = new PointProperty(e, "TextureCoords"); //$NON-NLS-1$
	}

	public String getTextureName() {
		return textureName.toString();
	}

	public PointProperty getDimensions() {
		return dimensions;
	}

	public PointProperty getTextureCoords() {
		return textureCoords;
	}

	@Override
	public Editor[] getEditors() {
		Editor[] editors = new Editor[7];

		initEditors(editors);

		editors[4] = new ListEditor(
				Messages.getString("Texture"), textureName, UIModel.getTextureManager().getList());
		editors[5] = (new PointEditor(Messages.getString("Size"), dimensions)); //$NON-NLS-1$
		editors[6] = (new PointEditor(Messages.getString("TextureCoords"), textureCoords)); //$NON-NLS-1$

		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<DynamicImageDef>"); //$NON-NLS-1$
		super.writeXML(fout, indent);
		textureName.writeXML(fout, indent + Main.getIndent());
		dimensions.writeXML(fout, indent + Main.getIndent());
		textureCoords.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</DynamicImageDef>"); //$NON-NLS-1$
	}

}
