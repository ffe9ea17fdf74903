/*
 * Models a checkbox control with a template, an adapter, a text adapter, a data string, a label
 * width and a click event. These are loaded after the base control properties and written inside a
 * CheckBoxDef element. getName uses the data string to identify the control, and getEditors places
 * the six checkbox editors after the base ones.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Represents a UI control of type 'checkbox'
 */
public class CheckboxdefNode extends ControlNode {

	StringProperty templateName;
	StringProperty adapterName;
	StringProperty textAdapterName;
	StringProperty data;
	StringProperty onClickEvent;
	IntegerProperty labelWidth;

	public CheckboxdefNode() {
		super("CheckBoxDef");
	}

	public CheckboxdefNode(Element element) {
		super(element);
	}

	/**
	 * The data string identifies the control; id cb1 with data ShowHelm gives "cb1 ShowHelm
	 * (Checkbox)".
	 */
	public String getName() {
		return controlId + " " + data + " (Checkbox)";
	}

	protected void loadChildren(Element element) {
		super.loadChildren(element);

		templateName = new StringProperty(element, "TemplateName");
		adapterName = new StringProperty(element, "AdapterName");
		textAdapterName = new StringProperty(element, "TextAdapterName");
		data = new StringProperty(element, "Data");
		// 100 is passed as the label width's third argument, alongside the element and child name.
		labelWidth = new IntegerProperty(element, "LabelWidth", 100);
		onClickEvent = new StringProperty(element, "OnClickEvent");
	}

	public String getTemplateName() {
		return templateName.toString();
	}

	public String getAdapterName() {
		return adapterName.toString();
	}

	public String getTextAdapterName() {
		return textAdapterName.toString();
	}

	public String getData() {
		return data.toString();
	}

	public int getLabelWidth() {
		return labelWidth.intValue();
	}

	/**
	 * Ten slots: initEditors runs first, then slots 4 to 9 hold data, template, adapter, text
	 * adapter, label width and click event, in that order.
	 */
	public Editor[] getEditors() {
		Editor[] editors = new Editor[10];

		initEditors(editors);

		editors[4] = new StringEditor(Messages.getString("Data"), data);
		editors[5] = new TemplateEditor(Messages.getString("TemplateName"),
				templateName, CheckboxtemplateNode.class);
		editors[6] = new AdapterEditor(Messages.getString("AdapterName"),
				adapterName);
		editors[7] = new AdapterEditor(Messages
				.getString("TextAdapterName"), textAdapterName);
		editors[8] = new IntegerEditor(Messages.getString("LabelWidth"),
				labelWidth);
		editors[9] = new EventEditor(Messages.getString("OnClickEvent"),
				onClickEvent);

		return editors;
	}

	/**
	 * Writes the base properties and then the checkbox children one level deeper, in load order;
	 * only the click event is guarded by a null check.
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<CheckBoxDef>");
		super.writeXML(fout, indent);

		templateName.writeXML(fout, indent + Main.getIndent());
		adapterName.writeXML(fout, indent + Main.getIndent());
		textAdapterName.writeXML(fout, indent + Main.getIndent());
		data.writeXML(fout, indent + Main.getIndent());
		labelWidth.writeXML(fout, indent + Main.getIndent());
		if (onClickEvent != null) {
			onClickEvent.writeXML(fout, indent + Main.getIndent());
		}

		writeXMLLine(fout, indent, "</CheckBoxDef>");
	}
}
