/*
 * Models a listbox template read from an XML element and edited through property editors.
 * loadChildren creates one property object per child tag, getEditors wraps those same objects in
 * editors, and writeXML writes their current values back out, so an edit made in an editor appears
 * in the next write. An optional header group is loaded only when a HeaderHorizResizeTemplate
 * child is present, and headerHorizResizeTemplate being non-null is the one test every later
 * method uses before touching the header fields. Font settings are read from a nested TextFont
 * element and written back inside a TextFont block.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.ColorProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.model.properties.StringintProperty;
import daoc.editor.ui.controls.ControlListboxdef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.StringintListboxheaderEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * Node for a ListboxTemplate. The header members below are loaded only when a
 * HeaderHorizResizeTemplate child exists and stay null otherwise, so their getters may be called
 * only when hasHeader() returns true.
 */
public class ListboxtemplateNode extends TemplateNode {

	/**
	 * The properties from linePadding through iconSize are children of the ListboxTemplate element
	 * itself, while fontName through lineOffset are read from its TextFont child in loadFont.
	 */
	private IntegerProperty linePadding;
	private IntegerProperty cellPadding;
	private IntegerProperty labelLength;
	private StringProperty scrollbarTemplate;
	private BooleanProperty drawScroll;
	private IntegerProperty scrollbarTopOffset;
	private IntegerProperty scrollbarBottomOffset;
	private IntegerProperty scrollbarRightOffset;
	private BooleanProperty sorting;
	private StringProperty backgroundTemplate;
	private StringProperty iconTemplate;
	private PointProperty iconSize;
	private StringProperty fontName;
	private ColorProperty colNormal;
	private ColorProperty colActive;
	private ColorProperty colGreyed;
	private IntegerProperty txtLeftOffset;
	private IntegerProperty txtRightOffset;
	private IntegerProperty txtTopOffset;
	private IntegerProperty txtBottomOffset;
	private IntegerProperty lineOffset;

	//the following members are declared null if the 'HeaderHorizResizeTemplate' tag doesn't exist
	private StringProperty headerHorizResizeTemplate;
	private IntegerProperty headerLeftOffset;
	private IntegerProperty headerRightOffset;
	private IntegerProperty headerTopOffset;
	private IntegerProperty headerHeight;
	private StringProperty headerBackgroundTemplate;
	/**
	 * Has one entry per HeaderControl child counted at load time, so a header group with no
	 * HeaderControl tags gives an empty array rather than null.
	 */
	private StringintProperty[] headerControl;
	private StringProperty alternateRowName;
	private BooleanProperty displayAlternateRow;
	private IntegerProperty alternateRowOffset;
	private StringProperty selectedRowName;
	private IntegerProperty selectedRowOffset;

	/**
	 * Fields of this class are assigned only in loadChildren and loadFont, so with this
	 * constructor they stay null unless loadChildren runs.
	 */
	public ListboxtemplateNode() {
		super("ListboxTemplate");
	}

	public ListboxtemplateNode(Element e) {
		super(e);
	}

	public int getLinePadding() {
		return linePadding.intValue();
	}

	public int getCellPadding() {
		return cellPadding.intValue();
	}

	public int getLabelLength() {
		return labelLength.intValue();
	}

	public String getScrollbar() {
		return scrollbarTemplate.toString();
	}

	public boolean drawScroll() {
		return drawScroll.booleanValue();
	}

	public int getScrollTopOffset() {
		return scrollbarTopOffset.intValue();
	}

	public int getScrollRightOffset() {
		return scrollbarRightOffset.intValue();
	}

	public int getScrollBottomOffset() {
		return scrollbarBottomOffset.intValue();
	}

	public String getIconTemplate() {
		return iconTemplate.toString();
	}

	/**
	 * Returns the stored property object itself, not its value, so a caller that changes it
	 * changes what writeXML later writes.
	 */
	public PointProperty getIconSize() {
		return iconSize;
	}

	public String getFontName() {
		return fontName.toString();
	}

	public Color getNormalColor() {
		return colNormal.getColor();
	}

	public int getTextLeftOffset() {
		return txtLeftOffset.intValue();
	}

	public int getTextRightOffset() {
		return txtRightOffset.intValue();
	}

	public int getTextTopOffset() {
		return txtTopOffset.intValue();
	}

	public int getTextBottomOffset() {
		return txtBottomOffset.intValue();
	}

	public int getLineOffset() {
		return lineOffset.intValue();
	}


