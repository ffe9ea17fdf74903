package daoc.editor.model.properties;

import daoc.editor.Main;
import daoc.editor.UIParser;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * A property determining the alignment of an element.
 * 
 */
public class AlignmentProperty extends Property {
	
	/* Attributes */
	/**
	 * Grow width if width is set to 100%?
	 */
	private boolean growWidth;
	
	/**
	 * Grow height if height is set to 100%?
	 */
	private boolean growHeight ;
	
	/**
	 * Offset from bottom?
	 */
	private boolean offsetBottom;
	
	/**
	 * Offset from the right?
	 */
	private boolean offsetRight;
	
	/**
	 * Top left alignment?
	 */
	private boolean topLeft;
	
	/**
	 * Center horizontally?
	 */
	private boolean centerHorizontally;
	
	/**
	 * Center vertically?
	 */
	private boolean centerVertically;
	
	/**
	 * Construct a new alignment property.
	 * @param name			Name of the property - optional
	 */
	public AlignmentProperty(String name) {
		// Only topLeft is switched on. The other flags keep the Java default of false.
		super(name);
		
		this.topLeft = true;
	}
	
	/**
	 * Construct from DOM element. If no object found,
	 * top-left alignment is activated. 
	 * @param p			Parent DOM element
	 * @param child		String name of the child element
	 */
	public AlignmentProperty(Element p, String child) {
		super(child);
		Element e = UIParser.getChild(p, child);
		
		// Each flag is read from its own child, and a missing child reads as false. So a present
		// but empty element leaves every flag false, unlike the branch below.
		if (e != null) {
		
			/* Read from element */
			this.topLeft			= new BooleanProperty(e, "TopLeft").booleanValue();
			this.centerHorizontally	= new BooleanProperty(e, "CenterHorizontally").booleanValue();
			this.centerVertically	= new BooleanProperty(e, "CenterVertically").booleanValue();
			this.offsetBottom		= new BooleanProperty(e, "OffsetBottom").booleanValue();
			this.offsetRight		= new BooleanProperty(e, "OffsetRight").booleanValue();
			this.growWidth			= new BooleanProperty(e, "GrowWidth").booleanValue();
			this.growHeight			= new BooleanProperty(e, "GrowHeight").booleanValue();
		
		}
		else {
			
			/* Set top-left alignment */
			this.topLeft			= true;
			// A missing element falls back to the same state as the name-only constructor.
			this.centerHorizontally	= false;
			this.centerVertically	= false;
			this.offsetBottom		= false;
			this.offsetRight		= false;
			this.growWidth			= false;
			this.growHeight			= false;
		}
	}

	/**
	 * @return Returns the growWidth.
	 */
	public boolean isGrowWidth() {
		return growWidth;
	}

	/**
	 * @return Returns the growHeight.
	 */
	public boolean isGrowHeight() {
		return growHeight;
	}

	/**
	 * @return Returns the topLeft.
	 */
	public boolean isTopLeft() {
		return topLeft;
	}
	
	/**
	 * @return Returns the centerHorizontally.
	 */
	public boolean isCenterHorizontally() {
		return centerHorizontally;
	}

	/**
	 * @return Returns the centerVertically.
	 */
	public boolean isCenterVertically() {
		return centerVertically;
	}
	
	/**
	 * @return Returns the offsetBottom.
	 */
	public boolean isOffsetBottom() {
		return offsetBottom;
	}

	/**
	 * @return Returns the offsetRight.
	 */
	public boolean isOffsetRight() {
		return offsetRight;
	}
	
	/**
	 * Set all alignement flags.
	 * @param isTopLeft				Top-left alignment?
	 * @param isOffsetRight			Offset from the right?
	 * @param isOffsetBottom		Offset from bottom?
	 * @param isGrowWidth			Grow width if width is 100%?
	 * @param isGrowHeight			Grow height if height is 100%?
	 * @param isCenterHorizontaly	Center horizonally?
	 * @param isCenterVerticaly		Center vertically?
	 */
	public void setAlignment(
		boolean isTopLeft, 
		boolean isOffsetRight, 
		boolean isOffsetBottom, 
		boolean isGrowWidth, 
		boolean isGrowHeight,
		boolean isCenterHorizontaly,
		boolean isCenterVerticaly
	) {
		// The flags are not checked against each other, so any mix of them, including all false,
		// is stored as given.
		this.topLeft			= isTopLeft;
		this.offsetRight		= isOffsetRight;
		this.offsetBottom		= isOffsetBottom;
		this.growWidth			= isGrowWidth;
		this.growHeight			= isGrowHeight;
		this.centerHorizontally	= isCenterHorizontaly;
		this.centerVertically	= isCenterVerticaly;
		
		// Listeners are notified once, after all seven flags are set.
		fireUpdateEvent();
	}

	/**
	 * @return Returns true if one of the attributes is set to true.
	 */
	public boolean isOneTrue() {
		// If all seven flags are false, writeXML leaves the whole block out.
		if (this.topLeft == false && this.offsetBottom == false && this.offsetRight == false
				&& this.growWidth == false && this.growHeight == false && this.centerHorizontally == false && this.centerVertically == false) {
			return false;
		}
		return true;
	}
	
	/* (non-Javadoc)
	 * @see daoc.editor.model.properties.Property#writeXML(java.io.Writer, int)
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		
		// An all-false alignment writes no element at all. When the file is loaded again, the DOM
		// constructor finds no element and falls back to top-left. False flags inside the block
		// are also left out, since a missing child reads back as false.
		if (isOneTrue()) {
		
			/* Open Tag */
			writeXMLLine(fout, indent, "<" + getName() + ">");
			
			/* Values */
			if (this.topLeft) {
				// Inside these branches the value is always true, so each line comes out as, for
				// example, <TopLeft>true</TopLeft>.
				writeXMLLine(fout, indent + Main.getIndent(), "<TopLeft>" + UIParser.formatXMLOutput(String.valueOf(this.topLeft)) + "</TopLeft>");
			}
			if (this.offsetBottom) {
				writeXMLLine(fout, indent + Main.getIndent(), "<OffsetBottom>" + UIParser.formatXMLOutput(String.valueOf(this.offsetBottom)) + "</OffsetBottom>");
			}
			if (this.offsetRight) {
				writeXMLLine(fout, indent + Main.getIndent(), "<OffsetRight>" + UIParser.formatXMLOutput(String.valueOf(this.offsetRight)) + "</OffsetRight>");
			}
			if (this.growWidth) {
				writeXMLLine(fout, indent + Main.getIndent(), "<GrowWidth>" + UIParser.formatXMLOutput(String.valueOf(this.growWidth)) + "</GrowWidth>");
			}
			if (this.growHeight) {
				writeXMLLine(fout, indent + Main.getIndent(), "<GrowHeight>" + UIParser.formatXMLOutput(String.valueOf(this.growHeight)) + "</GrowHeight>");
			}
			if (this.centerHorizontally) {
				writeXMLLine(fout, indent + Main.getIndent(), "<CenterHorizontally>" + UIParser.formatXMLOutput(String.valueOf(this.centerHorizontally)) + "</CenterHorizontally>");
			}
			if (this.centerVertically) {
				writeXMLLine(fout, indent + Main.getIndent(), "<CenterVertically>" + UIParser.formatXMLOutput(String.valueOf(this.centerVertically)) + "</CenterVertically>");
			}

			/* End of block */
			writeXMLLine(fout, indent, "</" + getName() + ">");
		
		} // isOneTrue()
	}

}
