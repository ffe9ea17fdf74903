package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.model.properties.StringintProperty;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.EventEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.TabEditor;
import daoc.editor.ui.editors.TemplateEditor;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * A <code>TabsdefNode</code> handles the properties for displaying Tabs on the UI as defined
 * by:
 * TabsDef Element
 * 
 * An example of the XML defining this element:
 * <pre>
 * &lt;Control Id="259" Template="characterwindowTabs" XPosition="0" YPosition="0" 
 * 		BitFlags="64" ZIndex="3" Disabled="0" Hidden="1" *OnRButtonDownEvent="" /&gt;
 * &lt;TabsDef TemplateName="smallTabs" Width="518" Height="338" /&gt;
 * 		&lt;Tab Id="1" Name="Info" /&gt;
 * 		&lt;Tab Id="2" Name="Specialties" /&gt;
 * 		&lt;Tab Id="3" Name="Status" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="400" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="401" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="402" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="403" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="404" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="405" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="406" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="407" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="408" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="409" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="410" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="411" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="412" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="414" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="415" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="417" /&gt;
 * 		&lt;TabControl TabId="1" ControlId="416" /&gt;
 * 		&lt;TabControl TabId="2" ControlId="420" /&gt;
 * 		&lt;TabControl TabId="2" ControlId="421" /&gt;
 * 		&lt;TabControl TabId="2" ControlId="424" /&gt;
 * 		&lt;TabControl TabId="2" ControlId="423" /&gt;
 * 		&lt;TabControl TabId="2" ControlId="422" /&gt;
 * 		&lt;TabControl TabId="3" ControlId="425" /&gt;
 * &lt;/TabsDef&gt;
 * </pre>
 * 
 * @see ControlNode
 * 
 */
public class TabsdefNode extends ControlNode {
	IntegerProperty height, width;
	StringProperty templateName;
	StringProperty onClickEvent;
	
	/**
	 * Each tab and each tab-to-control link is a StringintProperty. setTabs and setTabControls
	 * replace these arrays as a whole.
	 */
	StringintProperty[] tabs;
	StringintProperty[] tabControls;
	/**
	 * -1 means no tab is selected. Any other value is an index into tabs, from 0 to tabs.length -
	 * 1.
	 */
	private int selectedTabID = -1;
	/**
	 * Any id outside that range, such as 5 with three tabs, clears the selection to -1 instead of
	 * keeping the previous one. tabs must already be set, since its length is read.
	 */
	public void setSelectedTabID(final int id) {
		if (id > -1 && id < tabs.length) {
			selectedTabID = id;
		} else {
			selectedTabID = -1;
		}
	}

	public int getSelectedTabID() {
		// The range is checked again on read because setTabs can swap in a shorter array after a
		// tab was selected. The caller then gets -1 instead of a stale index.
		if (selectedTabID > -1 && selectedTabID < tabs.length) {
			return selectedTabID;
		}
		return -1;
	}

	public TabsdefNode() {
		super("TabsDef");
	}
	
	public TabsdefNode(Element e) {
		super(e);
	}
	
	/**
	 * Returns the ID and the template name as defined by the ControlNode
	 * class and a user friendly (Tabs) indicator.
	 */
	@Override
	public String getName() {
        return controlId + " " + templateName + " " + " (Tabs)";
	}
		
	/**
	 * Initialize all of the properties from their respective XML Elements/tags stored in the initial
	 * element <code>e</code> from the parent class.
	 */
	@Override
	protected void loadChildren(final Element e) {
		super.loadChildren(e);
		templateName = new StringProperty(e, "TemplateName");
		onClickEvent = new StringProperty(e, "OnClickEvent");
		width = new IntegerProperty(e, "Width", 585);
		height = new IntegerProperty(e, "Height", 370);
		
		// One property is made per Tab child element. A TabsDef with no Tab children gets an empty
		// array, never null.
		int tabCount = UIParser.getChildCount(e, "Tab");
		tabs = new StringintProperty[tabCount];
		for (int i = 0; i < tabCount; i++) {
			tabs[i] = new StringintProperty(e, "Tab", "Id", "Name", 1);
		}
		
		// The first tab is selected only when at least one exists. With an empty array,
		// setSelectedTabID would turn 0 into -1 anyway.
		if (tabs.length > 0) {
			setSelectedTabID(0);
		}
		
		// TabControl children follow the same pattern, each pairing a TabId with a ControlId as in
		// the class example.
		tabCount = UIParser.getChildCount(e, "TabControl");
		tabControls = new StringintProperty[tabCount];
		for (int i = 0; i < tabCount; i++) {
			tabControls[i] = new StringintProperty(e, "TabControl", "TabId", "ControlId", 0);
		}		
	}
	
