package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * A <code>ScalarlabeldefNode</code> handles the properties for displaying a label on the UI as defined
 * by:
 * ScalarLabelDef Element
 * 
 * An example of the XML defining this element:
 * <pre>
 * &lt;Control Id="259" Template="ScalarStaminaLabel" XPosition="0" YPosition="0" BitFlags="64" ZIndex="3" Disabled="0" Hidden="1" *OnRButtonDownEvent="" /&gt;
 * &lt;ScalarLabelDef FontName="medium" Adapter="Player Stamina" Width="200" Height="15" Data="Stamina=" MaxCharacters="0" Color="1,1,1" TextCentered="0" DontDrawWhenZero="0" DontDrawWhenNegOne="1" EndAligned="0" /&gt;
 * </pre>
 * 
 * @see ControlNode
 * 
 */
public class ScalarlabeldefNode extends ControlNode {
	/**
	 * Each ScalarLabelDef attribute is kept as its own property object. The editors from
	 * getEditors change it in place, and writeXML saves it.
	 */
	private StringProperty fontName, adapter, colorAdapter;
	private IntegerProperty width, height, maxCharacters;
	private ColorProperty color;
	private StringProperty data;
	private BooleanProperty textCentered, dontDrawWhenZero, dontDrawWhenNegOne, endAligned;
	
	public ScalarlabeldefNode() {
		super("ScalarLabelDef");
	}
	
	public ScalarlabeldefNode(Element e) {
		super(e);
	}
	
	/**
	 * Returns the ID, the data property, and the adapter property as defined by the ControlNode
	 * class and a user friendly (Scalar Label) indicator.
	 */
	@Override
	public String getName() {
		return controlId + " " + data + " " + adapter + " (Scalar Label)";
	}
	