	/**
	 * Calls the superclass first, then reads the direct child properties of e. The order here does
	 * not set the output order, because writeXML has its own sequence; for example, iconSize is
	 * read with the direct children but written after the TextFont block.
	 */
	@Override
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		linePadding = new IntegerProperty(e, "LinePadding", 0);
		cellPadding = new IntegerProperty(e, "CellPadding", 0);
		labelLength = new IntegerProperty(e, "LabelLength", 100);
		scrollbarTemplate = new StringProperty(e, "ScrollbarTemplate");
		drawScroll = new BooleanProperty(e, "DrawScroll");
		scrollbarTopOffset = new IntegerProperty(e, "ScrollbarTopOffset", 0);
		scrollbarBottomOffset = new IntegerProperty(e, "ScrollbarBottomOffset", 0);
		scrollbarRightOffset = new IntegerProperty(e, "ScrollbarRightOffset", 0);
		sorting = new BooleanProperty(e, "Sorting");
		backgroundTemplate = new StringProperty(e, "BackgroundTemplate");
		iconTemplate = new StringProperty(e, "IconTemplate");
		iconSize = new PointProperty(e, "IconSize");

		// check if we have to load the special 'HeaderHorizResizeTemplate' members
		if (UIParser.getChild(e, "HeaderHorizResizeTemplate") != null) {
			// Runs only when the element has a HeaderHorizResizeTemplate child. Every header field
			// is assigned in this branch, so none of them is left null once it runs.
			headerHorizResizeTemplate = new StringProperty(e, "HeaderHorizResizeTemplate");
			headerLeftOffset = new IntegerProperty(e, "HeaderLeftOffset", 3);
			headerRightOffset = new IntegerProperty(e, "HeaderRightOffset", 3);
			headerTopOffset = new IntegerProperty(e, "HeaderTopOffset", 2);
			headerHeight = new IntegerProperty(e, "HeaderHeight", 39);
			headerBackgroundTemplate = new StringProperty(e, "HeaderBackgroundTemplate");
			// read all 'HeaderControl' tags in the 'ListboxTemplate' tag
			headerControl = new StringintProperty[UIParser.getChildCount(e, "HeaderControl")];
			// The array length is the number of HeaderControl children, and each slot gets its own
			// StringintProperty; with three such tags the loop runs for i = 0, 1 and 2.
			for (int i = 0; i < headerControl.length; i++) {
				headerControl[i] = new StringintProperty(e, "HeaderControl", "Column", "TemplateName", 1);
			}
			alternateRowName = new StringProperty(e, "AlternateRowName");
			displayAlternateRow = new BooleanProperty(e, "DisplayAlternateRow");
			alternateRowOffset = new IntegerProperty(e, "AlternateRowOffset", -2);
			selectedRowName = new StringProperty(e, "SelectedRowName");
			selectedRowOffset = new IntegerProperty(e, "SelectedRowOffset", -2);
		} else {
			// This field being null is the marker that getEditors, writeXML and hasHeader
			// test for the header group.
			headerHorizResizeTemplate = null;
		}

