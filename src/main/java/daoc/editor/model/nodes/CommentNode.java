/*
 * Represents an XML comment as a single string property so that it can sit in the node tree
 * alongside elements. It is built either empty or from a DOM Comment's text. init builds the
 * context menu and ensures the property exists. getEditors lets the text be changed, and writeXML
 * emits it as one comment line.
 */
package daoc.editor.model.nodes;

import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.actions.MoveBackAction;
import daoc.editor.ui.actions.MoveDownAction;
import daoc.editor.ui.actions.MoveFrontAction;
import daoc.editor.ui.actions.MoveUpAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.StringEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.JPopupMenu;

import org.w3c.dom.Comment;

/**
 * A XML comment node
 */
public class CommentNode extends ElementNode {
	private StringProperty comment;

	private JPopupMenu popup;

	/**
	 * Create the node without text
	 */
	public CommentNode() {
		super("Comment"); //$NON-NLS-1$
	}
	
	/**
	 * Create the comment node from a XML DOM Comment
	 * 
	 * @param c
	 */
	public CommentNode(Comment c) {
		super("Comment"); //$NON-NLS-1$
		// The DOM comment's text is copied into a fresh property, so this node no longer depends
		// on the DOM object.
		comment = new StringProperty(""); //$NON-NLS-1$
		comment.setValue(c.getData());
	}
	

	public String getValue() {
		return comment.toString();
	}

	@Override
    public String getName() {
		// The text is shown between comment markers with spaces around it. If comment is still
		// null, Java string concatenation shows the word null.
		return "<!--" + " " + comment + " " + "-->"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	@Override
    public void init() {
		popup = new JPopupMenu();
		popup.add(new MoveFrontAction(this));
		popup.add(new MoveUpAction(this));
		popup.add(new MoveDownAction(this));
		popup.add(new MoveBackAction(this));
		popup.add(new RemoveNodeAction(this, Messages
				.getString("DeleteComment"))); //$NON-NLS-1$
		popup.addSeparator();
		popup.add(new PropertiesAction(this));
		// The no-argument constructor leaves comment null, and this fills it so that getEditors
		// and getValue have a property to work on.
		if (comment == null) {
			comment = new StringProperty(""); //$NON-NLS-1$
		}
	}

	@Override
    public void writeXML(Writer fout, int indent) throws IOException {
		// With no property, nothing at all is written, not even empty markers.
		if (comment != null) {
			// Unlike getName, no spaces are added, and the text is passed through
			// UIParser.formatXMLOutput before being wrapped in the markers.
			writeXMLLine(fout, indent, "<!--" //$NON-NLS-1$
					+ UIParser.formatXMLOutput(comment.toString()) + "-->"); //$NON-NLS-1$
		}
	}

	@Override
    public Editor[] getEditors() {
		Editor[] editors = new Editor[1];
		editors[0] = new StringEditor(Messages.getString("CommentText"), //$NON-NLS-1$
				comment);
		return editors;
	}

	@Override
    public JPopupMenu getPopup() {
		// Returns null until init has built the menu.
		return popup;
	}
}
