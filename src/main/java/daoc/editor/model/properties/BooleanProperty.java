package daoc.editor.model.properties;

import daoc.editor.UIParser;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Boolean property.
 */
public class BooleanProperty extends Property {

	/* Value */
	boolean value;
	
	/**
	 * Construct a new boolean property. Value set to false.
	 * @param name		Name of the property
	 */
	public BooleanProperty(String name) {
		// The value keeps the Java default of false.
		super(name);
	}
	
	/**
	 * Construct a new boolean property with a value.
	 * @param name		Name of the property
	 * @param visible	Visibility of control
	 */
	public BooleanProperty(String name, boolean visible) {
		super(name);
		this.value = visible;
	}

	/**
	 * Construct from DOM element.
	 * @param p		Parent element
	 * @param child	Name of the child element
	 */
	public BooleanProperty(Element p, String child) {
		super(child);
		this.value = false;
		
		/* Get element and value */
		Element e = UIParser.takeChild(p, child);
		if (e != null) {
			// The name is taken from the element that was found.
			this.name = e.getNodeName();
			// Only the exact text "true" counts. "True", "TRUE" or " true" all give false.
			if (UIParser.getCharData(e).equals("true")) {
				this.value = true;
			}
		}
	}

	/**
	 * Value of the property
	 * @return Current value
	 */
	public boolean booleanValue() {
		return this.value;
	}
	
	/**
	 * Set value.
	 * @param b		New value
	 */
	public void setValue(boolean b) {
		this.value = b;
		
		fireUpdateEvent();
	}

	/**
	 * Write XML output.
	 * @param fout			Writer to write to
	 * @param indent		Indentation length
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<" + getName() + ">" + UIParser.formatXMLOutput(Boolean.toString(this.value)) + "</" + getName() + ">");
	}
	
	/**
	 * Write XML output only if true.
	 * @param fout			Writer to write to
	 * @param indent		Indentation length
	 */
	public void writeXMLSpecial(Writer fout, int indent) throws IOException {
		// A false value is left out. The DOM constructor reads a missing element back as false, so
		// the value survives a save and load.
		if (this.value)
		writeXML(fout, indent);
	}
}
