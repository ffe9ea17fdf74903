/*
 * Models a control that shows a named canvas. Its only own property, CanvasName, is read from the
 * XML element after the common control properties, picked in the inspector from the canvas
 * manager's list, and written back inside a StaticFileImageDef element.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.ListEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

public class StaticfileimagedefNode extends ControlNode {
	private StringProperty canvasName;
	
	public StaticfileimagedefNode() {
		super("StaticFileImageDef");
	}

	public StaticfileimagedefNode(Element e) {
		super(e);
	}

	@Override
	public String getName() {
		return controlId + " " + canvasName + " (Static File Image)";
	}

	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		
		canvasName = new StringProperty(e, "CanvasName");
	}

	public String getCanvasName() {
		return canvasName.toString();
	}
	
	@Override
	public Editor[] getEditors() {
		// Index 4 follows the slots that initEditors fills, as in the other control nodes, so the
		// size must grow with each added property.
		Editor[] editors = new Editor[5];
		initEditors(editors);
		
		editors[4] = new ListEditor(Messages.getString("CanvasName"), canvasName, UIModel.getCanvasManager().getList());
		
		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<StaticFileImageDef>");
		super.writeXML(fout, indent);

		// Written one indent step deeper than the opening and closing tags.
		canvasName.writeXML(fout, indent + Main.getIndent());

		writeXMLLine(fout, indent, "</StaticFileImageDef>");
	}
}
