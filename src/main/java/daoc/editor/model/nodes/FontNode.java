package daoc.editor.model.nodes;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * A font asset
 */
public class FontNode extends AssetNode
{
	/**
	 * Constructor
	 */
	public FontNode()
	{
		super("Font");
	}

	/**
	 * Constructor
	 * @param e root element of font asset
	 */
	public FontNode(Element e)
	{
		super(e);
	}

	/**
	 * Constructor
	 * @param string element name
	 */
	public FontNode(String string)
	{
		super(string);
	}

	/**
	 * Writes the xml for this node
	 * @param fout the output stream to write to
	 * @param indent indentation level
	 * @throws java.io.IOException on write error
	 */
	@Override
	public void writeXML(Writer fout, int indent) throws IOException
	{
		// The asset's own XML from AssetNode sits between these tags at the same indent.
		writeXMLLine(fout, indent, "<Font>");
		super.writeXML(fout, indent);
		writeXMLLine(fout, indent, "</Font>");
	}    
}
