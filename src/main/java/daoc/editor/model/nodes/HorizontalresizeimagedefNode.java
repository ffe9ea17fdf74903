/*
 * Represents a horizontal-resize image control definition: a control that names one
 * horizontal-resize image template and has its own width. loadChildren reads the template name and
 * width. getEditors adds editors for them after the inherited ones, and writeXML writes them back
 * after the inherited children. HorizontalresizeimagetemplateNode.createDefaultControl sets both
 * of the package-access fields directly on a newly built instance.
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

/**
 * Represents a &lthorizontalresizeimagedef&gt node
 *
 */
 
public class HorizontalresizeimagedefNode extends ControlNode {
    StringProperty templateName;
    IntegerProperty width;

    public HorizontalresizeimagedefNode() {
	super("HorizontalResizeImageDef"); //$NON-NLS-1$
    }

    public HorizontalresizeimagedefNode(Element e) {
	super(e);
    }

    /**
     * Concatenating the property uses its string form, for example "<controlId> <template>
     * (Horizontal Resize Image)".
     */
    public String getName() {
	return controlId + " " + templateName + " (Horizontal Resize Image)";   //$NON-NLS-1$ //$NON-NLS-2$
    }

    protected void loadChildren(Element e) {
	super.loadChildren(e);
	templateName = new StringProperty(e, "TemplateName"); //$NON-NLS-1$
	// The width defaults to 200 when the Width tag is absent.
	width = new IntegerProperty(e, "Width", 200);     //$NON-NLS-1$
    }

    public String getTemplate() {
	return templateName.toString();
    }

    public int getWidth() {
	return width.intValue();
    }

    /**
     * A six-slot array: initEditors fills slots 0–3, and this method adds the template choice
     * (restricted to horizontal-resize image templates) and the width.
     */
    public Editor[] getEditors() {
	Editor[] editors = new Editor[6];

	initEditors(editors);
	editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, HorizontalresizeimagetemplateNode.class); //$NON-NLS-1$
	editors[5] = new IntegerEditor(Messages.getString("Width"), width); //$NON-NLS-1$

	return editors;
    }

    /**
     * Writes the template name and then the width, one step deeper than the opening tag, after the
     * inherited children.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
	writeXMLLine(fout, indent, "<HorizontalResizeImageDef>");  //$NON-NLS-1$

	super.writeXML(fout, indent);
	templateName.writeXML(fout, indent + Main.getIndent());
	width.writeXML(fout, indent + Main.getIndent());
	writeXMLLine(fout, indent, "</HorizontalResizeImageDef>"); //$NON-NLS-1$
    }

}