	/**
	 * Returns the name of the template.
	 */
	public String getTemplateName() {
		return templateName.toString();
	}
	
	/**
	 * Names are returned in array order, so name i belongs to the tab at selection index i.
	 */
	public String[] getTabsString() {
		String[] names = new String[tabs.length];
		for (int i = 0; i < tabs.length; i++) {
			names[i] = tabs[i].getTabName();
		}
		return names;
	}

	/**
	 * Returns the Editor array that will be used within the Inspector Panel.
	 */
	@Override
	public Editor[] getEditors() {
		// Slots 0 to 3 come from initEditors, and slots 4 to 9 are filled below.
		Editor[] editors = new Editor[10];
		initEditors(editors);

		editors[4] = new TemplateEditor(Messages.getString("TemplateName"), templateName, TabstemplateNode.class);
		editors[5] = new IntegerEditor(Messages.getString("Width"), width);
		editors[6] = new IntegerEditor(Messages.getString("Height"), height);
		editors[7] = new EventEditor(Messages.getString("OnClickEvent"), onClickEvent);
		// Both tab editors are given this node itself rather than the arrays, so they see arrays
		// swapped in through setTabs and setTabControls. They differ only in the number passed
		// last.
		editors[8] = new TabEditor(Messages.getString("Tabs"), this, 1);
		editors[9] = new TabEditor(Messages.getString("TabControl"), this, 2);

		return editors;
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		writeXMLLine(fout, indent, "<TabsDef>");
		
		templateName.writeXML(fout, indent + Main.getIndent());
		super.writeXML(fout, indent);
		width.writeXML(fout, indent + Main.getIndent());
		height.writeXML(fout, indent + Main.getIndent());
		
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].writeXML(fout, indent);
		}
		
		for (int i = 0; i < tabControls.length; i++) {
			tabControls[i].writeXML(fout, indent + Main.getIndent());
		}
		
		onClickEvent.writeXMLSpecial(fout, indent + Main.getIndent());
		writeXMLLine(fout, indent, "</TabsDef>");
	}
	
	/**
	 * Sets the tab controls this container contains
	 * @param tabControls can be empty, but not null
	 */
	public void setTabControls(final StringintProperty[] tabControls) {
		// The caller's array is stored as is, not copied, so later changes to its elements show up
		// in this node.
		this.tabControls = tabControls;
	}

	/**
	 * Sets the tabs this container contains
	 * @param tabs can be empty, but not null
	 */
	public void setTabs(final StringintProperty[] tabs) {
		// The array is stored as is and the selection is left untouched. getSelectedTabID treats
		// an index past the new length as -1.
		this.tabs = tabs;
	}

	/**
	 * Returns all the tab controls this container has
	 * @return can be empty, but not null
	 */
	public StringintProperty[] getTabControls() {
		// This returns the internal array itself. Changing its elements changes what writeXML
		// saves.
		return tabControls;
	}

	/**
	 * Returns all Tabs this container has
	 * @return can be empty, but not null
	 */
	public StringintProperty[] getTabs() {
		return tabs;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height.intValue();
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width.intValue();
	}

	/**
	 * @param h the height to set
	 */
	public void setHeight(final int h) {
		height.setValue(h);
	}

	/**
	 * @param w the width to set
	 */	
	public void setWidth(final int w) {
		width.setValue(w);
	}

}
