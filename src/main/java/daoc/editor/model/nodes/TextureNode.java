/*
 * A Texture asset node whose XML is the inherited asset content wrapped in an opening and a
 * closing Texture tag.
 */
package daoc.editor.model.nodes;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Implements a <Texture> node.
 */
public class TextureNode extends AssetNode {
	public TextureNode() {
		super("Texture");
	}
	public TextureNode(Element e) {
		super(e);
	}
	public void writeXML(Writer fout,int indent) throws IOException {
		writeXMLLine(fout,indent,"<Texture>");
		super.writeXML(fout, indent);
		writeXMLLine(fout,indent,"</Texture>");
	}
}
