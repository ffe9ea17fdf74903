package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlStatusbardef;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * <code>StatusbartemplateNode</code> handles the properties for the StatusBarTemplate Element 
 * defined by:
 * StatusBarTemplate Element
 * 
 * An example of the XML defining this element:
 * <pre>
 * &lt;StatusBarTemplate BackgroundHResizeTemplate="healthBarBkHResizeTemplate" ForegroundHResizeTemplate="healthBarFrHResizeTemplate" Height="32" ForegroundOffset="3,3"&gt;
 *   &lt;Template Name="playerStatBar" /&gt;
 * &lt;/StatusBarTemplate&gt;
 * </pre>
 * 
 * @see TemplateNode
 * 
 */
public class StatusbartemplateNode extends TemplateNode {
	private StringProperty backgroundTemplate, foregroundTemplate;
	private IntegerProperty height;
	private PointProperty foregroundOffset;
	
	public StatusbartemplateNode() {
		super("StatusBarTemplate");
	}

	public StatusbartemplateNode(Element e) {
		super(e);
	}

	/**
	 * Initialize all of the properties from their respective XML Elements/tags stored in the initial
	 * element <code>e</code> from the parent class.
	 */
	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		
		backgroundTemplate = new StringProperty(e, "BackgroundHResizeTemplate");
		foregroundTemplate = new StringProperty(e, "ForegroundHResizeTemplate");
		height = new IntegerProperty(e, "Height", 20);
		// ForegroundOffset is an x,y pair such as "3,3", kept as a PointProperty.
		foregroundOffset = new PointProperty(e, "ForegroundOffset");
	}

	/**
	 * Returns the string name of the backgroundTemplate.
	 */
	public String getBackgroundTemplate() {
		return backgroundTemplate.toString();
	}
	
	/**
	 * Returns the string name of the foregroundTemplate.
	 */
	public String getForegroundTemplate() {
		return foregroundTemplate.toString();
	}

	/**
	 * Returns the integer value of the height for the status bar.
	 */
	public int getHeight() {
		return height.intValue();
	}

	/**
	 * Returns the PointProperty instance for the ForegroundOffset XML Element.
	 */
	public PointProperty getForegroundOffset() {
		// This returns the live property rather than a copy. Changes made through it alter this
		// template and what writeXML saves.
		return foregroundOffset;
	}
	
	/**
	 * Returns the Editor array that will be used within the Inspector Panel.
	 */
	@Override
	public Editor[] getEditors() {
		// Template nodes do not call initEditors, so the name editor starts at slot 0 and the five
		// editors fill slots 0 to 4.
		Editor[] editors = new Editor[5];
		
		editors[0] = new StringEditor(Messages.getString("StatusbartemplateNode.Name"), tname);
		// Both bar images may only name HorizontalresizeimagetemplateNode templates.
		editors[1] = new TemplateEditor(Messages.getString("StatusbartemplateNode.ForegroundTemplate"), foregroundTemplate, HorizontalresizeimagetemplateNode.class);
		editors[2] = new TemplateEditor(Messages.getString("StatusbartemplateNode.BackgroundTemplate"), backgroundTemplate, HorizontalresizeimagetemplateNode.class);
		editors[3] = new IntegerEditor(Messages.getString("StatusbartemplateNode.Height"), height);
		
		editors[4] = new PointEditor(Messages.getString("StatusbartemplateNode.ForegroundOffset"), foregroundOffset);

		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<StatusBarTemplate>");
		super.writeXML(fout, indent);
	
		foregroundTemplate.writeXML(fout, indent + Main.getIndent());
		backgroundTemplate.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		foregroundOffset.writeXML(fout, indent + Main.getIndent());

		writeXMLLine(fout, indent, "</StatusBarTemplate>");
	}

	@Override
	public ControlPanel createDefaultControl(JPanel parent) {
		// This builds a new status bar linked to this template by name, so the bar is drawn with
		// this template's images and height.
		StatusbardefNode retval = new StatusbardefNode();
		retval.templateName.setValue(getName());
		// The bar starts at 80 percent of the parent's width, truncated. A 303-pixel parent gives
		// 242. A parent not yet laid out reports width 0, which gives a 0-wide bar.
		retval.width.setValue((int)(parent.getWidth() * .8));
		// This is a fixed starting adapter. It can be changed afterwards through the bar's
		// AdapterEditor.
		retval.adapterName.setValue("summary_player_hits");
		
		return new ControlStatusbardef(parent, retval);
	}

}
