/*
 * Models a chat control template that names a font and two further templates, one for the
 * background and one for the scrollbar. getEditors limits the two template names to
 * FullresizeimagetemplateNode and VerticalscrollbartemplateNode templates, and offers font names
 * from the font manager. writeXML writes the three names inside ChatControlTemplate after the base
 * template properties. createDefaultControl builds a new chat control bound to this template by
 * name.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlChatcontroldef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * Represents a chat control template in the UI model
 */
public class ChatcontroltemplateNode extends TemplateNode {

	private StringProperty fontName;
	private StringProperty backgroundTemplate; // FULLRESIZEIMAGETEMPLATE
	private StringProperty scrollbarTemplate; // VERTICALSCROLLBARTEMPLATE

	public ChatcontroltemplateNode() {
		super("ChatControlTemplate");
	}

	public ChatcontroltemplateNode(Element element) {
		super(element);
	}

	protected void loadChildren(Element element) {
		super.loadChildren(element);
		fontName = new StringProperty(element, "FontName");
		backgroundTemplate = new StringProperty(element, "BackgroundTemplate");
		scrollbarTemplate = new StringProperty(element, "ScrollbarTemplate");
	}

	public String getFontName() {
		return fontName.toString();
	}

	public String getBackgroundTemplate() {
		return backgroundTemplate.toString();
	}

	public String getScrollbarTemplate() {
		return scrollbarTemplate.toString();
	}

	/**
	 * Four editors: the inherited template name, a font list read from the font manager at call
	 * time, and two template pickers, each restricted to one template class.
	 */
	public Editor[] getEditors() {
		Editor[] editors = new Editor[4];

		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new ListEditor(Messages.getString("FontName"), fontName,
				UIModel.getFontManager().getList());
		editors[2] = new TemplateEditor(
				Messages.getString("BackgroundTemplate"), backgroundTemplate,
				FullresizeimagetemplateNode.class);
		editors[3] = new TemplateEditor(Messages.getString("ScrollbarTemplate"),
				scrollbarTemplate, VerticalscrollbartemplateNode.class);

		return editors;
	}

	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ChatControlTemplate>");
		super.writeXML(fout, indent);
		fontName.writeXML(fout, indent + Main.getIndent());
		backgroundTemplate.writeXML(fout, indent + Main.getIndent());
		scrollbarTemplate.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</ChatControlTemplate>");
	}

	/**
	 * Sets the new control's template to this template's name, its buffer to System and its text
	 * offset to (5, 5), and sizes it to 80% of the parent, truncated by the int cast. A 500x400
	 * parent gives 400x320, and a 333-pixel-wide parent gives 266 from 266.4.
	 */
	public ControlPanel createDefaultControl(JPanel parent) {
		ChatcontroldefNode retval = new ChatcontroldefNode();
		retval.templateName.setValue(getName());
		retval.bufferName.setValue(Messages.getString("System"));
		retval.textOffset.setX(5);
		retval.textOffset.setY(5);
		retval.width.setValue((int) (parent.getWidth() * .8));
		retval.height.setValue((int) (parent.getHeight() * .8));

		return new ControlChatcontroldef(parent, retval);
	}
}
