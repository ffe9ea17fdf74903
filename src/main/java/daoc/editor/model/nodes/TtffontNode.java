/*
 * Represents a TTFFont asset element: the constructors pass through to the asset base class, and
 * writeXML wraps the inherited asset output in TTFFont tags at the same indent.
 */
package daoc.editor.model.nodes;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class TtffontNode extends AssetNode
{

	public TtffontNode()
	{
		super("TTFFont");
	}

	public TtffontNode(Element e)
	{
		super(e);
	}

	public TtffontNode(String string)
	{
		super(string);
	}

	public void writeXML(Writer fout, int indent) throws IOException
	{
		writeXMLLine(fout, indent, "<TTFFont>");
		super.writeXML(fout, indent);
		writeXMLLine(fout, indent, "</TTFFont>");
	}

}
