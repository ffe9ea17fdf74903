/*
 * Model node for an edit box control. It adds a template reference, an adapter name, width, height
 * and a character limit to the shared control properties. The fields are package-visible so that
 * EditboxtemplateNode.createDefaultControl can preset them on a new node before wrapping it in a
 * control panel.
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

/**
 * This represents a Editboxdef-Control
 * 
 * 
 */
public class EditboxdefNode extends ControlNode {

	StringProperty templateName;

	IntegerProperty width;

	IntegerProperty height;

	StringProperty adapterName;

	IntegerProperty maxCharacters;

	public EditboxdefNode() {
		super("EditBoxDef"); //$NON-NLS-1$
	}

	public EditboxdefNode(Element e) {
		super(e);
	}

	public int getMaxChars() {
		return maxCharacters.intValue();
	}

	@Override
	public String getName() {
		return controlId + " " + adapterName + " (Editbox)"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);

		// The three integer properties get 200, 200 and 9999 as their third constructor argument.
		// The 9999 matches the limit that EditboxtemplateNode.createDefaultControl sets on new
		// edit boxes.
		templateName = new StringProperty(e, "TemplateName"); //$NON-NLS-1$
		adapterName = new StringProperty(e, "AdapterName"); //$NON-NLS-1$
		width = new IntegerProperty(e, "Width", 200); //$NON-NLS-1$
		height = new IntegerProperty(e, "Height", 200); //$NON-NLS-1$
		maxCharacters = new IntegerProperty(e, "MaxCharacters", 9999); //$NON-NLS-1$
	}

	public String getTemplate() {
		return templateName.toString();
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
		Editor[] editors = new Editor[9];

		initEditors(editors);

		editors[4] = (new TemplateEditor(Messages.getString("TemplateName"),
				templateName, EditboxtemplateNode.class));
		editors[5] = (new AdapterEditor(Messages.getString("AdapterName"), //$NON-NLS-1$
				adapterName));
		editors[6] = (new IntegerEditor(Messages.getString("Width"), width)); //$NON-NLS-1$
		editors[7] = (new IntegerEditor(Messages.getString("Height"), height)); //$NON-NLS-1$
		editors[8] = (new IntegerEditor(Messages.getString("MaxCharacters"), //$NON-NLS-1$
				maxCharacters));

		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<EditBoxDef>"); //$NON-NLS-1$
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		adapterName.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		maxCharacters.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</EditBoxDef>"); //$NON-NLS-1$
	}

}
