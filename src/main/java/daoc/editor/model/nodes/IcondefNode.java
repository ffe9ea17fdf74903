/*
 * Models an icon control, reading its icon, data, template, adapter, size, click and label
 * settings from an XML element. It exposes some of them through getters, builds property editors
 * for them and writes them back as an IconDef element. Every property object is created in
 * loadChildren, so getName, the getters, getEditors and writeXML all depend on that method having
 * run first. writeXML leaves out the optional settings while they are zero or empty.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class IcondefNode extends ControlNode {
	IntegerProperty iconId;
	IntegerProperty width, height;
	StringProperty data, templateName, adapterName;
	StringProperty onClickEvent, stateAdapterName, labelAdapterName;
	IntegerProperty hideLabel;

	public IcondefNode() {
		super("IconDef");
	}

	public IcondefNode(Element e) {
		super(e);
	}

	@Override
	public String getName() {
		// The properties are joined through their toString values, so control id 5, data "x" and
		// adapter "a" give "5 x a (Icon)".
		return controlId + " " + this.data + " " + this.adapterName + " (Icon)";
	}

	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		iconId = new IntegerProperty(e, "IconId", 0);
		data = new StringProperty(e, "Data");
		templateName = new StringProperty(e, "TemplateName");
		adapterName = new StringProperty(e, "AdapterName");
		width = new IntegerProperty(e, "Width", 0);
		height = new IntegerProperty(e, "Height", 0);
		onClickEvent = new StringProperty(e, "OnClickEvent");
		stateAdapterName = new StringProperty(e, "StateAdapterName");
		labelAdapterName = new StringProperty(e, "LabelAdapterName");
		// HideLabel defaults to 1 when the element lacks it, and it also comes back as 1 after a
		// save that leaves it out.
		hideLabel = new IntegerProperty(e, "HideLabel", 1);
	}

	public String getTemplateName() {
		return templateName.toString();
	}

	public String getData() {
		return data.toString();
	}

	public String getAdapterName() {
		return adapterName.toString();
	}

	public int getIconId() {
		return iconId.intValue();
	}

	@Override
	public Editor[] getEditors() {
		// This method fills slots 4 to 13, so the size must stay in step with it when an editor is
		// added or removed; initEditors is given the same array first.
		Editor[] editors = new Editor[14];
		initEditors(editors);
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"),
				templateName, IcontemplateNode.class);
		editors[5] = new AdapterEditor(Messages.getString("AdapterName"),
				adapterName);
		editors[6] = new IntegerEditor(Messages.getString("IconID"), iconId);
		editors[7] = new StringEditor(Messages.getString("Data"), data);
		editors[8] = new IntegerEditor(Messages.getString("Width"), width);
		editors[9] = new IntegerEditor(Messages.getString("Height"), height);
		// These four labels are literal text rather than Messages keys.
		editors[10] = new StringEditor("OnClickEvent", onClickEvent);
		editors[11] = new StringEditor("StateAdapterName", stateAdapterName);
		editors[12] = new StringEditor("LabelAdapterName", labelAdapterName);
		editors[13] = new IntegerEditor("Hide Label", hideLabel);
		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<IconDef>");
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		adapterName.writeXML(fout, indent + Main.getIndent());
		iconId.writeXML(fout, indent + Main.getIndent());
		data.writeXML(fout, indent + Main.getIndent());
		// Height is written only together with a non-zero width, so width 0 with height 20 saves
		// neither value, and both reload as their default of 0.
		if (width.intValue() != 0) {
			width.writeXML(fout, indent + Main.getIndent());
			height.writeXML(fout, indent + Main.getIndent());
		}
		if (!"".equals(onClickEvent.toString())) {
			onClickEvent.writeXML(fout, indent + Main.getIndent());
		}
		if (!"".equals(stateAdapterName.toString())) {
			stateAdapterName.writeXML(fout, indent + Main.getIndent());
		}
		// HideLabel is saved only when a label adapter is set; otherwise the element is left out
		// and reloads as 1.
		if (!"".equals(labelAdapterName.toString())) {
			labelAdapterName.writeXML(fout, indent + Main.getIndent());
			hideLabel.writeXML(fout, indent + Main.getIndent());
		}
		writeXMLLine(fout, indent, "</IconDef>");
	}
}
