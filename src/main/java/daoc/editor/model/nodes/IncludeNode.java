package daoc.editor.model.nodes;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class represents a node that is an include
 */
public class IncludeNode extends ElementNode {
	/**
	 * loading is true while children are parsed, so update events fired during the load do not
	 * clear defaultFile.
	 */
	private boolean defaultFile, loading;
	private String filename;
	private boolean save;

	/**
	 * Constructs an empty include node
	 */
	public IncludeNode() {
		// An empty include has a null filename and save false, until loadChildren reads a name
		// from an element.
		super("Include");
	}

	/**
	 * Constructs an include node to the specific file
	 * 
	 * @param file
	 *            String - the filename of the include file
	 */
	public IncludeNode(String file) {
		// Includes created in code are saved by default.
		super("Include");
		this.filename = file;
		loading = false;
		defaultFile = false;
		save = true;
	}

	/**
	 * Constructs an include node from the specified xml element
	 * 
	 * @param e
	 *            Element - the element to parse
	 */
	public IncludeNode(Element e) {
		super(e);
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see daoc.editor.model.nodes.ElementNode#getName()
	 */
	@Override
	public String getName() {
		if (defaultFile) {
			return filename + Messages.getString("IncludeNode.Default");
		}
		return filename;
	}

	/**
	 * Sets the save flag for this node
	 * 
	 * @param val
	 *            boolean - whether or not to save the include
	 */
	public void setSave(boolean val) {
		save = val;
	}

	/**
	 * Returns whether or not to save the include
	 * 
	 * @return boolean - the current value of the save flag
	 */
	public boolean getSave() {
		return save;
	}

	/**
	 * Returns whether or not the include filename names a custom window file
	 * 
	 * @return boolean - true if the filename starts with "custom" and contains
	 *         "_window.xml"
	 */
	public boolean isCustom() {
		// For example, "custom_chat_window.xml" is true and "chat_window.xml" is false. A null
		// filename throws a NullPointerException.
		if (filename.startsWith("custom") && filename.indexOf("_window.xml") != -1) {
			return true;
		}
		return false;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see daoc.editor.model.nodes.ElementNode#init()
	 */
	@Override
	public void init() {
		// do nothing here
	}

	/**
	 * Returns the Include filename for this node
	 * 
	 * @return String - the include filename
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * Scans the contents of the Include element for the filename
	 * 
	 * @param e
	 *            Element
	 * @return String - the filename or null
	 */
	private String getFilename(Element e) {
		String fname = null;
		NodeList kids = e.getChildNodes();
		// The name is read past comments and indentation and returned untrimmed. Null is
		// returned when the first child is absent or is not character data.
		Node n = kids.item(0);
		if (n != null && n instanceof CharacterData) {
			fname = UIParser.getCharData(e);
		}
		return fname;
	}

	/*
	 * (non-Javadoc)
	 * @see daoc.editor.model.nodes.ElementNode#loadChildren(org.w3c.dom.Element)
	 */
	@Override
	public void loadChildren(Element e) {
		loading = true;
		// A filename already set by the constructor takes precedence over the element's content.
		if (filename == null && e != null) {
			filename = getFilename(e);
			// filenames read from the element are saved
			save = true;
		}
		if (filename != null) {
			// The custom directory is tried first. On failure, either the stock copy under
			// "/atlantis/" is loaded, or, with fallback off, the include is simply marked default.
			UIParser parser = new UIParser(UIModel.getSettings().getGameDir(), Main.getCustomDir());
			try {
				super.loadChildren(parser.parseCustom(filename));
			} catch (Exception ex) {
				if (ex instanceof SAXException) {
					Log.addError(Messages.getString("IncludeNode.ParsingErrorInFile") + filename + "\"", ex);
				}
				if (UIModel.fallback()) {
					try {
						// Set before parsing so the include stays default even if the fallback
						// load also fails. Stock content is then never written by save().
						defaultFile = true;
						super.loadChildren(parser.parseRoot("/atlantis/" + filename));
					} catch (Exception exp) {
						if (exp instanceof SAXException) {
							Log.addError(Messages.getString("IncludeNode.ParsingErrorInFile") + filename + "\"", exp);
						}
						Log.addWarning(Messages.getString("IncludeNode.UnableToLocateIncludeFile") + filename + "\"");
					}
				} else {
					defaultFile = true;
				}
			}
		} else {
			// Without a filename the include is marked default and is never saved.
			defaultFile = true;
		}
		loading = false;
	}

	/**
	 * Deletes the include file from the custom directory if it is writable
	 */
	public void delete() {
		// The path is built by plain concatenation, so the custom directory string must end in a
		// separator.
		File f = new File(Main.getCustomDir() + filename);
		if (f.exists() && f.canWrite()) {
			f.delete();
		}
	}

	/**
	 * Returns whether the loaded content is marked as the default file rather
	 * than a custom one
	 * 
	 * @return boolean - the current value of the default file flag
	 */
	public boolean isDefault() {
		return defaultFile;
	}

	/**
	 * This method will save the children of this include to the include file
	 */
	public void save() {
		// Includes marked default, and those with save turned off, are never written.
		if (save && !defaultFile) {
			try {
				File f = new File(Main.getCustomDir() + filename);
				if (f != null) {
					// Missing parent directories are created so that filenames containing subpaths
					// can be written.
					if (!f.getParentFile().exists()) {
						f.getParentFile().mkdirs();
					}
					if (!f.exists()) {
						f.createNewFile();
					}
					Log.addInfo(Messages.getString("IncludeNode.Saving") + f.getAbsolutePath());
					// Written in the charset that getEncodingLine declares (no declaration means
					// UTF-8).
					FileWriter fout = new FileWriter(f, UIModel.getSettings().getEncoding() == 0
							? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
					try {
						writeXMLRoot(fout, 0);
					} finally {
						fout.close();
					}
				}
			} catch (IOException e) {
				// Write failures are logged as a warning and not rethrown, so callers cannot tell
				// that the save failed.
				Log.addWarning(Messages.getString("IncludeNode.UnableToSave") + filename);
			}
		}
	}

	/**
	 * This method both writes out the beginning and closing xml tags for an
	 * include file and writes the children of this node
	 * 
	 * @param fout
	 *            FileWriter
	 * @param indent
	 *            int - indent level
	 * @throws IOException -
	 *             if there is an error writing to the file
	 */
	protected void writeXMLRoot(FileWriter fout, int indent) throws IOException {
		// File layout: XML declaration, root element, an optional user tag comment, two fixed tag
		// comments, the children, then the root footer.
		writeXMLLine(fout, indent, getEncodingLine());
		writeXMLLine(fout, indent, getRootLine());
		String userTag = UIModel.getSettings().getTagLine();
		if (userTag != null && userTag.length() > 0) {
			fout.write("\r\n");
			writeXMLLine(fout, 0, "<!-- @@ " + userTag + " -->");
		}
		fout.write("\r\n");
		writeXMLLine(fout, 0, "<!-- " + Main.TAG_LINE1 + " -->");
		writeXMLLine(fout, 0, "<!-- " + Main.TAG_LINE2 + " -->");

		writeXMLChildren(fout, indent);
		writeXMLLine(fout, indent, getRootFooter());
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see daoc.editor.model.nodes.ElementNode#writeXML(java.io.Writer, int)
	 */
	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		// In the parent file an include is just its filename. Its children go to their own file
		// through save().
		writeXMLLine(fout, indent, "<Include>" + filename + "</Include>");
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see daoc.editor.model.nodes.ElementNode#fireUpdatedEvent()
	 */
	@Override
	public void fireUpdatedEvent(ElementNode node) {
		// updates outside of loading mark the include as no longer default
		if (!loading) {
			defaultFile = false;
			// Outside loading, the event is raised for this include as well as for the node that
			// changed.
			super.fireUpdatedEvent(this);
		}
		super.fireUpdatedEvent(node);
	}

	/**
	 * A node added below the include outside of loading also marks it as no longer default.
	 */
	@Override
	public void fireAddedEvent(ElementNode n, ElementNode c) {
		if (!loading)
			defaultFile = false;
		super.fireAddedEvent(n, c);
	}

	/**
	 * A node removed below the include outside of loading also marks it as no longer default.
	 */
	@Override
	public void fireRemoveEvent(ElementNode n, ElementNode c) {
		if (!loading)
			defaultFile = false;
		super.fireRemoveEvent(n, c);
	}

	/**
	 * Returns the encoding line for the root of the include file. This is based
	 * on the encoding setting
	 * 
	 * @return String - the encoding line
	 */
	final public static String getEncodingLine() {
		// Encoding setting 0 writes no encoding attribute. Any other value declares ISO-8859-1.
		switch (UIModel.getSettings().getEncoding()) {
		case 0:
			return "<?xml version=\"1.0\"?>";
		default:
			return "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>";
		}
	}

	/**
	 * Returns the element start line for the include file
	 * 
	 * @return String - the root xml element line
	 */
	final public static String getRootLine() {
		return "<Root_Element ID=\"DAOCUi\">";
	}

	/**
	 * Returns the element closing line for the include file
	 * 
	 * @return String - the root closing xml element line
	 */
	final public static String getRootFooter() {
		return "</Root_Element>";
	}
}
