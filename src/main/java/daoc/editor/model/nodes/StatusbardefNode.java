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
 * <code>StatusbardefNode</code> represents the StatusBarDef Element in the XML files.
 * StatusBarDef Elements look like:
 * <pre>
 * &lt;StatusBarDef TemplateName="playerStatBar" AdapterName="Player Morale" Width="303" /&gt;
 * </pre>
 * 
 * @see ControlNode
 * @see StatusbartemplateNode
 *
 */
public class StatusbardefNode extends ControlNode {
	/**
	 * These fields are package-private so StatusbartemplateNode.createDefaultControl can set them
	 * on a freshly made node. That only works if the no-argument constructor has already created
	 * the properties.
	 */
	StringProperty templateName, adapterName;
	IntegerProperty width;
	
	public StatusbardefNode() {
		super("StatusBarDef");
	}
	
	public StatusbardefNode(Element e) {
		super(e);
	}

	/**
	 * Returns the ID, the adapter property as defined by the ControlNode
	 * class and a user friendly (Statusbar) indicator.
	 */
	@Override
	public String getName() {
		return controlId + " " + adapterName + " (Statusbar)";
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
		// Width falls back to 200 when the attribute is absent.
		width = new IntegerProperty(e, "Width", 200);
	}

	/**
	 * Returns the name of the template.
	 */
	public String getTemplate() {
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
	 * Returns the integer value for the width of the status bar control.
	 */
	public int getWidth() {
		return width.intValue();
	}

	/**
	 * Returns the Editor array that will be used within the Inspector Panel.
	 */
	@Override
	public Editor[] getEditors() {
		// Slots 0 to 3 come from initEditors. The template, adapter and width editors take 4 to 6.
		Editor[] editors = new Editor[7];
		initEditors(editors);

		// Template choices are limited to StatusbartemplateNode entries, which hold the height and
		// the bar images this template name points at.
		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, StatusbartemplateNode.class);
		editors[5] = new AdapterEditor(Messages.getString("AdapterName"), adapterName);
		editors[6] = new IntegerEditor(Messages.getString("Width"), width);
		
		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<StatusBarDef>");
		super.writeXML(fout, indent);
		
		templateName.writeXML(fout, indent + Main.getIndent());
		adapterName.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());

		writeXMLLine(fout, indent, "</StatusBarDef>");
	}


}
