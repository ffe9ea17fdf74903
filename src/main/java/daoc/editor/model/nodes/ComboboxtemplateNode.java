/*
 * Models a combo-box template that is composed of other templates referenced by name: a down
 * button and a label button taken from button templates, and a menu taken from menu templates,
 * plus a menu offset. loadChildren reads these values, getEditors lets each reference be picked
 * from templates of the matching type, and writeXML writes them back in load order.
 * createDefaultControl creates a combo-box definition bound to this template.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlComboboxdef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * <ComboBoxTemplate> node
 */
public class ComboboxtemplateNode extends TemplateNode {
	private PointProperty menuOffset;

	private StringProperty downButtonTemplate;

	private StringProperty labelButtonTemplate;

	private StringProperty menuTemplate;

	/**
	 * Create the element node
	 */
	public ComboboxtemplateNode() {
		super("ComboboxTemplate"); //$NON-NLS-1$
	}

	/**
	 * Create the element and parse children
	 * 
	 * @param e
	 */
	public ComboboxtemplateNode(Element e) {
		super(e);
	}

	@Override
    protected void loadChildren(Element ce) {
		super.loadChildren(ce);
		// The tag is read as "Menuoffset" with a lower-case o, so XML that spells it differently
		// does not match this name.
		menuOffset = new PointProperty(ce, "Menuoffset"); //$NON-NLS-1$
		downButtonTemplate = new StringProperty(ce, "DownButtonTemplate"); //$NON-NLS-1$
		labelButtonTemplate = new StringProperty(ce, "LabelButtonTemplate"); //$NON-NLS-1$
		menuTemplate = new StringProperty(ce, "MenuTemplate"); //$NON-NLS-1$
	}

	public PointProperty getMenuOffset() {
		return menuOffset;
	}

	public String getDownButtonTemplate() {
		return downButtonTemplate.toString();
	}

	public String getLabelButtonTemplate() {
		return labelButtonTemplate.toString();
	}

	public String getMenuTemplate() {
		return menuTemplate.toString();
	}

	@Override
    public Editor[] getEditors() {
		// Slot 0 edits the template's own name. Each TemplateEditor is restricted to one template
		// class, so the button references can only point at button templates and the menu
		// reference can only point at menu templates.
		Editor[] editors = new Editor[5];
		editors[0] = new StringEditor(Messages.getString("Name"), tname); //$NON-NLS-1$
		editors[1] = new PointEditor(Messages.getString("MenuOffset"), menuOffset); //$NON-NLS-1$
		editors[2] = new TemplateEditor(Messages.getString("DownButton"), //$NON-NLS-1$
				downButtonTemplate, ButtontemplateNode.class);
		editors[3] = new TemplateEditor(Messages.getString("LabelButton"), //$NON-NLS-1$
				labelButtonTemplate, ButtontemplateNode.class);
		editors[4] = new TemplateEditor(Messages.getString("Menu"), //$NON-NLS-1$
				menuTemplate, MenutemplateNode.class);
		return editors;
	}

	/**
	 * Write the element and its children
	 * 
	 * @param fout
	 * @param indent
	 * 
	 * @throws IOException
	 */
	@Override
    public void writeXML(Writer fout, int indent) throws IOException {
		// The children are written in the same order loadChildren reads them, after the base-class
		// output.
		writeXMLLine(fout, indent, "<ComboBoxTemplate>");
		super.writeXML(fout, indent);
		menuOffset.writeXML(fout, indent + Main.getIndent());
		downButtonTemplate.writeXML(fout, indent + Main.getIndent());
		labelButtonTemplate.writeXML(fout, indent + Main.getIndent());
		menuTemplate.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</ComboBoxTemplate>");
	}

	@Override
    public ControlPanel createDefaultControl(JPanel parent) {
		ComboboxdefNode retval = new ComboboxdefNode();
		// Only the template reference is set. Every other field of the definition keeps whatever
		// its no-argument constructor leaves.
		retval.templateName.setValue(getName());
		return new ControlComboboxdef(parent, retval);
	}
}
