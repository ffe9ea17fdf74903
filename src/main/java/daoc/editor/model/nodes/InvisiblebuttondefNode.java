/*
 * Models an invisible button control with a label, a click event and a size. loadChildren reads
 * these from the XML element, the getters turn them into plain strings and ints, and getEditors
 * adds an editor for each one after the inherited editors. Unlike IconDef, writeXML writes all
 * four values every time, with no condition, inside an InvisibleButtonDef element.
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

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class InvisiblebuttondefNode extends ControlNode {
	private StringProperty label;
	private StringProperty onClickEvent;
	private IntegerProperty width, height;

	public InvisiblebuttondefNode() {
		super("InvisibleButtonDef");
	}

	public InvisiblebuttondefNode(Element e) {
		super(e);
	}

	@Override
	public String getName() {
		// The label's toString value fills the middle, so control id 3 with label "Close" reads "3
		// Close (Invisible Button)".
		return controlId + " " + this.label + " (Invisible Button)";
	}

	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		label = new StringProperty(e, "Label");
		onClickEvent = new StringProperty(e, "OnClickEvent");
		// A button with no Width or Height child gets 50 by 50.
		width = new IntegerProperty(e, "Width", 50);
		height = new IntegerProperty(e, "Height", 50);
	}

	public String getLabel() {
		return this.label.toString();
	}

	public String getOnClickEvent() {
		return this.onClickEvent.toString();
	}

	public int getWidth() {
		return this.width.intValue();
	}

	public int getHeight() {
		return this.height.intValue();
	}

	@Override
	public Editor[] getEditors() {
		// Slots 4 to 7 hold this class's editors, so the size of 8 must change along with them.
		Editor[] editors = new Editor[8];
		initEditors(editors);
		editors[4] = new StringEditor(Messages.getString("Label"), this.label);
		// The click event uses EventEditor rather than the plain StringEditor that IconDef uses
		// for the same property.
		editors[5] = new EventEditor(Messages.getString("OnClickEvent"),
				this.onClickEvent);
		editors[6] = new IntegerEditor(Messages.getString("Width"), this.width);
		editors[7] = new IntegerEditor(Messages.getString("Height"),
				this.height);
		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<InvisibleButtonDef>");
		super.writeXML(fout, indent);
		label.writeXML(fout, indent + Main.getIndent());
		onClickEvent.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</InvisibleButtonDef>");
	}
}
