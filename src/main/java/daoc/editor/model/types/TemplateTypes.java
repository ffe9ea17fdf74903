/*
 * Registers the template node types by node class, each with a localized label and an icon, in the
 * same shape as the control table. The constructor fills the map once; getTemplates returns a
 * sorted copy of the entries, and getIconForClass resolves an icon from a node's exact class. Keys
 * are classes, so the order of the add calls does not affect callers.
 */
package daoc.editor.model.types;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.ChatcontroltemplateNode;
import daoc.editor.model.nodes.CheckboxtemplateNode;
import daoc.editor.model.nodes.ComboboxtemplateNode;
import daoc.editor.model.nodes.CompasscontroltemplateNode;
import daoc.editor.model.nodes.EditboxtemplateNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.HorizontalresizebuttontemplateNode;
import daoc.editor.model.nodes.HorizontalresizeimagetemplateNode;
import daoc.editor.model.nodes.HorizontalslidertemplateNode;
import daoc.editor.model.nodes.IconsettemplateNode;
import daoc.editor.model.nodes.IcontemplateNode;
import daoc.editor.model.nodes.ImageareatemplateNode;
import daoc.editor.model.nodes.ListboxheadertemplateNode;
import daoc.editor.model.nodes.ListboxtemplateNode;
import daoc.editor.model.nodes.MenutemplateNode;
import daoc.editor.model.nodes.StatusbartemplateNode;
import daoc.editor.model.nodes.StatusicontemplateNode;
import daoc.editor.model.nodes.TabstemplateNode;
import daoc.editor.model.nodes.TextareatemplateNode;
import daoc.editor.model.nodes.TreecontroltemplateNode;
import daoc.editor.model.nodes.VerticalresizeimagetemplateNode;
import daoc.editor.model.nodes.VerticalscrollbartemplateNode;
import daoc.editor.model.nodes.VerticalslidertemplateNode;
import daoc.editor.model.nodes.VerticalstatusbartemplateNode;

import java.util.Arrays;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * The base templates.
 */
public class TemplateTypes extends HashMap<Class, NodeInfo> {
    /**
     * Each add creates a separate ImageIcon, even for icon files used by several rows.
     */
    public TemplateTypes() {
      // Each row pairs a message key, looked up when the map is built, with an icon file path and
      // the node class that is also the key; a repeated class keeps the later row.
      add(Messages.getString("TemplateTypes.ButtonTemplate"),                  "icons/t_button.gif",     ButtontemplateNode.class);             //$NON-NLS-1$ //$NON-NLS-2$
      // The chat control, text area, edit box and both slider templates all share t_textarea.gif.
      add(Messages.getString("TemplateTypes.ChatControlTemplate"),                 "icons/t_textarea.gif",  ChatcontroltemplateNode.class);                 //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.CheckboxTemplate"),                 "icons/t_checkbox.gif",  CheckboxtemplateNode.class);                 //$NON-NLS-1$ //$NON-NLS-2$
      // The combobox and menu templates share t_combo.gif.
      add(Messages.getString("TemplateTypes.ComboboxTemplate"),                 "icons/t_combo.gif",     ComboboxtemplateNode.class);                 //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.CompassControlTemplate"),                 "icons/t_compass.gif",     CompasscontroltemplateNode.class);                 //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.FullResizeImageTemplate"),        "icons/t_fresize.gif",   FullresizeimagetemplateNode.class);            //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.Horizonta_ResizeButtonTemplate"), "icons/t_hbresize.gif",  HorizontalresizebuttontemplateNode.class);     //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.Horizonta_ResizeImageTemplate"),  "icons/t_hresize.gif",   HorizontalresizeimagetemplateNode.class);      //$NON-NLS-1$ //$NON-NLS-2$
      // The icon, status icon and icon set templates share t_icon.gif.
      add(Messages.getString("TemplateTypes.IconTemplate"),                    "icons/t_icon.gif",       IcontemplateNode.class);                       //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.ImageAreaTemplate"),                    "icons/t_image.gif",       ImageareatemplateNode.class);                       //$NON-NLS-1$ //$NON-NLS-2$
      // The listbox and listbox header templates share t_list.gif.
      add(Messages.getString("TemplateTypes.ListboxTemplate"),                    "icons/t_list.gif",       ListboxtemplateNode.class);                       //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.MenuTemplate"),                    "icons/t_combo.gif",       MenutemplateNode.class);                       //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.StatusbarTemplate"),               "icons/t_statusbar.gif", StatusbartemplateNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.StatusIconTemplate"),                      "icons/t_icon.gif",      StatusicontemplateNode.class);               //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.TabsTemplate"),                         "icons/t_tab.gif",       TabstemplateNode.class);                    //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.TextareaTemplate"),                    "icons/t_textarea.gif",  TextareatemplateNode.class);                    //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.TreeControlTemplate"),                         "icons/t_tree.gif",       TreecontroltemplateNode.class);                    //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.VerticalResizeImageTemplate"),         "icons/t_vresize.gif",   VerticalresizeimagetemplateNode.class);        //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.VerticalScrollbarTemplate"),              "icons/t_vscroll.gif",   VerticalscrollbartemplateNode.class);          //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.VerticalStatusbarTemplate"),            "icons/t_vstatusbar.gif",VerticalstatusbartemplateNode.class);          //$NON-NLS-1$ //$NON-NLS-2$
      add(Messages.getString("TemplateTypes.IconSetTemplate"),            "icons/t_icon.gif",    IconsettemplateNode.class);                   //$NON-NLS-1$ //$NON-NLS-2$
	add(Messages.getString("TemplateTypes.EditboxTemplate"),				"icons/t_textarea.gif", EditboxtemplateNode.class);				//$NON-NLS-1$ //$NON-NLS-2$
	add(Messages.getString("TemplateTypes.HorizontalsliderTemplate"),		"icons/t_textarea.gif",	HorizontalslidertemplateNode.class);				//$NON-NLS-1$ //$NON-NLS-2$
	add(Messages.getString("TemplateTypes.VerticalsliderTemplate"),			"icons/t_textarea.gif",	VerticalslidertemplateNode.class);				//$NON-NLS-1$ //$NON-NLS-2$
    // Added last, yet getTemplates still places it by its label.
    add(Messages.getString("TemplateTypes.ListboxheaderTemplate"),			"icons/t_list.gif",	ListboxheadertemplateNode.class);				//$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Public, so more template types can be registered after construction; an existing class is
     * overwritten.
     */
    public void add(String label, String icon, Class controlClass) {
       super.put(controlClass, new NodeInfo(label, controlClass, new ImageIcon(icon)));
    }
    
    public NodeInfo[] getTemplates() {
      // Builds a fresh array on each call, so sorting it leaves the map untouched.
      NodeInfo[] values = values().toArray(new NodeInfo[0]);
      // Orders by label through NodeInfo.compareTo, a case-sensitive string comparison of the
      // localized text.
      Arrays.sort(values);
      return values;
    }
    
    public ImageIcon getIconForClass(Class controlClass) {
       // Matches the exact class only; subclasses of a registered template class are not found.
       NodeInfo n = get(controlClass);
       if (n != null) {
          return n.getIcon();
       }
       // Null signals an unregistered class, and callers must handle it.
       return null;
    }
}
