/*
 * Models a compass control definition with a template name, adapter name, width and height, read
 * by loadChildren after the base fields. getEditors exposes each of these, with the template
 * restricted to compass control templates. writeXML writes them back in load order.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class CompasscontroldefNode extends ControlNode {
	StringProperty templateName;

	StringProperty adapterName;

	IntegerProperty width, height;

	public CompasscontroldefNode() {
		super("CompassControlDef"); //$NON-NLS-1$
	}

	public CompasscontroldefNode(Element e) {
		super(e);
	}

	@Override
    public String getName() {
		// No space is placed before the label, so a control id "c1" with adapter "Foo" gives "c1
		// Foo(Compass Control)".
		return controlId + " " + adapterName //$NON-NLS-1$
				+ "(Compass Control)"; //$NON-NLS-1$
	}

	@Override
    protected void loadChildren(Element ce) {
		super.loadChildren(ce);
		templateName = new StringProperty(ce, "TemplateName"); //$NON-NLS-1$
		adapterName = new StringProperty(ce, "AdapterName"); //$NON-NLS-1$
		// The width is built with 64 and the height with 32 passed alongside their tag names.
		width = new IntegerProperty(ce, "Width", 64); //$NON-NLS-1$
		height = new IntegerProperty(ce, "Height", 32); //$NON-NLS-1$
	}

	public String getTemplateName() {
		return templateName.toString();
	}

	public String getAdapterName() {
		return adapterName.toString();
	}

	@Override
	public String getAdapter() {
		return adapterName.toString();
	}

	public int getWidth() {
		return width.intValue();
	}

	public int getHeight() {
		return height.intValue();
	}

	@Override
    public Editor[] getEditors() {
		// Slots 4 to 7 are filled here. Slots 0 to 3 are left to initEditors.
		Editor[] editors = new Editor[8];
		initEditors(editors);
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), //$NON-NLS-1$
				templateName, CompasscontroltemplateNode.class);
		editors[5] = new AdapterEditor(Messages.getString("AdapterName"), //$NON-NLS-1$
				adapterName);
		editors[6] = new IntegerEditor(Messages.getString("Width"), width); //$NON-NLS-1$
		editors[7] = new IntegerEditor(Messages.getString("Height"), height); //$NON-NLS-1$
		return editors;
	}

	@Override
    public void writeXML(Writer fout, int indent) throws IOException {
		// Base output comes first, then template, adapter, width and height, matching the order in
		// loadChildren.
		writeXMLLine(fout, indent, "<CompassControlDef>"); //$NON-NLS-1$
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		adapterName.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</CompassControlDef>"); //$NON-NLS-1$
	}
}
