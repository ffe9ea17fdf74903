/*
 * Asset node for Canvas elements; its writeXML wraps the name and file written by AssetNode in a
 * Canvas tag at the given indent.
 */
package daoc.editor.model.nodes;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Handles canvas assets
 */
public class CanvasNode extends AssetNode {

	public CanvasNode() {
		super("Canvas");
	}
	
	public CanvasNode(Element element) {
		super(element);
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<Canvas>");
		super.writeXML(fout, indent);
		writeXMLLine(fout, indent, "</Canvas>");
	}
}
