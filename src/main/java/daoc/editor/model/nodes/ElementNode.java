package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.UIParser;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.editors.Editor;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Generic XML element node
 */
public abstract class ElementNode extends DefaultMutableTreeNode implements Comparable
{
	/**
	 * Constructor
	 * @param name node type name
	 */
	public ElementNode(String name)
	{
		super();
		nodeName = name;
		// The listener list must exist before any child is loaded, because add fires events
		// through it.
		listeners = new EventListenerList();
		// Subclasses override loadChildren to create their properties, so this runs the override
		// with a null element before the subclass constructor body. Values set there survive only
		// because those subclass fields are declared without initializers.
		loadChildren(null);
	}

	/**
	 * Constructor
	 * @param e the node element
	 */
	public ElementNode(Element e)
	{
		super();
		nodeName = e.getNodeName();
		listeners = new EventListenerList();
		// Children added here fire added events, but nothing is registered yet and the parent is
		// still null, so the events reach no one.
		loadChildren(e);
	}

	/**
	 * Constructor that loads children without firing added events
	 * @param e the node element
	 * @param noEvents marker for the event-less variant
	 */
	public ElementNode(Element e, boolean noEvents)
	{
		super();
		nodeName = e.getNodeName();
		listeners = new EventListenerList();
		loadChildrenNoEvents(e);
	}

	/**
	 * Get children to initialize themselves after loading
	 */
	public abstract void init();
	
	/**
	 * Set list of children
	 */
	protected void setChildren(MutableTreeNode[] kids)
	{	for(int i = 0; i < kids.length; ++i)
			add(kids[i]);
	}

	/**
	 * Load children nodes recursively from XML document
	 * @param e the element to load children of
	 */
	protected void loadChildren(Element e)
	{	if(e == null)
			return;
		// get and add all child elements
		NodeList kids = e.getChildNodes();
		for(int i = 0; i < kids.getLength(); ++i)
		{	Node n = kids.item(i);
			if(n == null)
				continue;
			if(n instanceof Element)
			{	ElementNode newElm = UIParser.loadNode((Element)n);
				if(newElm != null)
				{	add(newElm);
					// init runs after add so the child already has its parent set.
					newElm.init();
				}
			}
			else if(n instanceof Comment)
			{	CommentNode c = new CommentNode((Comment)n);
				if(keepComment(c))
				{	add(c);
					c.init();
				}
			}
		}
	}

	/**
	 * Same walk as loadChildren, but adds through DefaultMutableTreeNode.add, which skips the
	 * added events fired by this class's add.
	 */
	protected void loadChildrenNoEvents(Element e)
	{	if(e == null)
			return;
		// get and add all child elements
		NodeList kids = e.getChildNodes();
		for(int i = 0; i < kids.getLength(); ++i)
		{	Node n = kids.item(i);
			if(n == null)
				continue;
			if(n instanceof Element)
			{	ElementNode newElm = UIParser.loadNode((Element)n);
				if(newElm != null)
				{	super.add(newElm);
					newElm.init();
				}
			}
			else if(n instanceof Comment)
			{	CommentNode c = new CommentNode((Comment)n);
				if(keepComment(c))
				{	super.add(c);
					c.init();
				}
			}
		}
	}
	
	/**
	 * Returns false for comments whose trimmed text starts with "@@ ". Those comments never enter
	 * the tree, so they are dropped on load and not written back.
	 */
	private boolean keepComment(CommentNode c)
	{	String comment = c.getValue();
		return !comment.trim().startsWith("@@ ");
	}

	/**
	 * Get the control's name
	 * @return the name of this node
	 */
	protected abstract String getName();

	/**
	 * Get the display name of this node
	 * @return the name used for display in the tree
	 */
	@Override
	public String toString()
	{	return getName();
	}

	/**
	 * Get the node name
	 * @return the name of the XML entry
	 */
	public String getNodeName()
	{	return nodeName;
	}

	/**
	 * Get the context menu for this node
	 * @return the popup menu
	 */
	public JPopupMenu getPopup()
	{	return null;
	}

	/**
	 * Get the property editors for this element
	 * @return the property editors
	 */
	public Editor[] getEditors()
	{	return null;
	}

	/**
	 * Collects matching direct children. Only IncludeNode children are searched deeper, and a
	 * matching IncludeNode is listed before its own contents.
	 */
	public List<TreeNode> getNodeList(Class type)
	{	List<TreeNode> l = new ArrayList<TreeNode>(10);
		for(int i = 0; i < getChildCount(); ++i)
		{	TreeNode child = getChildAt(i);
			if(type.isInstance(child))
				l.add(child);
			if(child instanceof IncludeNode)
				l.addAll(((IncludeNode)child).getNodeList(type));
		}
		return l;
	}

	/**
	 * Compare this control to another one
	 * @param o the other object
	 * @return comparison result
	 */
	public int compareTo(Object o)
	{	return this.toString().compareTo(o.toString());
	}

	/**
	 * Write the control node
	 * @param fout writer to output XML to
	 * @param indent indentation
	 * @throws java.io.IOException on write error
	 */
	public abstract void writeXML(Writer fout, int indent) throws IOException;

