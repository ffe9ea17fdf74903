package daoc.editor.model.properties;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Class defining a point property.
 * 
 */
public class PointProperty extends Property {
	
	/* Attributes */
	private int x;
	private int y;
	
	/**
	 * Construct a basic point property.
	 * @param name	Name of the property
	 */
	public PointProperty(String name) {
		super(name);
		
		this.x = 0;
		this.y = 0;
		
	}
	
	/**
	 * Create from DOM element.
	 * @param p		Parent DOM element
	 * @param child	String name of the child element
	 */
	public PointProperty(Element p, String child) {
		super(child);
		Element e = UIParser.takeChild(p, child);
		
		// If x parses and y does not, x keeps its value, y stays 0 and a warning is logged. A
		// missing element leaves both at 0.
		if (e != null) {
			try {
				this.x = Integer.parseInt(UIParser.getCharData(UIParser.takeChild(e, "x")));
				this.y = Integer.parseInt(UIParser.getCharData(UIParser.takeChild(e, "y")));
			}
			catch (Exception ex) {
				/* Point was not found */
				Log.addWarning(Messages.getString("PointProperty.UnableToReadPointData"));
			}
		}
	}
	
	/**
	 * Create new Point.
	 * @param x	X coordinate
	 * @param y	Y coordinate
	 */
	public PointProperty(int x, int y) {
		// The name is fixed to "-", and writeXML uses it as the tag name.
		super("-");

		this.x = x;
		this.y = y;
	}
	
	/**
	 * @return Returns the x.
	 */
	public int getX() {
		return x;
	}


	/**
	 * @return Returns the y.
	 */
	public int getY() {
		return y;
	}
	

	/**
	 * @param x The x to set.
	 */
	public void setX(int x) {
		// Each setter notifies on its own, so changing both coordinates fires two events.
		this.x = x;
		
		fireUpdateEvent();
	}


	/**
	 * @param y The y to set.
	 */
	public void setY(int y) {
		this.y = y;
		
		fireUpdateEvent();
	}

	/* (non-Javadoc)
	 * @see daoc.editor.model.properties.Property#writeXML(java.io.Writer, int)
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<" + getName() + ">");
		writeXMLLine(fout, indent + Main.getIndent(), "<X>" + this.x + "</X>");
		writeXMLLine(fout, indent + Main.getIndent(), "<Y>" + this.y + "</Y>");
		writeXMLLine(fout, indent, "</" + getName() + ">");
		
	}

}