	/**
	 * Initialize all of the properties from their respective XML Elements/tags stored in the initial
	 * element <code>e</code> from the parent class.
	 */
	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		fontName = new StringProperty(e, "FontName");
		adapter = new StringProperty(e, "Adapter");
		colorAdapter = new StringProperty(e, "ColorAdapter");
		// The third argument is the value used when the attribute is absent. Width falls back to
		// 150, height to 15 and MaxCharacters to 999.
		width = new IntegerProperty(e, "Width", 150);
		height = new IntegerProperty(e, "Height", 15);
		maxCharacters = new IntegerProperty(e, "MaxCharacters", 999);
		color = new ColorProperty(e, "Color");
		data = new StringProperty(e, "Data");
		textCentered = new BooleanProperty(e, "TextCentered");
		dontDrawWhenZero = new BooleanProperty(e, "DontDrawWhenZero");
		dontDrawWhenNegOne = new BooleanProperty(e, "DontDrawWhenNegOne");
		endAligned = new BooleanProperty(e, "EndAligned");
	}
	
	/**
	 * Returns the font name.
	 */
	public String getFontName() {
		return fontName.toString();
	}
	
	/**
	 * Returns the data string for the label.  It is appended with the value returned
	 * by the adapters property for the control.  If the adapter value is null or empty,
	 * only the data string is returned; a non-numeric adapter value is shown as "1".
	 */
	public String getData() {
		// The adapter name is looked up through the shared adapter manager on every call, so the
		// text follows that manager's current value.
		String adapterString = UIModel.getAdapterManager().getProperty(adapter.toString());
		
		if (adapterString != null && adapterString.length() > 0) {
			try {
				// Only whole numbers count as numeric. A value such as "12.5" or " 3" makes
				// parseInt throw, and the label then shows "1" after the data text.
				int num = Integer.parseInt(adapterString);
				
				// Only the number is blanked, not the prefix. With Data "Stamina=", a value of 0
				// and DontDrawWhenZero set, the result is "Stamina=". DontDrawWhenNegOne hides
				// only -1, so -5 is still shown.
				if ((dontDrawWhenZero.booleanValue() && num == 0) ||
					(dontDrawWhenNegOne.booleanValue() && num == -1)) {
					adapterString = "";
				}
			} catch (NumberFormatException e) {
				adapterString = "1";
			}
			
			return data.toString() + adapterString;
		}
		
		return data.toString();
	}
	
	/**
	 * Returns the integer value for the width of the Label control.
	 */
	public int getWidth() {
		return width.intValue();
	}
	
	/**
	 * Returns the integer value for the height of the Label control.
	 */
	public int getHeight() {
		return height.intValue();
	}
	
	/**
	 * Returns a Color object from the color property.
	 */
	public Color getColor() {
		return color.getColor();
	}
	
	/**
	 * Returns the adapter value used to correctly display the data value in the UI.
	 */
	@Override
	public String getAdapter() {
		return adapter.toString();
	}
	
	/**
	 * Returns the colorAdapter value used to correctly display the data value in the UI.
	 */
	public String getColorAdapter() {
		return colorAdapter.toString();
	}
	
	/**
	 * Returns the integer value for the max characters.
	 */
	public int getMaxChars() {
		return maxCharacters.intValue();
	}
	
	/**
	 * Returns the boolean value for text centered
	 */
	public boolean isTextCentered() {
		return textCentered.booleanValue();
	}
	
	/**
	 * Returns the boolean value for end aligned.
	 */
	public boolean isEndAligned() {
		return endAligned.booleanValue();
	}
	
	/**
	 * Returns the Editor array that will be used within the Inspector Panel.
	 */
	@Override
	public Editor[] getEditors() {
		// initEditors fills slots 0 to 3, and this method fills 4 to 15. The array size must stay
		// one past the last index used, or a null editor is left at the end.
		Editor[] editors = new Editor[16];
		initEditors(editors);

		editors[4] = new BooleanEditor(Messages.getString("TextCentered"), textCentered);
		// The font can only be picked from the names the font manager lists when the editors are
		// built.
		editors[5] = new ListEditor(Messages.getString("FontName"), fontName, UIModel.getFontManager().getList());
		editors[6] = new StringEditor(Messages.getString("Data"), data);
		editors[7] = new ColorEditor(Messages.getString("Color"), color);
		
		editors[8] = new AdapterEditor(Messages.getString("Adapter"), adapter);
		// The value adapter and the colour adapter use the same kind of editor, but they are
		// separate properties and are saved separately.
		editors[9] = new AdapterEditor(Messages.getString("ColorAdapter"), colorAdapter);
		
		editors[10] = new IntegerEditor(Messages.getString("Width"), width);
		editors[11] = new IntegerEditor(Messages.getString("Height"), height);
		editors[12] = new IntegerEditor(Messages.getString("MaxCharacters"), maxCharacters);
		editors[13] = new BooleanEditor(Messages.getString("DontDrawWhenZero"), dontDrawWhenZero);
		editors[14] = new BooleanEditor(Messages.getString("DontDrawWhenNegOne"), dontDrawWhenNegOne);
		editors[15] = new BooleanEditor(Messages.getString("EndAligned"), endAligned);

		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ScalarLabelDef>");
		super.writeXML(fout, indent);
		
		fontName.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		maxCharacters.writeXML(fout, indent + Main.getIndent());
		color.writeXML(fout, indent + Main.getIndent());
		
		adapter.writeXMLSpecial(fout, indent + Main.getIndent());
		colorAdapter.writeXMLSpecial(fout, indent + Main.getIndent());
		data.writeXMLSpecial(fout, indent + Main.getIndent());
		textCentered.writeXMLSpecial(fout, indent + Main.getIndent());
		dontDrawWhenZero.writeXMLSpecial(fout, indent + Main.getIndent());
		dontDrawWhenNegOne.writeXMLSpecial(fout, indent + Main.getIndent());
		endAligned.writeXMLSpecial(fout, indent + Main.getIndent());
		
		writeXMLLine(fout, indent, "</ScalarLabelDef>");
	}

}