		// find child node for font and load it
		loadFont(UIParser.getChild(e, "TextFont"));
	}

	/**
	 * Receives the TextFont child rather than the ListboxTemplate element, so these nine
	 * properties are looked up inside TextFont. writeXML mirrors this by writing them between
	 * TextFont tags.
	 */
	private void loadFont(Element e) {
		fontName = new StringProperty(e, "Name");
		colNormal = new ColorProperty(e, "ColorNormal");
		colActive = new ColorProperty(e, "ColorHighlit");
		colGreyed = new ColorProperty(e, "ColorGreyed");
		txtLeftOffset = new IntegerProperty(e, "TextLeftOffset", 0);
		txtRightOffset = new IntegerProperty(e, "TextRightOffset", 0);
		txtTopOffset = new IntegerProperty(e, "TextTopOffset", 0);
		txtBottomOffset = new IntegerProperty(e, "TextBottomOffset", 0);
		lineOffset = new IntegerProperty(e, "LineOffset", 0);
	}

	public String getBackgroundTemplate() {
		return backgroundTemplate.toString();
	}

	/**
	 * The array size depends on the header. There are 22 base editors at indices 0 to 21, plus 11
	 * header editors at 22 to 32 and one per header control from 33 on. With two HeaderControl
	 * tags the array has 33 + 2 = 35 slots and the controls sit at 33 and 34; without a header it
	 * has 22 slots.
	 */
	@Override
	public Editor[] getEditors() {
		Editor[] editors;

		if (headerHorizResizeTemplate != null) {
			editors = new Editor[33 + headerControl.length];
		} else {
			editors = new Editor[22];
		}

		// tname is inherited from TemplateNode and is the target of the name editor.
		editors[0] = new StringEditor(Messages.getString("Name"), tname);
		editors[1] = new IntegerEditor(Messages.getString("LinePadding"), linePadding);
		editors[2] = new IntegerEditor(Messages.getString("CellPadding"), cellPadding);
		editors[3] = new IntegerEditor(Messages.getString("LabelLength"), labelLength);
		editors[4] = new TemplateEditor(Messages.getString("ScrollbarTemplate"), scrollbarTemplate, VerticalscrollbartemplateNode.class);
		editors[5] = new BooleanEditor(Messages.getString("DrawScrollbar"), drawScroll);
		editors[6] = new IntegerEditor(Messages.getString("ScrollbarTopOffset"), scrollbarTopOffset);
		editors[7] = new IntegerEditor(Messages.getString("ScrollbarBottomOffset"), scrollbarBottomOffset);
		editors[8] = new IntegerEditor(Messages.getString("ScrollbarRightOffset"), scrollbarRightOffset);
		editors[9] = new BooleanEditor(Messages.getString("Sorting"), sorting);
		editors[10] = new TemplateEditor(Messages.getString("BackgroundTemplate"), backgroundTemplate, FullresizeimagetemplateNode.class);
		editors[11] = new TemplateEditor(Messages.getString("IconTemplate"), iconTemplate, IcontemplateNode.class);
		editors[12] = new PointEditor(Messages.getString("IconSize"), iconSize);
		// The font list is fetched from UIModel's font manager on each getEditors call and is not
		// stored in the node.
		editors[13] = new ListEditor(Messages.getString("Font"), fontName, UIModel.getFontManager().getList());
		editors[14] = new ColorEditor(Messages.getString("FontColorNormal"), colNormal);
		editors[15] = new ColorEditor(Messages.getString("FontColorActive"), colActive);
		editors[16] = new ColorEditor(Messages.getString("FontColorGreyed"), colGreyed);
		editors[17] = new IntegerEditor(Messages.getString("TextTopOffset"), txtTopOffset);
		editors[18] = new IntegerEditor(Messages.getString("TextBottomOffset"), txtBottomOffset);
		editors[19] = new IntegerEditor(Messages.getString("TextLeftOffset"), txtLeftOffset);
		editors[20] = new IntegerEditor(Messages.getString("TextRightOffset"), txtRightOffset);
		editors[21] = new IntegerEditor(Messages.getString("LineOffset"), lineOffset);

		// This is the same test as the sizing step above, so slots 22 and up are filled exactly
		// when they were allocated.
		if (headerHorizResizeTemplate != null) {
			// add all the special editors to the array
			editors[22] = new TemplateEditor(Messages.getString("HeaderHorizResizeTemplate"), headerHorizResizeTemplate, HorizontalresizebuttontemplateNode.class);
			editors[23] = new IntegerEditor(Messages.getString("HeaderLeftOffset"), headerLeftOffset);
			editors[24] = new IntegerEditor(Messages.getString("HeaderRightOffset"), headerRightOffset);
			editors[25] = new IntegerEditor(Messages.getString("HeaderTopOffset"), headerTopOffset);
			editors[26] = new IntegerEditor(Messages.getString("HeaderHeight"), headerHeight);
			editors[27] = new TemplateEditor(Messages.getString("HeaderBackgroundTemplate"), headerBackgroundTemplate, FullresizeimagetemplateNode.class);
			editors[28] = new TemplateEditor(Messages.getString("AlternateRowName"), alternateRowName, HorizontalresizeimagetemplateNode.class);
			editors[29] = new BooleanEditor(Messages.getString("DisplayAlternateRow"), displayAlternateRow);
			editors[30] = new IntegerEditor(Messages.getString("AlternateRowOffset"), alternateRowOffset);
			editors[31] = new TemplateEditor(Messages.getString("SelectedRowName"), selectedRowName, HorizontalresizeimagetemplateNode.class);
			editors[32] = new IntegerEditor(Messages.getString("SelectedRowOffset"), selectedRowOffset);
			// Each header control gets its own editor at 33 + i, which fills the slots reserved by
			// the 33 + headerControl.length size.
			for (int i = 0; i < headerControl.length; i++) {
				// add pointer to StringintProperty and its type to the editors
				editors[33 + i] = new StringintListboxheaderEditor(Messages.getString("Listboxheader"), headerControl[i], ListboxheadertemplateNode.class);
			}
			return editors;
		}

		return editors;
	}

	/**
	 * Writes the opening tag and superclass content at indent, the direct child properties one
	 * step deeper, then the header group if it was loaded, then the TextFont block, IconSize and
	 * the closing tag. If Main.getIndent() returns 2 and indent is 0, children go at 2, the
	 * TextFont tags at 2 and their contents at 4.
	 */
	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<ListBoxTemplate>");
		super.writeXML(fout, indent);
		linePadding.writeXML(fout, indent + Main.getIndent());
		cellPadding.writeXML(fout, indent + Main.getIndent());
		labelLength.writeXML(fout, indent + Main.getIndent());
		scrollbarTemplate.writeXML(fout, indent + Main.getIndent());
		drawScroll.writeXML(fout, indent + Main.getIndent());
		scrollbarTopOffset.writeXML(fout, indent + Main.getIndent());
		scrollbarBottomOffset.writeXML(fout, indent + Main.getIndent());
		scrollbarRightOffset.writeXML(fout, indent + Main.getIndent());
		sorting.writeXML(fout, indent + Main.getIndent());
		backgroundTemplate.writeXML(fout, indent + Main.getIndent());
		iconTemplate.writeXML(fout, indent + Main.getIndent());

		// Header properties are written only when they were loaded, so a template read without the
		// header group is written back without it.
		if (headerHorizResizeTemplate != null) {
			headerHorizResizeTemplate.writeXML(fout, indent + Main.getIndent());
			headerLeftOffset.writeXML(fout, indent + Main.getIndent());
			headerRightOffset.writeXML(fout, indent + Main.getIndent());
			headerTopOffset.writeXML(fout, indent + Main.getIndent());
			headerHeight.writeXML(fout, indent + Main.getIndent());
			headerBackgroundTemplate.writeXML(fout, indent + Main.getIndent());
			for (int i = 0; i < headerControl.length; i++) {
				headerControl[i].writeXML(fout, indent + Main.getIndent());
			}
			alternateRowName.writeXML(fout, indent + Main.getIndent());
			displayAlternateRow.writeXML(fout, indent + Main.getIndent());
			alternateRowOffset.writeXML(fout, indent + Main.getIndent());
			selectedRowName.writeXML(fout, indent + Main.getIndent());
			selectedRowOffset.writeXML(fout, indent + Main.getIndent());
		}

		// Moves indent one step so the TextFont tags sit at the level of the other children and
		// their contents one step further in; this is undone before the closing tag.
		indent += Main.getIndent();
		writeXMLLine(fout, indent, "<TextFont>");
		fontName.writeXML(fout, indent + Main.getIndent());
		colNormal.writeXML(fout, indent + Main.getIndent());
		colActive.writeXML(fout, indent + Main.getIndent());
		colGreyed.writeXML(fout, indent + Main.getIndent());
		txtTopOffset.writeXML(fout, indent + Main.getIndent());
		txtBottomOffset.writeXML(fout, indent + Main.getIndent());
		txtLeftOffset.writeXML(fout, indent + Main.getIndent());
		txtRightOffset.writeXML(fout, indent + Main.getIndent());
		lineOffset.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</TextFont>");
		// IconSize is written after TextFont, at TextFont's level, although it is loaded with the
		// other direct children.
		iconSize.writeXML(fout, indent);

		// Restores the caller's indent so the closing tag lines up with the opening one.
		indent -= Main.getIndent();
		writeXMLLine(fout, indent, "</ListBoxTemplate>");
	}

	/**
	 * Builds a preview ListboxDef that refers to this template by name. The int cast truncates the
	 * 80 percent size: a 501 by 300 parent gives 400 by 240, and a parent of size 0 gives 0 by 0.
	 */
	@Override
	public ControlPanel createDefaultControl(JPanel parent) {
		ListboxdefNode retval = new ListboxdefNode();

		retval.templateName.setValue(getName());

		// diplay a 80%-sized ListboxDef
		retval.width.setValue((int) (parent.getWidth() * 0.8));
		retval.height.setValue((int) (parent.getHeight() * 0.8));
		return new ControlListboxdef(parent, retval);
	}

	// methods for special values
	public boolean hasHeader() {
		// Tests only headerHorizResizeTemplate, since loadChildren assigns it and the other header
		// fields together in one branch.
		if (headerHorizResizeTemplate != null) return true;
		else return false;
	}

	public String getHeaderBackgroundTemplate() {
		return headerBackgroundTemplate.toString();
	}

	public int getHeaderHeight() {
		return headerHeight.intValue();
	}

	public String getHeaderHorizResizeTemplate() {
		return headerHorizResizeTemplate.toString();
	}

	public int getHeaderLeftOffset() {
		return headerLeftOffset.intValue();
	}

	public int getHeaderRightOffset() {
		return headerRightOffset.intValue();
	}

	public int getHeaderTopOffset() {
		return headerTopOffset.intValue();
	}

	public String getAlternateRowName() {
		return alternateRowName.toString();
	}

	public int getAlternateRowOffset() {
		return alternateRowOffset.intValue();
	}

	public String getSelectedRowName() {
		return selectedRowName.toString();
	}

	public int getSelectedRowOffset() {
		return selectedRowOffset.intValue();
	}

	/**
	 * Returns the node's own array, not a copy, so its elements are the same objects the editors
	 * and writeXML use. The array is null when no header group was loaded.
	 */
	public StringintProperty[] getHeaderControl() {
		return headerControl;
	}
}
