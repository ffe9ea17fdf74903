/*
 * Models a button control. loadChildren reads the template, label, adapter, color adapter, click
 * events and label alignment after the base control properties. getEditors places editors for
 * these after the base editors, and writeXML writes them inside a ButtonDef element. Every field
 * except colorAdapter has package access, so ButtontemplateNode.createDefaultControl can set the
 * template name and label on a new button. getLabel prefers text supplied through the adapter
 * manager over the stored label.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.AlignEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Represents a UI control of type BUTTON
 */
public class ButtondefNode extends ControlNode {

	StringProperty templateName; // BUTTONTEMPLATE
	StringProperty label;
	StringProperty adapter;
	StringProperty onClickEvent; // BUTTONEVENT
	StringProperty onShiftClickEvent;
	AlignmentProperty labelAlignment;
	private StringProperty colorAdapter;

	public ButtondefNode() {
		super("ButtonDef");
	}

	public ButtondefNode(Element element) {
		super(element);
	}

	/**
	 * Uses the stored label rather than the adapter-resolved one from getLabel; control id btnOk
	 * with label OK gives "btnOk OK (Button)".
	 */
	public String getName() {
		return controlId + " " + label + " (Button)";
	}

	protected void loadChildren(Element element) {
		// The base control properties are loaded first, and then the button's own children are
		// read from the same element.
		super.loadChildren(element);
		templateName = new StringProperty(element, "TemplateName");
		label = new StringProperty(element, "Label");
		onClickEvent = new StringProperty(element, "OnClickEvent");
		onShiftClickEvent = new StringProperty(element, "OnShiftClickEvent");
        colorAdapter = new StringProperty(element, "ColorAdapter");
		adapter = new StringProperty(element, "Adapter");

        // When a LabelAlignment child exists it is read as given; otherwise the property is still
        // created, so writeXML and the editor never see null, and all seven alignment flags are
        // cleared.
        if( UIParser.getChild(element,"LabelAlignment")!=null){
            labelAlignment = new AlignmentProperty(element, "LabelAlignment");
        }else{
    		labelAlignment = new AlignmentProperty(element, "LabelAlignment");
            labelAlignment.setAlignment(false, false, false, false, false, false, false);
        }
	}

    public String getColorAdapter() {
        return colorAdapter.toString();
    }
    
	public String getTemplateName() {
		return templateName.toString();
	}

	/**
	 * Looks up the adapter name in the adapter manager; a non-null, non-empty result wins, and a
	 * null or empty result falls back to the stored label.
	 */
	public String getLabel() {
		String adapterString = UIModel.getAdapterManager().getProperty(
				adapter.toString());
		if (adapterString != null && adapterString.length() > 0) {
			return adapterString;
		}
		return label.toString();
	}

	public AlignmentProperty getLabelAlignment() {
		return labelAlignment;
	}

	/**
	 * Eleven slots: initEditors runs first, then this method fills slots 4 to 10, leaving slots 0
	 * to 3 to initEditors.
	 */
	public Editor[] getEditors() {
		Editor[] editors = new Editor[11];

		initEditors(editors);

		editors[4] = new TemplateEditor(Messages.getString("Template"),
				templateName, ButtontemplateNode.class);
		editors[5] = new AdapterEditor(Messages.getString("Adapter"), adapter);
		editors[6] = new StringEditor(Messages.getString("Label"), label);
        editors[7] = new AdapterEditor(Messages.getString("ColorAdapter"),
                    colorAdapter);
		editors[8] = new EventEditor(Messages.getString("OnClickEvent"),
				onClickEvent);
		editors[9] = new EventEditor(Messages.getString("OnShiftClickEvent"),
				onShiftClickEvent);
		editors[10] = new AlignEditor(Messages.getString("TextAlignment"),
				labelAlignment);
		return editors;
	}

	/**
	 * Writes the opening tag at indent, then the base properties via super, then the button's
	 * children one level deeper, with the label alignment last.
	 */
	public void writeXML(Writer fout, int indent) throws IOException {

		writeXMLLine(fout, indent, "<ButtonDef>");
		super.writeXML(fout, indent);

		templateName.writeXML(fout, indent + Main.getIndent());
		
		label.writeXMLSpecial(fout, indent + Main.getIndent());
		adapter.writeXMLSpecial(fout, indent + Main.getIndent());
        colorAdapter.writeXMLSpecial(fout, indent + Main.getIndent());
		
		onClickEvent.writeXMLSpecial(fout, indent + Main.getIndent());
		onShiftClickEvent.writeXMLSpecial(fout, indent + Main.getIndent());
		labelAlignment.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</ButtonDef>");
	}
}
