/*
 * Holds the settings of a tree control: template and adapter names, overall size, and the width
 * and start offset of two columns. loadChildren builds each property from the XML element with
 * defaults, getEditors lists them after the shared control editors, and writeXML saves them in a
 * TreeControlDef element after the inherited control settings.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.editors.AdapterEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/** Implements a TreeControlDef node. */
public class TreecontroldefNode extends ControlNode {
	StringProperty templateName;
	StringProperty adapterName;
	IntegerProperty width;
	IntegerProperty height;
	IntegerProperty col1Width;
	IntegerProperty col1Offset;
	IntegerProperty col2Width;
	IntegerProperty col2Offset;
	public TreecontroldefNode() {
		super("TreeControlDef");
	}
	public TreecontroldefNode(Element e) {
		super(e);
	}
	public String getName() {
		// Display label made of the control id, the adapter name and a fixed "(Tree Control)" tag.
		return controlId + " " + adapterName + " (Tree Control)";
	}
	protected void loadChildren(Element e) {
		super.loadChildren(e);
		templateName=new StringProperty(e,"TemplateName");
		adapterName=new StringProperty(e,"AdapterName");
		// Width and height fall back to 200 each when absent.
		width=new IntegerProperty(e,"Width",200);
		height=new IntegerProperty(e,"Height",200);
		// Defaults place column 1 at offset 0 with width 100 and column 2 at offset 100, so
		// without explicit values the second column begins exactly where the first ends (0 + 100).
		col1Width=new IntegerProperty(e,"Column1Width",100);
		col2Width=new IntegerProperty(e,"Column2Width",100);
		col1Offset=new IntegerProperty(e,"Column1Offset",0);
		col2Offset=new IntegerProperty(e,"Column2Offset",100);
	}
	public String getTemplate() {
    	return templateName.toString();
    }
    public String getAdapterName() {
    	return adapterName.toString();
    }
    public int getWidth() {
    	return width.intValue();
    }
    public int getHeight() {
    	return height.intValue();
    }
    public int getCol1Offset() {
    	return col1Offset.intValue();
    }
    public int getCol2Offset() {
    	return col2Offset.intValue();
    }
    public int getCol1Width() {
    	return col1Width.intValue();
    }
    public int getCol2Width() {
    	return col2Width.intValue();
    }
    public Editor[] getEditors() {
    	// Twelve slots; indexes 0 to 3 are not set here and are left to initEditors, indexes 4 to
    	// 11 hold this node's properties.
    	Editor[] editors=new Editor[12];
		initEditors(editors);
		editors[4]=new TemplateEditor(Messages.getString("TemplateName"),
                templateName, TreecontroltemplateNode.class);
        editors[5]=new AdapterEditor(Messages.getString("AdapterName"),
                adapterName);
        editors[6]=new IntegerEditor(Messages.getString("Width"),width);
        editors[7]=new IntegerEditor(Messages.getString("Height"),height);
        editors[8]=new IntegerEditor(Messages.getString("Column1Width"),
                col1Width);
        editors[9]=new IntegerEditor(Messages.getString("Column1Offset"),
                col1Offset);
        editors[10]=new IntegerEditor(Messages.getString("Column2Width"),
                col2Width);
        editors[11]=new IntegerEditor(Messages.getString("Column2Offset"),
                col2Offset);
		return editors;
    }
    public void writeXML(Writer fout, int indent) throws IOException {
    	writeXMLLine(fout,indent,"<TreeControlDef>");
		super.writeXML(fout,indent);
		templateName.writeXML(fout, indent+Main.getIndent());
		adapterName.writeXML(fout, indent+Main.getIndent());
		width.writeXML(fout, indent+Main.getIndent());
		height.writeXML(fout, indent+Main.getIndent());
		// Each column is written as width then offset, the same order getEditors uses, while
		// loadChildren builds both widths before both offsets.
		col1Width.writeXML(fout, indent+Main.getIndent());
		col1Offset.writeXML(fout, indent+Main.getIndent());
		col2Width.writeXML(fout, indent+Main.getIndent());
		col2Offset.writeXML(fout, indent+Main.getIndent());
        writeXMLLine(fout,indent,"</TreeControlDef>");
    }
}
