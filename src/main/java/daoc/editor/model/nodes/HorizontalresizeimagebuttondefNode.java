/*
 * Represents a control definition that pairs an image-area template with a horizontal-resize
 * button template, together with a width, image offset, label settings and a click event.
 * loadChildren reads all eight properties from the element. getEditors puts them in slots 4–11
 * after initEditors, and writeXML serialises them inside a HorizontalResizeImageButtonDef element.
 * The getters hand out either plain values or the property objects themselves, and the property
 * objects are the same ones that editing and saving use.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AlignEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Represents a &lthorizontalresizeimagebuttondef&gt node
 *
 */
 
public class HorizontalresizeimagebuttondefNode extends ControlNode {
    /**
     * These fields have package access, unlike the private ones below.
     */
    StringProperty imagetemplateName;
    StringProperty buttontemplateName;
    IntegerProperty width;

    private PointProperty imageOffset;
    private StringProperty label;
    private IntegerProperty labelIndent;
    private StringProperty onClickEvent;
    private AlignmentProperty labelAlignment;

    public HorizontalresizeimagebuttondefNode() {
	super("HorizontalResizeImageButtonDef"); //$NON-NLS-1$
    }

    public HorizontalresizeimagebuttondefNode(Element e) {
	super(e);
    }

    /**
     * Concatenation uses each object's string form, giving for example "<controlId>
     * <imageTemplate> (Horizontal Resize Image Button)".
     */
    public String getName() {
	return controlId + " " + imagetemplateName + " (Horizontal Resize Image Button)"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Width defaults to 200 and LabelIndent to 0 when the tags are absent. Tag names are matched
     * exactly as written here, mixed capitalisation included.
     */
    protected void loadChildren(Element e) {
	super.loadChildren(e);
	imagetemplateName = new StringProperty(e, "ImageAreaTemplateName"); //$NON-NLS-1$
	buttontemplateName = new StringProperty(e, "HRButtonTemplateName"); //$NON-NLS-1$
	width = new IntegerProperty(e, "Width", 200); //$NON-NLS-1$
	imageOffset = new PointProperty(e, "ImageOffset"); //$NON-NLS-1$
	label = new StringProperty(e, "Label"); //$NON-NLS-1$
	labelIndent = new IntegerProperty(e, "LabelIndent", 0); //$NON-NLS-1$
	onClickEvent = new StringProperty(e, "Onclickevent");     //$NON-NLS-1$
	labelAlignment = new AlignmentProperty(e, "Labelalignment"); //$NON-NLS-1$
    }

    public String getImageTemplate() {
	return imagetemplateName.toString();
    }

    public String getButtonTemplate() {
	return buttontemplateName.toString();
    }

    public int getWidth() {
	return width.intValue();
    }

    /**
     * Slots 0–3 are filled by initEditors and slots 4–11 are set here. The image template editor
     * accepts only ImageareatemplateNode, and the button template editor accepts only
     * HorizontalresizebuttontemplateNode.
     */
    public Editor[] getEditors() {
	Editor[] editors = new Editor[12];

	initEditors(editors);

	editors[4] = new TemplateEditor(Messages.getString("ImageTemplateName"), //$NON-NLS-1$
		imagetemplateName, ImageareatemplateNode.class);
	editors[5] = new TemplateEditor(Messages.getString("ButtonTemplateName"), //$NON-NLS-1$
		buttontemplateName, HorizontalresizebuttontemplateNode.class);
	editors[6] = new IntegerEditor(Messages.getString("Width"), width); //$NON-NLS-1$
	editors[7] = new PointEditor(Messages.getString("ImageOffset"), imageOffset); //$NON-NLS-1$
	editors[8] = new StringEditor(Messages.getString("Label"), label); //$NON-NLS-1$
	editors[9] = new IntegerEditor(Messages.getString("LabelIndent"), labelIndent); //$NON-NLS-1$
	editors[10] = new AlignEditor(Messages.getString("TextAlignment"),labelAlignment); //$NON-NLS-1$
	editors[11] = new EventEditor(Messages.getString("OnClickEvent"), onClickEvent); //$NON-NLS-1$

	return editors;
    }

    /**
     * Output order differs from load and editor order. The indent is written only conditionally.
     */
    public void writeXML(Writer fout, int indent) throws IOException {
	writeXMLLine(fout, indent, "<HorizontalResizeImageButtonDef>"); //$NON-NLS-1$
	// The inherited children are written before this node's properties, each one step deeper than
	// the opening tag.
	super.writeXML(fout, indent);
	imagetemplateName.writeXML(fout, indent + Main.getIndent());
	buttontemplateName.writeXML(fout, indent + Main.getIndent());

	width.writeXML(fout, indent + Main.getIndent());

	imageOffset.writeXML(fout, indent + Main.getIndent());
	label.writeXML(fout, indent + Main.getIndent());

	labelAlignment.writeXML(fout, indent + Main.getIndent());

	// Only a label indent greater than zero is written. A value of 0 is left out, and on reload
	// the default of 0 given in loadChildren brings it back.
	if (labelIndent.intValue()>0)
		labelIndent.writeXML(fout, indent+Main.getIndent());
		
	onClickEvent.writeXML(fout, indent + Main.getIndent());

	writeXMLLine(fout, indent, "</HorizontalResizeImageButtonDef>"); //$NON-NLS-1$
    }

    /**
     * @return Returns the imageOffset.
     */
    public PointProperty getImageOffset() {
	return imageOffset;
    }
    
    /**
     * @return Returns the label.
     */
    public StringProperty getLabel() {
	return label;
    }
    
    /**
     * @return Returns the labelAlignment.
     */
    public AlignmentProperty getLabelAlignment() {
	return labelAlignment;
    }
    
    /**
     * @return Returns the labelIndent.
     */
    public IntegerProperty getLabelIndent() {
	return labelIndent;
    }
}
