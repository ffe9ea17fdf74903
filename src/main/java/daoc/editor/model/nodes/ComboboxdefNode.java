/*
 * Models a combo-box control definition that holds a template name, an on-change event name and an
 * adapter name, all read by loadChildren. Only the template name gets an editor, while the event
 * and adapter are kept so that writeXML can write them back.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class ComboboxdefNode extends ControlNode {
	StringProperty templateName;

	StringProperty onChangeEvent;

	StringProperty adapterName;

	public ComboboxdefNode() {
		super("ComboBoxDef"); //$NON-NLS-1$
	}

	public ComboboxdefNode(Element e) {
		super(e);
	}

	@Override
    public String getName() {
		// adapterName is a property object, so its toString text is placed between the control id
		// and the type label.
		return controlId + " " + adapterName + " " + "(Combobox)"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
    protected void loadChildren(Element ce) {
		super.loadChildren(ce);
		templateName = new StringProperty(ce, "TemplateName"); //$NON-NLS-1$
		onChangeEvent = new StringProperty(ce, "OnChangeEvent"); //$NON-NLS-1$
		adapterName = new StringProperty(ce, "AdapterName"); //$NON-NLS-1$
	}

	public String getTemplateName() {
		return templateName.toString();
	}

	public String getOnChangeEvent() {
		return onChangeEvent.toString();
	}

	public String getAdapterName() {
		return adapterName.toString();
	}

	@Override
    public Editor[] getEditors() {
		// Only slot 4 is set here, and slots 0 to 3 come from initEditors. onChangeEvent and
		// adapterName have no editor, so they can only change through the XML file.
		Editor[] editors = new Editor[5];
		initEditors(editors);
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), //$NON-NLS-1$
				templateName, ComboboxtemplateNode.class);
		return editors;
	}

	@Override
    public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ComboBoxDef>"); //$NON-NLS-1$
		// After the base fields, TemplateName follows inside the element, then the event and
		// adapter when they are set.
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		onChangeEvent.writeXMLSpecial(fout, indent + Main.getIndent());
		adapterName.writeXMLSpecial(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</ComboBoxDef>"); //$NON-NLS-1$
	}
}
