/*
 * Model node for a dockable icon control. It adds one template-name property to the shared control
 * properties and layers its load, editor and XML-write steps on ControlNode's.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlDockableicondef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * This represents a Dockableicondef-Control
 * 
 * 
 */
public class DockableicondefNode extends ControlNode {

	StringProperty templateName;

	public DockableicondefNode() {
		super("DockableIconDef"); //$NON-NLS-1$
	}

	public DockableicondefNode(Element e) {
		super(e);
	}

	@Override
	public String getName() {
		return controlId + " " + templateName + " " //$NON-NLS-1$ //$NON-NLS-2$
				+ " (Dockable Icon)"; //$NON-NLS-1$
	}

	public String getTemplateName() {
		return templateName.toString();
	}

	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);

		templateName = new StringProperty(e, "Icontemplatename"); //$NON-NLS-1$
	}

	@Override
	public Editor[] getEditors() {
		Editor[] editors = new Editor[5];

		initEditors(editors);

		editors[4] = (new TemplateEditor(
				Messages.getString("TemplateName"), templateName, IcontemplateNode.class)); //$NON-NLS-1$

		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<DockableIconDef>"); //$NON-NLS-1$
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</DockableIconDef>"); //$NON-NLS-1$
	}

	/**
	 * Builds a fresh node rather than a copy of this one; only its template name is preset before
	 * it is wrapped in a ControlDockableicondef.
	 */
	public ControlPanel createDefaultControl(JPanel parent) {
		DockableicondefNode retval = new DockableicondefNode();
		retval.templateName.setValue(getTemplateName());
		return new ControlDockableicondef(parent, retval);
	}

}
