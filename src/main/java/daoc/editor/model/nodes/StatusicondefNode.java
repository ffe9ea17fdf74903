package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * <code>StatusicondefNode</code> represents the StatusIconDef XML Element
 * that defines the status icons used by Dark Age of Camelot.
 * 
 * The StatusIconDef Element looks like:
 * <pre>
 *  &lt;StatusIconDef TemplateName="medComdBack" AdapterName="Catapult Unavailable" /&gt;
 * </pre>
 * 
 * @see ControlNode
 *
 */
public class StatusicondefNode extends ControlNode {
	/**
	 * These fields are package-private so StatusicontemplateNode.createDefaultControl can set the
	 * template name on a new node.
	 */
	StringProperty templateName, adapterName;
	
	public StatusicondefNode() {
		super("StatusIconDef");
	}
	
	public StatusicondefNode(Element e) {
		super(e);
	}

	/**
	 * Returns the ID, the adapter property as defined by the ControlNode
	 * class and a user friendly (Status Icon) indicator.
	 */
	@Override
	public String getName() {
		// Only the id and adapter appear here. Two icons that differ only in template get the same
		// name.
		return controlId + " " + adapterName + " (Status Icon)";
	}

	/**
	 * Initialize all of the properties from their respective XML Elements/tags stored in the initial
	 * element <code>e</code> from the parent class.
	 */
	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		
		templateName = new StringProperty(e, "TemplateName");
		adapterName = new StringProperty(e, "AdapterName");
	}

	/**
	 * Returns the string value of the <code>templateName</code> instance data member
	 */
	public String getTemplateName() {
		return templateName.toString();
	}
	
	/**
	 * Returns the adapter value used to correctly display the data value in the UI.
	 */
	@Override
	public String getAdapter() {
		return adapterName.toString();
	}
	
	/**
	 * Returns the Editor array that will be used within the Inspector Panel.
	 */
	@Override
	public Editor[] getEditors() {
		// Slots 0 to 3 come from initEditors. The template and adapter editors take 4 and 5.
		Editor[] editors = new Editor[6];
		
		initEditors(editors);
		
		// Template choices are limited to StatusicontemplateNode entries.
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, StatusicontemplateNode.class);
		editors[5] = new AdapterEditor(Messages.getString("AdapterName"), adapterName);
	
		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<StatusIconDef>");
		super.writeXML(fout, indent);
		
		templateName.writeXML(fout, indent + Main.getIndent());
		adapterName.writeXML(fout, indent + Main.getIndent());
		
		writeXMLLine(fout, indent, "</StatusIconDef>");
	}
}
