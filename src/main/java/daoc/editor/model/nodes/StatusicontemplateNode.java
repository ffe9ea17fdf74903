package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlStatusicondef;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TextureEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * <code>StatusicontemplateNode</code> handles the properties for the StatusIconTemplate Element 
 * defined by:
 * StatusIconTemplate Element
 * 
 * These Elements define the icons that are later used with the StatusIconDef Element and the
 * adapter selection.
 * 
 * The StatusIconTemplate Element look like:
 * <pre>
 * &lt;StatusIconTemplate TextureName="CSRBase1" TextureStart="282,33" Width="22" Height="17"&gt;
 *   &lt;StatusIconDef TemplateName="medComdBack" AdapterName="Catapult Unavailable" /&gt;
 * &lt;/StatusIconTemplate&gt;
 * </pre>
 * 
 * @see TemplateNode
 * @see TextureEditor
 * 
 */
public class StatusicontemplateNode extends TemplateNode {
	private StringProperty textureName;
	private IntegerProperty width, height, maxLevels;
	private BooleanProperty horizontal;
	private PointProperty textureStart;

	public StatusicontemplateNode() {
		super("StatusIconTemplate");
	}
	
	public StatusicontemplateNode(Element e) {
		super(e);
	}
	
	/**
	 * Initialize all of the properties from their respective XML Elements/tags stored in the initial
	 * element <code>e</code> from the parent class.
	 */
	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		textureName = new StringProperty(e, "TextureName");
		// Icons default to 16 by 16 when Width or Height is absent, and MaxLevels defaults to 1.
		width = new IntegerProperty(e, "Width", 16);
		height = new IntegerProperty(e, "Height", 16);
		maxLevels = new IntegerProperty(e, "MaxLevels", 1);
		horizontal = new BooleanProperty(e, "Horizontal");
		textureStart = new PointProperty(e, "TextureStart");
	}

	/**
	 * Returns the textureName.
	 */
	public String getTextureName() {
		return textureName.toString();
	}
	
	/**
	 * Returns the integer value for the width of the StatusIconTemplate Element
	 */
	public int getWidth() {
		return width.intValue();
	}

	/**
	 * Returns the integer value for the height of the StatusIconTemplate Element
	 */
	public int getHeight() {
		return height.intValue();
	}

	/**
	 * Returns the integer value maxLevels of the StatusIconTemplate Element
	 */
	public int getMaxLevels() {
		return maxLevels.intValue();
	}

	/**
	 * Returns whether or not the icons are horizontal.
	 */
	public boolean isHorizontal() {
		return horizontal.booleanValue();
	}
	
	/**
	 * Returns the PointProperty for the starting point for the first icon.
	 */
	public PointProperty getTextureStart() {
		// This returns the live property, not a copy. The TextureEditor and any caller changing it
		// alter what writeXML saves.
		return textureStart;
	}

	/**
	 * Returns the Editor array that will be used within the Inspector Panel.
	 */
	@Override
	public Editor[] getEditors() {
		// No initEditors call here, so the four editors fill slots 0 to 3 directly.
		Editor[] editors = new Editor[4];
		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new IntegerEditor(Messages.getString("MaxLevels"), maxLevels);
		editors[2] = new BooleanEditor(Messages.getString("Horizontal"), horizontal);
		// One TextureEditor handles the texture name, the icon width and height, and the first
		// icon's offset, since all four describe the same area of the texture.
		editors[3] = new TextureEditor(Messages.getString("Texture"), textureName, width, height,
									   new String[] { Messages.getString("FirstIconOffset") },
									   new PointProperty[] { textureStart });
		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<StatusIconTemplate>");
		super.writeXML(fout, indent);

		textureName.writeXML(fout, indent + Main.getIndent());
		textureStart.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		maxLevels.writeXML(fout, indent + Main.getIndent());
		horizontal.writeXML(fout, indent + Main.getIndent());
		
		writeXMLLine(fout, indent, "</StatusIconTemplate>");
	}

	@Override
	public ControlPanel createDefaultControl(JPanel parent) {
		// Only the template name is set. The adapter keeps whatever value a new StatusicondefNode
		// starts with.
		StatusicondefNode retval = new StatusicondefNode();
		retval.templateName.setValue(getName());
		return new ControlStatusicondef(parent, retval);
	}
}
