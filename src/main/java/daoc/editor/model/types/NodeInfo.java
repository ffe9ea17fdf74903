/*
 * Describes one node type by label, icon and class, and can build a new node of that type under a
 * parent, either appended or at an index. Instances sort by label, which the type tables use to
 * order their lists.
 */
package daoc.editor.model.types;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ElementNode;

import javax.swing.ImageIcon;

/**
 * A NodeInfo is a little piece of information about a node type, describing
 * a label in the tree view, an icon, and the class of the node.
 */
public class NodeInfo implements Comparable {
   private String label;
   private Class controlClass;
   private ImageIcon icon;
   
   public NodeInfo(String label, Class controlClass) {
      this.label = label;
      this.controlClass = controlClass;
      this.icon = null;
   }
   
   public NodeInfo(String label, Class controlClass, ImageIcon icon) {
      this(label, controlClass);
      this.icon = icon;
   }

   public String toString() {
      return label;
   }
   
   public ImageIcon getIcon() {
      return icon;
   }
   
   public ElementNode newNode(ElementNode parent) {
       try {
         // Needs a public no-argument constructor; a class that is not an ElementNode fails the
         // cast and is handled below.
         ElementNode n = (ElementNode) controlClass.newInstance();
         parent.add(n);
         // init runs only after the node has been added to the parent.
         n.init();
         return n;
      } catch (Exception ex) {
         Log.addError(Messages.getString("NodeInfo.UnableToCreateControl")+label,  //$NON-NLS-1$
                      ex);
         return null;
      }
   }
   
   public ElementNode newNode(ElementNode parent, int index) {
       try {
         ElementNode n = (ElementNode) controlClass.newInstance();
         // Same steps as the appending variant, but inserts at the given position through
         // insertWithEvent.
         parent.insertWithEvent(n, index);
         n.init();
         return n;
      } catch (Exception ex) {
         Log.addError(Messages.getString("NodeInfo.UnableToCreateControl")+label,  //$NON-NLS-1$
                      ex);
         return null;
      }
   }

   public Class getNodeClass() {
      return controlClass;
   }
   
   
	/**
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		return toString().compareTo(o.toString());
	}


}
