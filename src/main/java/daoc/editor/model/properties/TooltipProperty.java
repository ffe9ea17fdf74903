package daoc.editor.model.properties;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Tooltip property.
 * 
 */
public class TooltipProperty extends IntegerProperty {

	/**
	 * Construct a new tooltip property.
	 * @param name	Name of the property
	 */
	public TooltipProperty(String name) {
		super(name);
	}
	
	/**
	 * Create from DOM parent element.
	 * @param p		Parent element
	 * @param child	String name of the child element
	 */
	public TooltipProperty(Element p, String child) {
		// A missing element gives 0.
		super(p, child, 0);
	}

	/* (non-Javadoc)
	 * @see daoc.editor.model.properties.IntegerProperty#writeXML(java.io.Writer, int)
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		// 0 means no tooltip and nothing is written. On load a missing element gives 0 again.
		if (super.intValue() != 0)
		super.writeXML(fout, indent);
	}

}
