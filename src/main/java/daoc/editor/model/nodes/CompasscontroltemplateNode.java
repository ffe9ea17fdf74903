/*
 * Models a compass control template whose only extra value is a texture name, which loadChildren
 * reads after the base fields. The texture is chosen from the texture manager's list in the editor
 * and written back by writeXML. createDefaultControl builds a preview definition sized to the
 * parent panel.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.controls.ControlCompasscontroldef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;

import org.w3c.dom.Element;

public class CompasscontroltemplateNode extends TemplateNode {
	private StringProperty texture;

	/**
	 * Create the element node
	 */
	public CompasscontroltemplateNode() {
		super("CompassControlTemplate"); //$NON-NLS-1$
	}

	public CompasscontroltemplateNode(Element e) {
		super(e);
	}

	@Override
    protected void loadChildren(Element ce) {
		super.loadChildren(ce);
		texture = new StringProperty(ce, "Texture"); //$NON-NLS-1$
	}

	public String getTextureName() {
		return texture.toString();
	}

	@Override
    public Editor[] getEditors() {
		Editor[] editors = new Editor[2];
		editors[0] = new StringEditor(Messages.getString("Name"), tname); //$NON-NLS-1$
		// The texture is picked from the names the texture manager lists, not typed freely.
		editors[1] = new ListEditor(Messages.getString("Texture"), texture, //$NON-NLS-1$
				UIModel.getTextureManager().getList());
		return editors;
	}

	@Override
    public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<CompassControlTemplate>"); //$NON-NLS-1$
		super.writeXML(fout, indent);
		texture.writeXML(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</CompassControlTemplate>"); //$NON-NLS-1$
	}

	@Override
    public ControlPanel createDefaultControl(JPanel parent) {
		CompasscontroldefNode retval = new CompasscontroldefNode();
		retval.templateName.setValue(getName());
		// The width is 80 percent of the parent's current width, truncated by the int cast. For
		// example, a 500-pixel parent gives 400, and a parent not yet laid out with width 0 gives
		// 0. The height is fixed at 32.
		retval.width.setValue((int) (parent.getWidth() * 0.8));
		retval.height.setValue(32);
		// The control comes from the static getPreview factory rather than a constructor, as other
		// templates use.
		return ControlCompasscontroldef.getPreview(parent, retval);
	}
}
