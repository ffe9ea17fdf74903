package daoc.editor.model.properties;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * This class represents a property that has 2 children elements - an integer
 * value and either a second integer or a string value. For example the Tab
 * property and the Label property.
 * 
 */
public class StringintProperty extends Property {
	
	/* Attributes */
	
	/**
	 * The integer value in this current instance .
	 */
	private int int1;
	
	/**
	 * The second integer value in this current instance .
	 */
	private int int2;
	
	/**
	 * The String value in this current instance.
	 */
	private String str1; 
	
	/**
	 * Tag name of the first child element in the XML file.
	 */
	private String name1;
	
	/**
	 * Tag name of the second child element in the XML file.
	 */
	private String name2;
	
	/**
	 * Creates a new property that consists of the name of the property 
	 * , the text of the two children's tag and the values
	 * in this property.
	 * @param propertyName	 Name of the property to create
	 * @param int1			 Value in the first integer
	 * @param int2			 Value in the second integer
	 * @param str1			 Value in the String 
	 * @param name1			 Tag name of the first child element
	 * @param name2			 Tag name of the second child element
	 */
	public StringintProperty(String propertyName,
			int int1,int int2,String str1,String name1,String name2) {
		// Passing a null str1 makes this a two-integer property. A non-null str1 makes it an
		// integer-string property.
		super(propertyName);
		this.int1 =int1 ;
		this.int2 = int2 ;
		this.str1 = str1 ;
		this.name1 = name1;
		this.name2 = name2;
	}	

	/**
	 * Creates a new property . Fills it with data from the DOM tree.
	 * @param p				the parent 
	 * @param childName		name of child from XML 
	 * @param name1			tag name of the first value (integer)
	 * @param name2			tag name of the second value (integer or string)
	 * @param mode		0 if the second value is an integer, 1 if it is a string
	 */
	
	public StringintProperty(Element p, String childName, String name1,
			String name2,int mode) {
		// If the element is missing, int1 and int2 stay 0 and str1 stays null, which gives
		// two-integer mode.
		super(childName);
		
		this.name1 = name1;
		this.name2 = name2;
		
		Element e = UIParser.takeChild(p, childName);
		if (e != null) {
			try {
				Element one = UIParser.takeChild(e,name1);
				
				Element two = UIParser.takeChild(e,name2);
				
				// A mode other than 0 or 1 leaves both integers at 0 and str1 null.
				switch (mode){
					/*Integer-Integer property*/
					case 0 :  
						// If int1 parses and int2 does not, int1 keeps its value and int2 stays 0.
						this.int1 = Integer.parseInt(UIParser.getCharData(one));
						this.int2 = Integer.parseInt(UIParser.getCharData(two));
						this.str1 = null;
						break;  
					
					/*Integer-String property*/							
					case 1 : 
						// str1 is read even if int1 fails to parse, so the property keeps its
						// string mode.
						try {
							this.int1= Integer.parseInt(UIParser.getCharData(one));
						} finally {
							this.str1 = UIParser.getCharData(two);
						}
						this.int2 = 0;
						break;  
				}
			}
			catch (Exception ex) {
				/* The data could not be read */
				Log.addWarning(Messages.getString("PointProperty.UnableToReadPointData"));
			}
		}
	}

	/* (non-Javadoc)
	 * @see daoc.editor.model.properties.Property#writeXML(java.io.Writer, int)
	 */
	public void writeXML(Writer fout,int indent) throws IOException {
		
		/* Opening tag of the parent */
		writeXMLLine(fout,indent,"<"+this.getName()+">");
		
		/* Write the integer and the string */
		if(this.str1 != null) {
			// The mode is decided by str1 alone. In string mode int2 is not written.
			writeXMLLine(fout,indent+Main.getIndent(),"<"+this.name1+">"+this.int1+"</"+this.name1+">");
			writeXMLLine(fout,indent+Main.getIndent(),"<"+this.name2+">"+UIParser.formatXMLOutput(this.str1)+"</"+this.name2+">");
		}
		
		/* Write the two integers */
		else {
			writeXMLLine(fout,indent+Main.getIndent(),"<"+this.name1+">"+this.int1+"</"+this.name1+">");
			writeXMLLine(fout,indent+Main.getIndent(),"<"+this.name2+">"+this.int2+"</"+this.name2+">");
		}
		writeXMLLine(fout, indent, "</" + getName() + ">"); // close tag again
	}
		
	/**
	 * Gives out the important information about this tab .
	 * This is what the tree uses to display the tab
	 * entries.
	 * @return 		string with formatted tab entries
	 */
	public String getCelltext(){ 
		String c = this.getTabName();
		if (c == null){
			// With no string, int1 3 and int2 5 show as "Tab: 3 - 5".
			c= "Tab: "+this.int1+" - "+this.int2;
		}
		return (c);
	}

	/**
	 * Gets the string value of this property.
	 * @return 		the string value, or null if there is none
	 */
	public String getTabName(){ 
		return this.str1;

	}
	
	/** 
	 * When a string value is present the string
	 * value will be returned. If there is NO string value
	 * the string representation of the first integer value
	 * will be returned.
	 * @return		the text to go in the property field.
	 */
	public String getEditorText1(){
		String c = this.getTabName();
		if (c == null){ 
			c=Integer.toString(this.int1);
		}
		
		return c;
	}
	
	/**  
	 * If there is no string value this gives out the string
	 * representation of the second integer, otherwise the string
	 * representation of the first integer.
	 * @return			the text to go in the second property field
	 */

	public String getEditorText2(){
				
		String c = this.getTabName();
		if (c == null){ 
			c=Integer.toString(this.int2);
		}
		else c = Integer.toString(this.int1);
		return c;
	}
	
	/**
	 * Gives out the integer representation for tab id.
	 * @return 		the first integer value
	 */
	public int getTabId(){ 
		return this.int1;
	}
	
	/**
	 * Sets the first integer if there is no string value,
	 * otherwise the string value.
	 * @param s		New value as text
	 */
	public void setEditorText1(String s){
		
		String c = this.getTabName();
		if (c == null){
			// Integer.parseInt throws NumberFormatException on text that is not a whole number,
			// and the old value is kept. None of the editor-text or int/str setters notify
			// listeners.
			this.int1=Integer.parseInt(s);
			
		}
		else this.str1 = s;
	}
	
	/**
	 * Sets the second integer if there is no string value,
	 * otherwise the first integer.
	 * @param 		s  new value as text
	 */
	public void setEditorText2(String s){
		
		String c = this.getTabName();
		if (c == null){
			this.int2=Integer.parseInt(s);
		}
		else this.int1=Integer.parseInt(s);
	}
		
	//TODO      Get all the get/set functionality to work and unify them !
	
	/**
	 * @return Returns the int1 .
	 */
	public int getInt1() {
		return int1;
	}
	
	/**
	 * @return Returns the int2 .
	 */
	public int getInt2() {
		return int2;
	}
	
	/**
	 * Set the first integer value.
	 * @param value  the new value
	 */
	public void setInt1(int value) {
		this.int1=value;
	}
	
	/**
	 * Set the second integer value.
	 * @param value  the new value
	 */
	public void setInt2(int value) {
		this.int2=value;
	}
	
	/**
	 * Set the string value for this property.
	 * @param value		the new string value
	 */
	public void setStr1(String value) {
		// A null value switches to two-integer mode and a non-null one to integer-string mode.
		// This changes what writeXML and both editor texts produce.
		this.str1=value;
	}
	
	/**
	 * @return 	  	  the string value
	 */
	public String getStr1() {
		return this.str1;
	}	
}