	/**
	 * Write the children of this node recursively
	 * @param fout writer to output XML to
	 * @param indent indentation
	 * @throws java.io.IOException on write error
	 */
	protected void writeXMLChildren(Writer fout, int indent) throws IOException
	{	// first, write a line of spaces
		// Main.getSpaces() blank lines go before the first child and after each one. With 1 space
		// and 2 children, 3 blank lines are written.
		addSpaceLines(fout);
		// now run through children
		for(int i = 0; i < getChildCount(); ++i)
		{	TreeNode child = getChildAt(i);
			// Any child that is not an ElementNode is skipped and not written.
			if(!(child instanceof ElementNode))
				continue;
			ElementNode node = (ElementNode)child;
			node.writeXML(fout, indent + Main.getIndent());
			addSpaceLines(fout);
		}
	}

	protected void addSpaceLines(Writer fout) throws IOException
	{	for(int k = 0; k < Main.getSpaces(); ++k)
			fout.write("\r\n");
	}

	/**
	 * The indent is a count of characters, all tabs or all spaces per the settings. An indent of 4
	 * gives four tabs or four spaces. Every line ends in CRLF.
	 */
	protected void writeXMLLine(Writer fout, int indent, String s) throws IOException
	{	// tab or spaces?
		Settings set = UIModel.getSettings();
		if(set.getSaveTabsNotSpaces())
		{	// output tabs
			for(int i = 0; i < indent; ++i)
				fout.write("\t");
		}
		else
		{	// output spaces
			for(int i = 0; i < indent; ++i)
				fout.write(" ");
		}
		fout.write(s);
		fout.write("\r\n");
	}

	/**
	 * Set the UI update listener for this control
	 * @param l the listener
	 */
	public void addUpdateListener(IUpdateListener l)
	{	listeners.add(IUpdateListener.class, l);
	}

	/**
	 * Remove the listener
	 * @param l the listener to remove
	 */
	public void removeUpdateListener(IUpdateListener l)
	{	listeners.remove(IUpdateListener.class, l);
	}

	/**
	 * Fire a node updated event
	 * @param n the node that was updated
	 */
	public void fireUpdatedEvent(ElementNode n)
	{	IUpdateListener[] l = listeners.getListeners(IUpdateListener.class);
		// Listeners on this node run first, then those of each ElementNode ancestor. The walk
		// stops at the first parent that is not an ElementNode.
		for(int i = 0; i < l.length; ++i)
			l[i].nodeUpdated(n);
		// move updated event up the tree
		if(parent != null)
		{	if(parent instanceof ElementNode)
				((ElementNode)parent).fireUpdatedEvent(n);
		}
	}

	/**
	 * Fire a node added event
	 * @param n the parent node
	 * @param c the added child
	 */
	public void fireAddedEvent(ElementNode n, ElementNode c)
	{	IUpdateListener[] l = listeners.getListeners(IUpdateListener.class);
		for(int i = 0; i < l.length; ++i)
			l[i].nodeAdded(n, c);

		// The same parent and child are passed up to every ElementNode ancestor, so a listener on
		// the root hears additions anywhere below it.
		if(parent != null)
		{   if(parent instanceof ElementNode)
				((ElementNode)parent).fireAddedEvent(n, c);
		}
	}

	/**
	 * Fire a node removed event
	 * @param n the parent node
	 * @param c the removed child
	 */
	public void fireRemoveEvent(ElementNode n, ElementNode c)
	{	IUpdateListener[] l = listeners.getListeners(IUpdateListener.class);
		for(int i = 0; i < l.length; ++i)
			l[i].nodeRemoved(n, c);
		if(parent != null)
		{   if(parent instanceof ElementNode)
				((ElementNode)parent).fireRemoveEvent(n, c);
		}
	}

	/**
	 * Add a node to the list
	 * @param n the node to add
	 */
	public void add(MutableTreeNode n)
	{	super.add(n);
		// The cast throws ClassCastException for a child that is not an ElementNode, but only
		// after super.add has attached it. super.add also detaches the node from its old parent
		// through that parent's remove, so moving a node between ElementNodes fires removed, then
		// added.
		fireAddedEvent(this, (ElementNode)n);
	}

	/**
	 * Remove a child
	 * @param n the child to remove
	 */
	public void remove(MutableTreeNode n)
	{	super.remove(n);
		fireRemoveEvent(this, (ElementNode)n);
	}

	/**
	 * Inserts a child at a given index
	 * @param n the child to insert
	 * @param i the index to insert at
	 */
	public void insertWithEvent(MutableTreeNode n, int i)
	{	super.insert(n, i);
		// Kept apart from insert because DefaultMutableTreeNode.add calls insert itself; firing
		// from an overridden insert would double every added event.
		fireAddedEvent(this, (ElementNode)n);
	}
	
	/**
	 * Returns a list of all nodes
	 * @return child list
	 */
	public List<TreeNode> getAllNodes()
	{	List<TreeNode> l = new ArrayList<TreeNode>(10);
		// Depth-first preorder: each child comes right before its own descendants.
		for(int i = 0; i < getChildCount(); ++i)
		{	TreeNode child = getChildAt(i);
			l.add(child);
			if((child instanceof ElementNode) && (child.getChildCount() > 0))
				l.addAll(((ElementNode)child).getAllNodes());
		}
		return l;
	}

	/// Name of the node element
	protected String nodeName;

	/// Event listeners
	private EventListenerList listeners;
}
