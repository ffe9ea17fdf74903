/*
 * Registers every control node type the editor offers, keyed by node class, and pairs each with a
 * localized label and an icon. The constructor fills the map once; getControls then gives the
 * entries sorted by label, while getIconForClass looks up an icon from a node's exact class. Since
 * entries live in a HashMap, the order of the add calls has no effect on what callers see.
 */
package daoc.editor.model.types;

import daoc.editor.Messages;
import daoc.editor.model.nodes.ButtondefNode;
import daoc.editor.model.nodes.ChatcontroldefNode;
import daoc.editor.model.nodes.CheckboxdefNode;
import daoc.editor.model.nodes.ClickableeditboxdefNode;
import daoc.editor.model.nodes.ComboboxdefNode;
import daoc.editor.model.nodes.CompasscontroldefNode;
import daoc.editor.model.nodes.DockableicondefNode;
import daoc.editor.model.nodes.DynamicimagedefNode;
import daoc.editor.model.nodes.EditboxdefNode;
import daoc.editor.model.nodes.FullresizeimagedefNode;
import daoc.editor.model.nodes.HorizontalresizebuttondefNode;
import daoc.editor.model.nodes.HorizontalresizeimagebuttondefNode;
import daoc.editor.model.nodes.HorizontalresizeimagedefNode;
import daoc.editor.model.nodes.HorizontalsliderdefNode;
import daoc.editor.model.nodes.IcondefNode;
import daoc.editor.model.nodes.IconsetdefNode;
import daoc.editor.model.nodes.ImageareadefNode;
import daoc.editor.model.nodes.InvisiblebuttondefNode;
import daoc.editor.model.nodes.LabeldefNode;
import daoc.editor.model.nodes.ListboxdefNode;
import daoc.editor.model.nodes.ScalarlabeldefNode;
import daoc.editor.model.nodes.StaticfileimagedefNode;
import daoc.editor.model.nodes.StatusbardefNode;
import daoc.editor.model.nodes.StatusicondefNode;
import daoc.editor.model.nodes.TabsdefNode;
import daoc.editor.model.nodes.TextareadefNode;
import daoc.editor.model.nodes.TreecontroldefNode;
import daoc.editor.model.nodes.VerticalresizeimagedefNode;
import daoc.editor.model.nodes.VerticalsliderdefNode;
import daoc.editor.model.nodes.VerticalstatusbardefNode;

import java.util.Arrays;
import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * The base controls.
 */
public class ControlTypes extends HashMap<Class, NodeInfo> {
    public ControlTypes() {
       // Each row gives a message key resolved at construction time, an icon file path, and the
       // node class that doubles as the map key; adding the same class twice keeps only the later
       // row.
       add(Messages.getString("ControlTypes.Button"),                  "icons/button.gif",       ButtondefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       // Several controls share one icon file: the chat area, text area, edit boxes and both
       // sliders all use textarea.gif.
       add(Messages.getString("ControlTypes.ChatArea"),                   "icons/textarea.gif",    ChatcontroldefNode.class);               //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.Checkbox"),                "icons/checkbox.gif",    CheckboxdefNode.class);             //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.Combobox"),                  "icons/combo.gif",       ComboboxdefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.Compass"),                   "icons/compass.gif",     CompasscontroldefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       // The dynamic image and dockable icon rows share images.gif, though each still gets its own
       // ImageIcon instance.
       add(Messages.getString("ControlTypes.DynamicImageDef"),           "icons/images.gif",   DynamicimagedefNode.class);              //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.DockableIcon"),           "icons/images.gif",   DockableicondefNode.class);              //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.FullResizeImage"),       "icons/fresize.gif",   FullresizeimagedefNode.class);              //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.HorizontalResizeButton"), "icons/hbresize.gif",  HorizontalresizebuttondefNode.class);              //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.HorizontalResizeImage"),  "icons/hresize.gif",  HorizontalresizeimagedefNode.class);              //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.Icon"),                   "icons/icon.gif",    IcondefNode.class);               //$NON-NLS-1$ //$NON-NLS-2$
       // This is the same image.gif file the asset list uses for textures, and the static file
       // image and resize image button rows reuse it too.
       add(Messages.getString("ControlTypes.Image"),                   "icons/image.gif",   ImageareadefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.InvisibleButton"),                   "icons/invisbutton.gif",   InvisiblebuttondefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.Label"),                   "icons/label.gif",       LabeldefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.Listbox"),                   "icons/list.gif",        ListboxdefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       // The scalar label reuses the label icon, just as the status icon and icon set rows reuse
       // icon.gif.
       add(Messages.getString("ControlTypes.ScalarLabel"),               "icons/label.gif",    ScalarlabeldefNode.class);              //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.StaticFileImage"),                  "icons/image.gif",    StaticfileimagedefNode.class);            //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.Statusbar"),             "icons/statusbar.gif",   StatusbardefNode.class);               //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.StatusIcon"),                     "icons/icon.gif",     StatusicondefNode.class);             //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.Tabs"),                        "icons/tab.gif",     TabsdefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.Textarea"),                  "icons/textarea.gif",     TextareadefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.Tree"),                        "icons/tree.gif",     TreecontroldefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.VerticalStatusbar"),                  "icons/vstatusbar.gif",   VerticalstatusbardefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.IconSet"),                  "icons/icon.gif",   IconsetdefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.VerticalResizeImage"),                  "icons/vresize.gif",   VerticalresizeimagedefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.Editbox"),                  "icons/textarea.gif",   EditboxdefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.ClickableEditBox"),                  "icons/textarea.gif",   ClickableeditboxdefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.Horizontalslider"),                  "icons/textarea.gif",   HorizontalsliderdefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       add(Messages.getString("ControlTypes.Verticalslider"),                  "icons/textarea.gif",   VerticalsliderdefNode.class);                  //$NON-NLS-1$ //$NON-NLS-2$
       // Placed last but sorted with the rest, since getControls orders by label and not by
       // insertion.
       add(Messages.getString("ControlTypes.HorizontalResizeImageButton"),       "icons/image.gif",    HorizontalresizeimagebuttondefNode.class);            //$NON-NLS-1$ //$NON-NLS-2$
       
    }

    /**
     * Public, so other code can register more control types after construction; registering the
     * same class again replaces the earlier entry.
     */
    public void add(String label, String icon, Class controlClass) {
       super.put(controlClass, new NodeInfo(label, controlClass, new ImageIcon(icon)));
    }
    
    public NodeInfo[] getControls() {
      // Copies the map values into a fresh array on each call, so callers can reorder it without
      // touching the map.
      NodeInfo[] values = values().toArray(new NodeInfo[0]);
      // Sorts by NodeInfo.compareTo, which compares labels as strings, so the order follows the
      // localized text and is case sensitive, e.g. "Tabs" comes before "checkbox".
      Arrays.sort(values);
      return values;
    }
    
    public ImageIcon getIconForClass(Class c) {
    	// Lookup is by exact class; a subclass of a registered node class finds nothing.
    	NodeInfo n = get(c);
    	if (n != null) {
    		return n.getIcon();
    	}
    	// Returns null for unregistered classes, so callers must handle a missing icon.
    	return null;
    }
}
