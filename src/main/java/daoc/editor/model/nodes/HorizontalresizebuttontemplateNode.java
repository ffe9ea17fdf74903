/*
 * Represents one horizontal-resize button template: a height, a nested Font group (name and four
 * colours), and five texture slots that each name a horizontal-resize image template. loadChildren
 * fills every property from the template element, and loadFont reads the Font child element. After
 * that, the getters, getEditors and writeXML all work on the same property objects, since none of
 * them reassigns a field. writeXML writes Height, then the Font block one level deeper, then the
 * five texture references. createDefaultControl builds a new button def that names this template
 * and wraps it in a preview control.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlHorizontalresizebuttondef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * Represents a &lthorizontalresizebuttontemplate&gt node
 *
 */
 
public class HorizontalresizebuttontemplateNode extends TemplateNode {
    /**
     * Read from the Height child; when it is absent the default is 16.
     */
    private IntegerProperty height;

    /**
     * These four colours and the font name come from the nested Font element, not from the
     * template element itself.
     */
    private StringProperty fontName;
    private ColorProperty colNormal;
    private ColorProperty colPressed;
    private ColorProperty colHighlight;
    private ColorProperty colDisabled;

    /**
     * Each texture slot stores the name of another template; getEditors limits the choice to
     * HorizontalresizeimagetemplateNode instances.
     */
    private StringProperty texNormal;
    private StringProperty texPressed;
    private StringProperty texNormalHighlight;
    private StringProperty texPressedHighlight;
    private StringProperty texDisabled;

    public HorizontalresizebuttontemplateNode() {
	super("HorizontalResizeButtonTemplate");  //$NON-NLS-1$
    }

    public HorizontalresizebuttontemplateNode(Element e) {
	super(e);
    }

    /**
     * The superclass loads its own children first, and then this node's properties are read from
     * the same element.
     */
    protected void loadChildren(Element e) {
	super.loadChildren(e);
	height = new IntegerProperty(e, "Height", 16); //$NON-NLS-1$
	// UIParser.getChild picks out the Font child, so loadFont reads its Name and colour tags
	// relative to that element.
	loadFont(UIParser.getChild(e, "Font")); //$NON-NLS-1$

	texNormal = new StringProperty(e, "Normal"); //$NON-NLS-1$
	texPressed = new StringProperty(e, "Pressed"); //$NON-NLS-1$
	texNormalHighlight = new StringProperty(e, "NormalHighlit"); //$NON-NLS-1$
	texPressedHighlight = new StringProperty(e, "PressedHighlit"); //$NON-NLS-1$
	texDisabled = new StringProperty(e, "Disabled"); //$NON-NLS-1$
    }

    /**
     * Here e is the Font child element, so "Name" is the font name and not the template name.
     */
    private void loadFont(Element e) {
	fontName = new StringProperty(e, "Name"); //$NON-NLS-1$

	colNormal = new ColorProperty(e, "ColorNormal"); //$NON-NLS-1$
	colPressed = new ColorProperty(e, "ColorPressed"); //$NON-NLS-1$
	colHighlight = new ColorProperty(e, "ColorHighlit"); //$NON-NLS-1$
	colDisabled = new ColorProperty(e, "ColorDisabled"); //$NON-NLS-1$
    }

    // c is the property id of a font color (normal, highlight, pressed, disabled)
    public Color getColor(int c) {
	// The numeric id picks a colour: getColor(15) returns the highlight colour and getColor(19)
	// the disabled colour, while an id such as 17 falls to default and returns null.
	switch (c) {
	case 14:
	    return colNormal.getColor();
	case 15:
	    return colHighlight.getColor();
	case 16:
	    return colPressed.getColor();
	case 19:
	    return colDisabled.getColor();
	default:
	    return null;
	}
    }

    public int getHeight() {
	return height.intValue();
    }

    public String getFontName() {
	return fontName.toString();
    }

