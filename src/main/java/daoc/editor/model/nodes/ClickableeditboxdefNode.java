/*
 * Models a clickable edit-box control definition with a template name, width, height and character
 * limit. loadChildren reads these four values from the element after the base fields. getEditors
 * exposes the same property objects for editing, and writeXML writes them back in the order they
 * were read.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class ClickableeditboxdefNode extends ControlNode {

	IntegerProperty width, height;

	StringProperty templateName;

	IntegerProperty maxCharacters;

	public ClickableeditboxdefNode() {
		super("ClickableEditBoxDef"); //$NON-NLS-1$
	}

	public ClickableeditboxdefNode(Element e) {
		super(e);
	}

	public int getMaxChars() {
		return maxCharacters.intValue();
	}

	@Override
    public String getName() {
		// The display name is the base control id followed by a fixed type label in parentheses.
		return controlId + " " + "(ClickableEditBox)"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
    protected void loadChildren(Element ce) {
		super.loadChildren(ce);
		templateName = new StringProperty(ce, "TemplateName"); //$NON-NLS-1$
		// Each integer property receives a number alongside its tag name: 200, 200 and 9999
		// respectively.
		width = new IntegerProperty(ce, "Width", 200); //$NON-NLS-1$
		height = new IntegerProperty(ce, "Height", 200); //$NON-NLS-1$
		maxCharacters = new IntegerProperty(ce, "MaxCharacters", 9999); //$NON-NLS-1$
	}

	public String getTemplate() {
		return templateName.toString();
	}

	public int getWidth() {
		return width.intValue();
	}

	public int getHeight() {
		return height.intValue();
	}

	@Override
    public Editor[] getEditors() {
		// This method fills only slots 4 to 7. Slots 0 to 3 are left to initEditors, which must
		// fill them or they stay null.
		Editor[] editors = new Editor[8];
		initEditors(editors);
		// The template is picked from edit-box templates, because the editor is restricted to
		// EditboxtemplateNode.
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), //$NON-NLS-1$
				templateName, EditboxtemplateNode.class);
		editors[5] = new IntegerEditor(Messages.getString("Width"), width); //$NON-NLS-1$
		editors[6] = new IntegerEditor(Messages.getString("Height"), height); //$NON-NLS-1$
		editors[7] = new IntegerEditor(Messages.getString("MaxCharacters"), //$NON-NLS-1$
				maxCharacters);
		return editors;
	}

	@Override
    public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ClickableEditBoxDef>"); //$NON-NLS-1$
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		maxCharacters.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</ClickableEditBoxDef>"); //$NON-NLS-1$
	}
}
