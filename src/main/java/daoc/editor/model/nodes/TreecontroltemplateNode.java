/*
 * Describes a tree control template: background, scrollbar, checkbox and icon template names, a
 * font name and colour, line padding, and x, y and text offsets. All properties are read directly
 * from the template element in loadChildren, after the inherited Name, and writeXML writes them
 * back as a flat list inside a TreeControlTemplate element. getEditors pairs each property with an
 * editor, using template pickers for the four template references and the font manager's list for
 * the font. createDefaultControl builds a tree control that names this template and is scaled to
 * the display panel.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlTreecontroldef;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

 /**
  * TreeControlTemplate node. 
  *
  */
public class TreecontroltemplateNode extends TemplateNode {
	private StringProperty backgroundTemplate;
	private StringProperty scrollbarTemplate;
	private StringProperty checkboxTemplate;
	private StringProperty iconTemplate;
	/**
	 * Unlike the text area template, the font name and colour sit directly under the template
	 * element rather than in a Font child.
	 */
	private StringProperty fontName;
	private ColorProperty fontColor;
	private IntegerProperty linePadding;
	private IntegerProperty offsetX;
	private IntegerProperty offsetY;
	private IntegerProperty textOffset;
	/** Creates a new TreeControlTemplate */
	public TreecontroltemplateNode() {
		super("TreeControlTemplate");
	}
	/** Creates a TreeControlTemplate from an XML element */
	public TreecontroltemplateNode(Element e) {
		super(e);
	}
	/** Instantiates subsidiary properties appropriate to TreeControltemplates */
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		backgroundTemplate=new StringProperty(e,"BackgroundTemplate");
		// The element name read here is CheckBoxTemplate, with a capital B.
		checkboxTemplate=new StringProperty(e,"CheckBoxTemplate");
		scrollbarTemplate=new StringProperty(e,"ScrollbarTemplate");
		iconTemplate=new StringProperty(e,"IconTemplate");
		fontName=new StringProperty(e,"FontName");
		fontColor=new ColorProperty(e,"FontColor");
		// Padding and all three offsets default to 0 when their children are absent.
		linePadding=new IntegerProperty(e,"LinePadding",0);
		offsetX=new IntegerProperty(e,"OffsetX",0);
		offsetY=new IntegerProperty(e,"OffsetY",0);
		textOffset=new IntegerProperty(e,"TextOffset",0);
	}
	public String getBackgroundTemplate() {
    	return backgroundTemplate.toString();
    }
	public String getScrollbarTemplate() {
    	return scrollbarTemplate.toString();
    }
	public String getCheckboxTemplate() {
    	return checkboxTemplate.toString();
    }
	public String getIconTemplate() {
    	return iconTemplate.toString();
    }
	public String getFont() {
    	return fontName.toString();
    }
	public Color getFontColor() {
    	return fontColor.getColor();
    }
	public int getLinePadding() {
    	return linePadding.intValue();
    }
	public int getOffsetX() {
    	return offsetX.intValue();
    }
	public int getOffsetY() {
    	return offsetY.intValue();
    }
	/**
	 * A single integer here, whereas the text area template keeps its text offset as a point.
	 */
	public int getTextOffset() {
    	return textOffset.intValue();
    }
	/**	Returns an array of editors suitable for editing the contents of this node */
	public Editor[] getEditors() {
		// Eleven slots: the Name editor first, then the ten properties loaded above.
		Editor[] editors=new Editor[11];
		editors[0]=new StringEditor(Messages.getString("Name"),tname);
		editors[1]=new TemplateEditor(Messages.getString("BackgroundTemplate"),
			backgroundTemplate,FullresizeimagetemplateNode.class);
		editors[2]=new TemplateEditor(Messages.getString("ScrollbarTemplate"),
			scrollbarTemplate,VerticalscrollbartemplateNode.class);
		editors[3]=new TemplateEditor(Messages.getString("CheckboxTemplate"),
			checkboxTemplate,CheckboxtemplateNode.class);
		editors[4]=new TemplateEditor(Messages.getString("IconTemplate"),
			iconTemplate,IcontemplateNode.class);
		editors[5]=new ListEditor(Messages.getString("Font"),
				fontName,UIModel.getFontManager().getList());
		editors[6]=new ColorEditor(Messages.getString("FontColor"),fontColor);
		editors[7]=new IntegerEditor(Messages.getString("LinePadding"),
			linePadding);
		editors[8]=new IntegerEditor(Messages.getString("OffsetX"),offsetX);
		editors[9]=new IntegerEditor(Messages.getString("OffsetY"),offsetY);
		editors[10]=new IntegerEditor(Messages.getString("TextOffset"),
			textOffset);
		return editors;
	}
	/**	Outputs this node to the XML writer */
	public void writeXML(Writer fout,int indent) throws IOException {
		writeXMLLine(fout,indent,"<TreeControlTemplate>");
		super.writeXML(fout,indent);
		backgroundTemplate.writeXML(fout,indent+Main.getIndent());
		// Output order follows the editor order rather than the order loadChildren builds them in,
		// putting the scrollbar before the checkbox template.
		scrollbarTemplate.writeXML(fout,indent+Main.getIndent());
		checkboxTemplate.writeXML(fout,indent+Main.getIndent());
		iconTemplate.writeXML(fout,indent+Main.getIndent());
		fontName.writeXML(fout,indent+Main.getIndent());
		fontColor.writeXML(fout,indent+Main.getIndent());
		linePadding.writeXML(fout,indent+Main.getIndent());
		offsetX.writeXML(fout,indent+Main.getIndent());
		offsetY.writeXML(fout,indent+Main.getIndent());
		textOffset.writeXML(fout,indent+Main.getIndent());
		writeXMLLine(fout,indent,"</TreeControlTemplate>");
	}
	public ControlPanel createDefaultControl(JPanel parent) {
		TreecontroldefNode retval=new TreecontroldefNode();
		retval.templateName.setValue(getName());
		// Sizes the control to 80 percent of the parent, truncated, so an 800 by 600 panel gives
		// 640 by 480; unlike the text area template, no adapter name is set.
		retval.width.setValue((int)(0.8*parent.getWidth()));
		retval.height.setValue((int)(0.8*parent.getHeight()));
		return new ControlTreecontroldef(parent,retval);
	}
}
