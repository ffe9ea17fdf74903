package daoc.editor.model.properties;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.UIParser;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Integer property - used for font sizes and the like.
 */
public class IntegerProperty extends Property {

	protected int value;
	
	/**
	 * Construct new integer property.
	 * @param name	Name of the property
	 */
	public IntegerProperty(String name) {
		super(name);
		// A new property starts at 0 regardless of what any DOM default would be.
		this.value = 0;
	}
	
	/**
	 * Construct from DOM element.
	 * @param p				Parent DOM element
	 * @param child			String name of the child element
	 * @param defaultValue	Default value
	 */
	public IntegerProperty(Element p, String child, int defaultValue) {
		super(child);
		Element e = UIParser.takeChild(p, child);
		// defaultValue is used only when the element is missing. Text that does not parse logs a
		// warning and leaves the Java default of 0. For example, with defaultValue 12 and text
		// "abc", the value is 0, not 12.
		if (e!= null) {
			try {
				this.value = Integer.parseInt(UIParser.getCharData(e));
			}
			catch (NumberFormatException ex) {
				/* Write error message to log */
				Log.addWarning(Messages.getString("IntegerProperty.BadNumberFormatForIntegerField")); //$NON-NLS-1$
			}
		}
		else {
			this.value = defaultValue;
		}
	}

	/**
	 * Value of integer
	 * @return	Current value
	 */
	public int intValue() {
		return this.value;
	}
	
	/**
	 * Change integer value.
	 * @param i	New integer value
	 */
	public void setValue(int i) {
		this.value = i;
		
		fireUpdateEvent();
	}
	
	/**
	 * Write integer to XML.
	 * @param fout		File writer to write to
	 * @param indent	Length of indentation
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<" + getName() + ">" + UIParser.formatXMLOutput(String.valueOf(this.value)) + "</" + getName() + ">");
	}
	
	/**
	 * Write XML output only if value is different from 0.
	 * @param fout		FileWriter to write to
	 * @param indent	Length of indentation
	 */
	public void writeXMLSpecial(Writer fout, int indent) throws IOException {
		// A value of 0 is left out. On load it comes back as the caller's defaultValue, which
		// equals 0 only if that is what the caller passes.
		if (this.value != 0)
		writeXML(fout, indent);
	}
	
}
