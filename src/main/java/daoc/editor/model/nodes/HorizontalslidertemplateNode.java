/*
 * Represents a horizontal slider template: an image-area foreground, a horizontal-resize image
 * background and a height. loadChildren reads the three properties, getEditors shows each with a
 * class-restricted template chooser, and writeXML writes them back. createDefaultControl builds a
 * slider def that uses this template, sized to the parent panel, for preview.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlHorizontalsliderdef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * Represents a &lthorizontalslidertemplate&gt node
 *
 */
 
public class HorizontalslidertemplateNode extends TemplateNode {
	private StringProperty backgroundTemplate;
	private StringProperty imageTemplate;
	private IntegerProperty height;

	public HorizontalslidertemplateNode() {
		super("HorizontalSliderTemplate"); //$NON-NLS-1$
	}

	public HorizontalslidertemplateNode(Element e) {
		super(e);
	}

	protected void loadChildren(Element e) {
		super.loadChildren(e);
		// The field names differ from the tag names: the background comes from
		// BackgroundHResizeTemplate and the foreground image from ImageAreaTemplate. Height
		// defaults to 13.
		backgroundTemplate = new StringProperty(e, "BackgroundHResizeTemplate");     //$NON-NLS-1$
		imageTemplate = new StringProperty(e, "ImageAreaTemplate"); //$NON-NLS-1$
		height = new IntegerProperty(e, "Height", 13); //$NON-NLS-1$
	}

	public String getBackgroundTemplate() {
		return backgroundTemplate.toString();
	}

	public String getImageTemplate() {
		return imageTemplate.toString();
	}

	public int getHeight() {
		return height.intValue();
	}

	/**
	 * The message keys carry this class's prefix. The editor labelled as foreground edits
	 * imageTemplate and accepts only image-area templates, while the background accepts only
	 * horizontal-resize image templates.
	 */
	public Editor[] getEditors() {
		Editor[] editors = new Editor[4];
		editors[0] = new StringEditor(Messages
				.getString("HorizontalslidertemplateNode.Name"), tname); //$NON-NLS-1$
		editors[1] = new TemplateEditor(Messages
				.getString("HorizontalslidertemplateNode.ForegroundTemplate"), //$NON-NLS-1$
				imageTemplate, ImageareatemplateNode.class);
		editors[2] = new TemplateEditor(Messages
				.getString("HorizontalslidertemplateNode.BackgroundTemplate"), //$NON-NLS-1$
				backgroundTemplate, HorizontalresizeimagetemplateNode.class);
		editors[3] = new IntegerEditor(Messages
				.getString("HorizontalslidertemplateNode.Height"), height); //$NON-NLS-1$

		return editors;
	}

	/**
	 * Writes the image template, then the background, then the height, each one step deeper than
	 * the opening tag.
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<HorizontalSliderTemplate>");  //$NON-NLS-1$
		super.writeXML(fout, indent);
		imageTemplate.writeXML(fout, indent + Main.getIndent());
		backgroundTemplate.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</HorizontalSliderTemplate>"); //$NON-NLS-1$
	}

	/**
	 * The width is 80% of the parent's width, truncated: a 300-pixel parent gives 240. The def
	 * then names this template, so the preview uses it.
	 */
	public ControlPanel createDefaultControl(JPanel parent) {
		HorizontalsliderdefNode retval = new HorizontalsliderdefNode();
		retval.width.setValue((int) (parent.getWidth() * 0.8d));
		retval.templateName.setValue(getName());

		return new ControlHorizontalsliderdef(parent, retval);
	}
}