    /**
     * Builds a fixed array of 12 editors, in a different order from writeXML. Slot 0 edits tname,
     * which this class never assigns itself. The font is a choice from the list returned by the
     * font manager, and slots 7–11 each accept only a horizontal-resize image template.
     */
    public Editor[] getEditors() {
	Editor[] editors = new Editor[12];

	editors[0] = new StringEditor(Messages.getString("Name"), tname); //$NON-NLS-1$
	editors[1] = new ListEditor(Messages.getString("Font"), fontName, UIModel.getFontManager().getList()); //$NON-NLS-1$
	editors[2] = new ColorEditor(Messages
		.getString("FontColorNormal"), colNormal); //$NON-NLS-1$
	editors[3] = new ColorEditor(Messages
		.getString("FontColorPressed"), colPressed); //$NON-NLS-1$
	editors[4] = new ColorEditor(Messages
		.getString("FontColorHighlit"), colHighlight); //$NON-NLS-1$
	editors[5] = new ColorEditor(Messages
		.getString("FontColorDisabled"), colDisabled); //$NON-NLS-1$
	editors[6] = new IntegerEditor(Messages.getString("Height"), height); //$NON-NLS-1$
	editors[7] = new TemplateEditor(Messages.getString("Normal"), texNormal, //$NON-NLS-1$
		HorizontalresizeimagetemplateNode.class);
	editors[8] = new TemplateEditor(Messages.getString("Pressed"), texPressed, //$NON-NLS-1$
		HorizontalresizeimagetemplateNode.class);
	editors[9] = new TemplateEditor(Messages.getString("NormalHighlit"),texNormalHighlight, //$NON-NLS-1$
		HorizontalresizeimagetemplateNode.class);
	editors[10] = new TemplateEditor(Messages.getString("PressedHighlit"),texPressedHighlight, //$NON-NLS-1$
		HorizontalresizeimagetemplateNode.class);
	editors[11] = new TemplateEditor(Messages.getString("Disabled"), texDisabled, //$NON-NLS-1$
		HorizontalresizeimagetemplateNode.class);

	return editors;
    }

    /**
     * The super call writes the inherited children between the opening tag and Height, at the
     * indent that writeXML receives.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
	writeXMLLine(fout, indent, "<HorizontalResizeButtonTemplate>"); //$NON-NLS-1$
	super.writeXML(fout, indent);
	height.writeXML(fout, indent + Main.getIndent());

	// With a step of s, the Font tags sit at indent+s and their members at indent+2s.
	indent = indent + Main.getIndent();
	writeXMLLine(fout, indent, "<Font>"); //$NON-NLS-1$
	fontName.writeXML(fout, indent + Main.getIndent());
	colNormal.writeXML(fout, indent + Main.getIndent());
	colPressed.writeXML(fout, indent + Main.getIndent());
	colHighlight.writeXML(fout, indent + Main.getIndent());
	colDisabled.writeXML(fout, indent + Main.getIndent());
	writeXMLLine(fout, indent, "</Font>"); //$NON-NLS-1$
	// Restoring indent here puts the texture references at indent+s, the same depth as Height, and
	// puts the closing tag at the caller's indent.
	indent = indent - Main.getIndent();

	texNormal.writeXML(fout, indent + Main.getIndent());
	texPressed.writeXML(fout, indent + Main.getIndent());
	texNormalHighlight.writeXML(fout, indent + Main.getIndent());
	texPressedHighlight.writeXML(fout, indent + Main.getIndent());
	texDisabled.writeXML(fout, indent + Main.getIndent());
	writeXMLLine(fout, indent, "</HorizontalResizeButtonTemplate>"); //$NON-NLS-1$
    }

    /**
     * The preview control gets 80% of the parent's width, truncated: a 333-pixel parent gives
     * (int) 266.4 = 266. The label is cleared and the template name is set to this template's
     * name.
     */
    public ControlPanel createDefaultControl(JPanel parent) {
	HorizontalresizebuttondefNode retval = new HorizontalresizebuttondefNode();
	retval.templateName.setValue(getName());
	retval.label.setValue(""); //$NON-NLS-1$
	retval.setWidth((int) (parent.getWidth() * 0.8));
	return new ControlHorizontalresizebuttondef(parent, retval);
    }

    /**
     * @return Returns the texDisabled.
     */
    public StringProperty getTexDisabled() {
	return texDisabled;
    }

    /**
     * @return Returns the texNormal.
     */
    public StringProperty getTexNormal() {
	return texNormal;
    }

    /**
     * @return Returns the texNormalHighlight.
     */
    public StringProperty getTexNormalHighlight() {
	return texNormalHighlight;
    }

    /**
     * @return Returns the texPressed.
     */
    public StringProperty getTexPressed() {
	return texPressed;
    }

    /**
     * @return Returns the texPressedHighlight.
     */
    public StringProperty getTexPressedHighlight() {
	return texPressedHighlight;
    }
}
