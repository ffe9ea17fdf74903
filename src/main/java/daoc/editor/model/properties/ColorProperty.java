package daoc.editor.model.properties;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Class determining a color property.
 * 
 */
public class ColorProperty extends Property {
	
	/* Attributes, opaque white by default */
	protected int r = 255, g = 255, b = 255, a = 255;
	
	/**
	 * Construct a default color property.
	 * @param name	Name of the property
	 */
	public ColorProperty(String name) {
		super(name);
	}
	
	/**
	 * Construct from DOM element.
	 * @param p		Parent DOM element
	 * @param child	String name of the child element
	 */
	public ColorProperty(Element p, String child) {
		super(child);
		
		Element e = UIParser.takeChild(p, child);
		// Components are parsed in order and a failure logs a warning. If "b" cannot be read, r
		// and g keep their parsed values while b and a stay at 255. A missing element leaves
		// opaque white.
		if (e != null) {
			try {
				r = Integer.parseInt(UIParser.getCharData(UIParser.takeChild(e, "r")));
				g = Integer.parseInt(UIParser.getCharData(UIParser.takeChild(e, "g")));
				b = Integer.parseInt(UIParser.getCharData(UIParser.takeChild(e, "b")));
				a = Integer.parseInt(UIParser.getCharData(UIParser.takeChild(e, "a")));
			}
			catch (Exception ex) {
				Log.addWarning(Messages.getString("ColorProperty.UnableToReadColorData"));
			}
		}	
	}
	
	/**
	 * Get Red Component of color
	 * @return Red component of color
	 */
	public int getR() {
		return r;
	}

	/**
	 * Get Green Component of color
	 * @return Green component of color
	 */
	public int getG() {
		return g;
	}

	/**
	 * Get Blue Component of color
	 * @return Blue component of color
	 */
	public int getB() {
		return b;
	}

	/**
	 * Get Alpha Component of color
	 * @return Alpha component of color
	 */
	public int getA() {
		return a;
	}

	/**
	 * @return Returns the color.
	 */
	public Color getColor() {
		// java.awt.Color throws IllegalArgumentException for any component outside 0 to 255.
		// Neither setColor nor the parser limits the values.
		return new Color(r, g, b, a);
	}
	
	/**
	 * Set Color
	 * @param r Red Component
	 * @param g Green Component
	 * @param b Blue Component
	 * @param a Alpha Component
	 */
	public void setColor(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		
		// Listeners are notified once, after all four components are set.
		fireUpdateEvent();
	}

	/* (non-Javadoc)
	 * @see daoc.editor.model.properties.Property#writeXML(java.io.Writer, int)
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		
		/* Open Tag */
		writeXMLLine(fout, indent, "<" + getName() + ">");
		
		/* Values */
		writeXMLLine(fout, indent + Main.getIndent(), "<R>" + this.r + "</R>");
		// Component values are plain ints, so they are written without passing through
		// formatXMLOutput.
		writeXMLLine(fout, indent + Main.getIndent(), "<G>" + this.g + "</G>");
		writeXMLLine(fout, indent + Main.getIndent(), "<B>" + this.b + "</B>");
		writeXMLLine(fout, indent + Main.getIndent(), "<A>" + this.a + "</A>");

		/* End of block */
		writeXMLLine(fout, indent, "</" + getName() + ">");
	}

}
