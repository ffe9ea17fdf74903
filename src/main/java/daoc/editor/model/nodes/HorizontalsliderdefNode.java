/*
 * Represents a horizontal slider control definition: a slider template name, a width, a tick
 * count, a click event and an adapter name. loadChildren reads these, getEditors appends them
 * after the inherited editors, and writeXML writes them in its own fixed order.
 * HorizontalslidertemplateNode.createDefaultControl sets width and templateName directly, because
 * these fields have package access.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Represents a &lthorizontalsliderdef&gt node
 *
 */
 
public class HorizontalsliderdefNode extends ControlNode {
	IntegerProperty numticks;
	IntegerProperty width;
	StringProperty templateName;
	StringProperty onClickEvent;
	StringProperty adapterName;

	public HorizontalsliderdefNode() {
		super("HorizontalSliderDef"); //$NON-NLS-1$
	}

	public HorizontalsliderdefNode(Element e) {
		super(e);
	}

	/**
	 * Concatenating the property uses its string form, for example "<controlId> <template>
	 * (HSlider)".
	 */
	public String getName() {
		return controlId + " " + templateName + " (HSlider)"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * When the tags are absent, Width defaults to 135 and Numticks to 100. Tag names are matched
	 * exactly as written, including "Templatename" and "Adaptername".
	 */
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		templateName = new StringProperty(e, "Templatename"); //$NON-NLS-1$
		width = new IntegerProperty(e, "Width", 135); //$NON-NLS-1$
		numticks = new IntegerProperty(e, "Numticks", 100); //$NON-NLS-1$
		onClickEvent = new StringProperty(e, "OnClickEvent"); //$NON-NLS-1$
		adapterName = new StringProperty(e, "Adaptername"); //$NON-NLS-1$
	}

	public String getTemplate() {
		return templateName.toString();
	}

	public int getWidth() {
		return width.intValue();
	}

	/**
	 * Slots 0–3 come from initEditors and slots 4–8 are filled here. The template editor only
	 * accepts HorizontalslidertemplateNode instances.
	 */
	public Editor[] getEditors() {
		Editor[] editors = new Editor[9];

		initEditors(editors);
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), //$NON-NLS-1$
				templateName, HorizontalslidertemplateNode.class);
		editors[5] = new IntegerEditor(Messages.getString("Width"), width); //$NON-NLS-1$
		editors[6] = new IntegerEditor(Messages.getString("Numticks"), numticks); //$NON-NLS-1$
		editors[7] = new EventEditor(Messages.getString("OnClickEvent"), onClickEvent); //$NON-NLS-1$
		editors[8] = new StringEditor(Messages.getString("Adaptername"), //$NON-NLS-1$
				adapterName);

		return editors;
	}

	/**
	 * The children are written in the order adapter name, width, tick count, click event, template
	 * name, after the inherited children.
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<HorizontalSliderDef>");  //$NON-NLS-1$

		super.writeXML(fout, indent);

		adapterName.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		numticks.writeXML(fout, indent + Main.getIndent());
		onClickEvent.writeXML(fout, indent + Main.getIndent());
		templateName.writeXML(fout, indent + Main.getIndent());

		writeXMLLine(fout, indent, "</HorizontalSliderDef>"); //$NON-NLS-1$
	}

	/**
	 * @return Returns the numticks.
	 */
	public IntegerProperty getNumticks() {
		return numticks;
	}
}
