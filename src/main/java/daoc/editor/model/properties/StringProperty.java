package daoc.editor.model.properties;

import daoc.editor.UIParser;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Simple string property - just a name with a value.
 */
public class StringProperty extends Property {

	private String value;

	/**
	 * Construct a new String property.
	 * @param child Name of the String child element
	 */
	public StringProperty(String child) {
		super(child);
		this.value = "";
	}
	
	/**
	 * Construct from DOM.
	 * @param p		Parent element
	 * @param child	Name of the child
	 */
	public StringProperty(Element p, String child) {
		super(child);
		Element e = UIParser.takeChild(p, child);
		if (e != null) {
			NodeList list = e.getChildNodes();
			// The first child node must be CharacterData. The text is then read past comments and
			// indentation. Text split across several nodes keeps only its first piece.
			if (list.getLength() > 0 && list.item(0) instanceof CharacterData) {
				this.value = UIParser.getCharData(e);
			}
			else {
				this.value = "";
			}
		}
		else {
			this.value = "";
		}
	}
	
	/**
	 * String of the property.
	 * @return Current string of the property
	 */
	public String toString() {
		return this.value;
	}
	
	/**
	 * Set value.
	 * @param text	New value
	 */
	public void setValue(String text) {
		// A null value makes writeXMLSpecial throw NullPointerException at trim().
		this.value = text;
		
		fireUpdateEvent();
	}

	/**
	 * Write XML output.
	 * @param fout			Writer to write to
	 * @param indent		Indentation length
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<" + getName() + ">" + UIParser.formatXMLOutput(this.value) + "</" + getName() + ">");
	}
	
	/**
	 * Write only if the string is not empty and not "none".
	 * @param fout		File writer
	 * @param indent	Indent length
	 */
	public void writeXMLSpecial(Writer fout, int indent) throws IOException {
		/* Check if empty */
		String s = this.value.trim();
		// The check ignores surrounding whitespace and case. "", "   " and " None " are all
		// skipped.
		if (s.length() > 0 && !s.toLowerCase().equals("none")) {
			writeXML(fout, indent);
		}
	}

}
