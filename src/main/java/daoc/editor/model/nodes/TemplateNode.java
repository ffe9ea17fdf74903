package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.controls.ControlPanel;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

/**
 * Base class for template nodes.
 */
public abstract class TemplateNode extends ElementNode {
	protected StringProperty tname;
	private JPopupMenu popup;

	/**
	 * Subclasses pass the XML tag name that their writeXML emits.
	 */
	protected TemplateNode(String name) {
		super(name);
	}

	protected TemplateNode(Element e) {
		super(e);
	}
	public String getName() {
		return tname.toString();
	}
	/**
	 * The popup is only built here; getPopup returns null until init has run.
	 */
	public void init() {
		//popup menu
		popup = new JPopupMenu();
		popup.add(new RemoveNodeAction(this,Messages.getString("DeleteTemplate"))); 
		popup.addSeparator();
		popup.add(new PropertiesAction(this));
	}
	/**
	 * Subclasses must call this first, or tname stays null and getName and writeXML fail.
	 */
	protected void loadChildren(Element e) {
		tname=new StringProperty(e,"Name");
	}
	
	public JPopupMenu getPopup() {
		return popup;
	}
	/**
	 * Writes only Name, one level deeper; subclasses write the surrounding tags.
	 */
	public void writeXML(Writer fout, int indent) throws IOException {
		tname.writeXML(fout,indent+Main.getIndent());
	}
	/** Return a control panel appropriate to this type of template. That
	 * is, a ControlPanel which will create a ControlNode of the appropriate
	 * type.
	 * @param displayPanel The UI display panel on which the control will be placed
	 * @return An appropriate ControlPanel
	 */
	public abstract ControlPanel createDefaultControl(JPanel displayPanel);
	
}
