/*
 * Describes a text area template: background and scrollbar template names, line padding, text and
 * scrollbar offsets, and a font with a normal and an active colour. loadChildren reads most
 * properties from the template element itself but the font name and colours from its Font child,
 * and writeXML mirrors this by nesting those three inside a Font element. getEditors exposes all
 * ten properties, including a font chooser over the font manager's list. createDefaultControl
 * produces a text area control that points back at this template by name.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlTextareadef;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * Implementation of a TextAreaTemplate node
 */
public class TextareatemplateNode extends TemplateNode {
	private StringProperty scrollbarTemplate;
	private IntegerProperty linePadding;
	private StringProperty backgroundTemplate;
	//Name is chosen from the FontManager's font list
	private StringProperty fontName;
	/**
	 * Normal and active text colours, read from the Font child rather than from the template
	 * element.
	 */
	private ColorProperty colNormal;
	private ColorProperty colActive;
	private PointProperty textOffset;
	private PointProperty scrollbarOffset;
	private PointProperty scrollbarSizeOffset;
	public TextareatemplateNode() {
		super("TextAreaTemplate");
	}
	public TextareatemplateNode(Element e) {
		super(e);
	}
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		scrollbarTemplate=new StringProperty(e,"ScrollbarTemplate");
		// Line padding defaults to 0 when the element has no LinePadding child.
		linePadding=new IntegerProperty(e,"LinePadding",0);
		backgroundTemplate=new StringProperty(e,"BackgroundTemplate");
		textOffset=new PointProperty(e,"TextOffset");
		//scrollbar properties
		scrollbarOffset=new PointProperty(e,"ScrollbarOffset");
		scrollbarSizeOffset=new PointProperty(e,"ScrollbarSizeOffset");
		/* Load font color variables */
		loadFont(UIParser.getChild(e,"Font"));
	}
	private void loadFont(Element e) {
		fontName=new StringProperty(e,"Name");
		colNormal=new ColorProperty(e,"ColorNormal");
		colActive=new ColorProperty(e,"ColorActive");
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
	 * Hands out the stored property object itself rather than its value, as do the two scrollbar
	 * getters below.
	 */
	public PointProperty getTextOffset() {
		return textOffset;
	}
	//Getter methods for scrollbar offsets
	public PointProperty getScrollbarOffset(){
		return scrollbarOffset;
	}
	public PointProperty getScrollbarSizeOffset(){
		return scrollbarSizeOffset;
	}
	public int getLinePadding() {
		return linePadding.intValue();
	}
	public Color getNormalColor() {
		return colNormal.getColor();
	}
	public Color getActiveColor() {
		return colActive.getColor();
	}
	public Editor[] getEditors() {
		Editor[] editors=new Editor[10];
		editors[0] = new StringEditor(Messages.getString("Name"),tname);
		editors[1] = new TemplateEditor(Messages.getString("BackgroundTemplate"),backgroundTemplate,FullresizeimagetemplateNode.class);
		editors[2] = new TemplateEditor(Messages.getString("ScrollbarTemplate"),scrollbarTemplate,VerticalscrollbartemplateNode.class);
		editors[3] = new IntegerEditor(Messages.getString("LinePadding"),linePadding);
		editors[4] = new ListEditor(Messages.getString("Font"),fontName,UIModel.getFontManager().getList());
		editors[5]= new ColorEditor(Messages.getString("FontColorNormal"),colNormal);
		editors[6]= new ColorEditor(Messages.getString("FontColorActive"),colActive);
		editors[7]= new PointEditor(Messages.getString("TextOffset"),textOffset);
		//scrollbar properties
		editors[8]= new PointEditor(Messages.getString("ScrollbarOffset"),scrollbarOffset);
		editors[9]= new PointEditor(Messages.getString("ScrollbarSizeOffset"),scrollbarSizeOffset);
		return editors;
	}
	public void writeXML(Writer fout,int indent) throws IOException {
		writeXMLLine(fout,indent,"<TextAreaTemplate>");
		// The inherited Name is written one level in, ahead of the other properties.
		super.writeXML(fout,indent);
		backgroundTemplate.writeXML(fout,indent+Main.getIndent());
		scrollbarTemplate.writeXML(fout,indent+Main.getIndent());
		linePadding.writeXML(fout,indent+Main.getIndent());
		textOffset.writeXML(fout,indent+Main.getIndent());
		//scrollbar properties
		scrollbarOffset.writeXML(fout,indent+Main.getIndent());
		scrollbarSizeOffset.writeXML(fout,indent+Main.getIndent());
		// Steps into the nested Font block: with starting indent n and step s, the Font tag goes
		// at n+s, its three children at n+2s, and the two subtractions bring the closing
		// TextAreaTemplate tag back to n.
		indent+=Main.getIndent();
		writeXMLLine(fout,indent,"<Font>");
		indent+=Main.getIndent();
		fontName.writeXML(fout,indent);
		colNormal.writeXML(fout,indent);
		colActive.writeXML(fout,indent);
		indent-=Main.getIndent();
		writeXMLLine(fout,indent,"</Font>");
		indent-=Main.getIndent();
		writeXMLLine(fout,indent,"</TextAreaTemplate>");
	}
	public ControlPanel createDefaultControl(JPanel parent) {
		TextareadefNode retval=new TextareadefNode();
		retval.templateName.setValue(getName());
		// Sets the same 9999 limit that loadChildren uses as its default, and the next lines size
		// the control to 80 percent of the parent, truncated, so a 640 by 480 panel gives 512 by
		// 384.
		retval.maxCharacters.setValue(9999);
		retval.width.setValue((int)(0.8*parent.getWidth()));
		retval.height.setValue((int)(0.8*parent.getHeight()));
		// New text areas start bound to the info_text adapter.
		retval.adapterName.setValue("info_text");
		return new ControlTextareadef(parent,retval);
	}
}
