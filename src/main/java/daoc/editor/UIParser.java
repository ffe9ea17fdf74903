package daoc.editor;

import daoc.editor.model.nodes.ElementNode;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses the root and custom files for the game.
 * 
 */
public class UIParser {

	private DocumentBuilder builder;
	private String rootDir;
	private String customDir;

	/**
	 * Creates a new UI parser instance.
	 * 
	 */
	public UIParser(String rootDir, String customDir) {
		this.rootDir = rootDir;
		this.customDir = customDir;
		try {
			builder = createBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the XML parser and returns a parser object.
	 * 
	 * @return
	 * @throws ParserConfigurationException
	 */
	private static DocumentBuilder createBuilder()
			throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// keep comment nodes
		factory.setIgnoringComments(false);
		// normalizes and excludes extra elements like
		// text nodes used in formatting
		factory.setIgnoringElementContentWhitespace(true);
		// no DTD validation
		factory.setValidating(false);
		// set to false for performance (may want to investigate spec further)
		factory.setNamespaceAware(false);
		// never resolve external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// Each setFeature throws ParserConfigurationException if the parser does not recognize the
		// name. The constructor then prints the exception and builder stays null. loadElement
		// passes it to its caller instead.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		// constructs the parser
		return factory.newDocumentBuilder();
	}

	/**
	 * Parses a custom XML file
	 * 
	 * @param filename
	 * @return
	 */
	public Element parseCustom(String filename) throws IOException,
			SAXException {
		// The path is built by plain concatenation, so customDir must end with a separator, e.g.
		// "data/" + "x.xml".
		Document doc = builder.parse(new File(customDir + filename));
		return doc.getDocumentElement();
	}

	/**
	 * Parses a root XML file.
	 * 
	 * @param rootfile
	 * @return
	 */
	public Element parseRoot(String rootfile) throws IOException,
			SAXException {
		// As with parseCustom, rootDir must end with a separator.
		Document doc = builder.parse(new File(rootDir + rootfile));
		return doc.getDocumentElement();
	}

	/**
	 * Validates the file exists.
	 * 
	 * @param filename
	 *            filename to check
	 * @param writable
	 *            if true, the file must also be writable
	 * @return true if success.
	 */
	public static boolean checkFile(String filename, boolean writable) {
		File f = new File(filename);
		if (f == null)
			return false;
		if (!f.exists())
			return false;
		// Writability is checked only when asked for; otherwise existence is enough.
		if (writable && !f.canWrite())
			return false;

		return true;
	}

	/**
	 * Returns a node for the supplied XML element object. This reflectively
	 * loads the node class from the classpath and returns the object instance.
	 * If an error occurs, an error message is added to the log.
	 * 
	 * @param e
	 * @return
	 */
	public static ElementNode loadNode(Element e) {
		// get the node class name
		try {
			// build class name
			String nodename = e.getNodeName().toLowerCase();
			// ensure that the first letter of the class name is upper case
			// ie. itemTemplate becomes ItemtemplateNode
			nodename = Character.toUpperCase(nodename.charAt(0))
					+ nodename.substring(1);
			// add node tag to name
			String classname = "daoc.editor.model.nodes." + nodename + "Node";
			// reflectively load the class
			Constructor constructor = ClassLoader.getSystemClassLoader()
					.loadClass(classname).getConstructor(
							new Class[] { Element.class });
			// create new instance
			return (ElementNode) constructor
					.newInstance(new Object[] { e });
		} catch (Exception ex) {
			// log the error and traceback
			Log.addError(Messages.getString("UIParser.MissingNodeClass") //$NON-NLS-1$
					+ e.getNodeName() + ">", ex); //$NON-NLS-1$
			// Any failure returns null after logging, so callers must handle null. Causes include
			// a missing class, a missing public (Element) constructor, an empty tag name or a
			// throwing constructor. Example: "itemTemplate" loads
			// daoc.editor.model.nodes.ItemtemplateNode.
			return null;
		}
	}

	/**
	 * Returns the specified child element by name, NULL if not found.
	 * 
	 * @param e
	 * @param name
	 * @return Element
	 */
	public static Element getChild(Element e, String name) {
		if (e == null || name == null)
			return null;
		// Matching ignores case. The loop does not stop, so with duplicate names the last match is
		// returned, unlike takeChild.
		Element retval = null;

		NodeList list = e.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n instanceof Element) {
				Element elm = (Element) n;
				if (elm.getNodeName().equalsIgnoreCase(name))
					retval = elm;
			}
		}
		return retval;
	}

	/**
	 * Returns the count of the children of the specified node name.
	 * 
	 * @param e
	 * @param name
	 * @return
	 */
	public static int getChildCount(Element e, String name) {
		if (e == null || name == null)
			return 0;
		int count = 0;

		NodeList list = e.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n instanceof Element) {
				Element elm = (Element) n;
				// Uses the same case-insensitive rule as getChild, and counts only direct
				// children.
				if (elm.getNodeName().equalsIgnoreCase(name))
					count++;
			}
		}
		return count;
	}

	/**
	 * Returns the specified child element by name, removing it from the parent
	 * if found, NULL if not found.
	 * 
	 * <b>WARNING: this element is removed from it's parent and should not be
	 * used more than once!</b>
	 * 
	 * @param e
	 * @param name
	 * @return Element
	 */
	public static Element takeChild(Element e, String name) {
		if (e == null || name == null)
			return null;
		Element retval = null;

		NodeList list = e.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n instanceof Element) {
				Element elm = (Element) n;
				if (elm.getNodeName().equalsIgnoreCase(name)) {
					retval = elm;
					// remove the node
					e.removeChild(elm);
					// Only the first match is taken. Stopping here also avoids reading the live
					// NodeList after removeChild has shifted its indexes.
					break;
				}
			}
		}
		return retval;
	}

	/**
	 * Gets the CDATA for the specified element object. If no CDATA is found, an
	 * empty string is returned.
	 * 
	 * @param e
	 * @return
	 */
	public static String getCharData(Element e) {
		// e must not be null, unlike getChild.
		NodeList list = e.getChildNodes();
		String data = ""; //$NON-NLS-1$
		for (int i = 0; i < list.getLength(); i++) {
			// DOM comments are CharacterData too, and the builder keeps comments, so they are
			// skipped. The first text holding more than whitespace, or the first CDATA, is read;
			// whitespace such as indentation is returned only when nothing else follows.
			if (list.item(i) instanceof CharacterData && !(list.item(i) instanceof Comment)) {
				data = ((CharacterData) list.item(i)).getData();
				if (data.trim().length() > 0 || list.item(i) instanceof CDATASection)
					return data;
			}
		}
		return data;
	}

	/**
	 * Loads an Element object from an XML string.
	 * 
	 * @param xml
	 * @return
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public static Element loadElement(String xml) throws IOException,
			SAXException, ParserConfigurationException {
		Document doc = createBuilder().parse(new InputSource(
				new StringReader(xml)));
		// xml must wrap the wanted element in an extra root. If the wrapper is empty, the result
		// is null. If the first child is not an element, such as whitespace or a comment, the cast
		// fails.
		Element root = doc.getDocumentElement();
		// the wanted element is wrapped by the
		// document's root element, so take its child
		NodeList list = root.getChildNodes();
		// return first child node
		return (Element) list.item(0);
	}

	/**
	 * Formats the supplied string to have valid XML entities. ie. '"' changes
	 * to "&quot;".
	 * 
	 * @param text
	 *            the text to format
	 * @return formatted string
	 */
	public static String formatXMLOutput(String text) {

		char c;
		StringBuffer buf = new StringBuffer();
		// A single pass, so "&" is never escaped twice. Apostrophes are left as is. Example:
		// a<"b"&c becomes a&lt;&quot;b&quot;&amp;c. A null text throws NullPointerException.
		for (int i = 0; i < text.length(); i++) {
			c = text.charAt(i);
			switch (c) {
			case '&':
				buf.append("&amp;");
				break;
			case '<':
				buf.append("&lt;");
				break;
			case '>':
				buf.append("&gt;");
				break;
			case '"':
				buf.append("&quot;");
				break;
			default:
				buf.append(c);
			}

		}
		return buf.toString();
	}

}
