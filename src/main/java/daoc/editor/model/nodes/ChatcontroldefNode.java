/*
 * Models a chat control. After the base control properties it reads a template name, line padding,
 * buffer name, text offset, width and height. It exposes them through getters and editors and
 * writes them inside a ChatControlDef element. The fields have package access, so
 * ChatcontroltemplateNode.createDefaultControl can fill them in for a new control. Width and
 * height are constructed with 200 and 150 as their third argument, and line padding with 0.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Represents a UI control of type 'chat control'
 */
public class ChatcontroldefNode extends ControlNode {

	StringProperty templateName;
	IntegerProperty linePadding;
	StringProperty bufferName;
	PointProperty textOffset;
	IntegerProperty width;
	IntegerProperty height;

	public ChatcontroldefNode() {
		super("ChatControlDef");
	}

	public ChatcontroldefNode(Element element) {
		super(element);
	}

	/**
	 * Combines the control id with the buffer name; id chat1 with buffer System gives "chat1
	 * System (ChatControl)".
	 */
	public String getName() {
		return controlId + " " + bufferName + " (ChatControl)";
	}

	protected void loadChildren(Element element) {
		super.loadChildren(element);
		templateName = new StringProperty(element, "TemplateName");
		linePadding = new IntegerProperty(element, "LinePadding", 0);
		bufferName = new StringProperty(element, "BufferName");
		textOffset = new PointProperty(element, "TextOffset");
		width = new IntegerProperty(element, "Width", 200);
		height = new IntegerProperty(element, "Height", 150);
	}

	public String getTemplateName() {
		return templateName.toString();
	}

	public int getLinePadding() {
		return linePadding.intValue();
	}

	public String getBufferName() {
		return bufferName.toString();
	}

	public PointProperty getTextOffset() {
		return textOffset;
	}

	public int getWidth() {
		return width.intValue();
	}

	public int getHeight() {
		return height.intValue();
	}

	/**
	 * Ten slots: initEditors runs first, then this method fills slots 4 to 9 with the
	 * chat-specific editors.
	 */
	public Editor[] getEditors() {
		Editor[] editors = new Editor[10];

		initEditors(editors);

		editors[4] = new TemplateEditor(Messages.getString("Template"),
				templateName, ChatcontroltemplateNode.class);
		editors[5] = new IntegerEditor(Messages.getString("LinePadding"),
				linePadding);
		// The buffer name is chosen from two localized strings, Chat and System;
		// createDefaultControl sets the System string, so a new control starts on one of these
		// listed choices.
		editors[6] = new ListEditor(Messages.getString("BufferName"),
				bufferName, new String[] { Messages.getString("Chat"),
						Messages.getString("System") });
		editors[7] = new PointEditor(Messages.getString("TextOffset"),
				textOffset);
		editors[8] = new IntegerEditor(Messages.getString("Width"), width);
		editors[9] = new IntegerEditor(Messages.getString("Height"), height);

		return editors;
	}

	/**
	 * Base properties come first, then the chat children one level deeper; the buffer name is
	 * written last, after height, although loadChildren reads it third.
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ChatControlDef>");
		super.writeXML(fout, indent);
		templateName.writeXML(fout, indent + Main.getIndent());
		linePadding.writeXML(fout, indent + Main.getIndent());
		textOffset.writeXML(fout, indent + Main.getIndent());
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		bufferName.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</ChatControlDef>");
	}
}
