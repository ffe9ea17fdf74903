package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.BooleanProperty;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.actions.AddCommentAction;
import daoc.editor.ui.actions.AddControlAction;
import daoc.editor.ui.actions.PasteControlAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveWindowAction;
import daoc.editor.ui.actions.ToggleWindowAction;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

/**
 * A window, the &lt;WindowTemplate&gt; element. Its own settings are child elements (Name, Width,
 * Height, CloseButton, MoveButton, ResizeTopRight, ResizeBottomRight, ResizeBottomLeft,
 * ResizeOffset); every other child element is a control, and XML comments become comment
 * nodes.
 */
public class WindowtemplateNode extends ElementNode {

    // No field has an initializer: ElementNode's constructor runs loadChildren before the field
    // initializers of this class would run, and they would wipe what it set.

    private StringProperty name;

    private IntegerProperty width;

    private IntegerProperty height;

    private BooleanProperty closeButton;

    private BooleanProperty moveButton;

    private BooleanProperty resizeTopRight;

    private BooleanProperty resizeBotRight;

    private BooleanProperty resizeBotLeft;

    private PointProperty resizeOffset;

    private JPopupMenu popup;

    /**
     * The two add menus hold the same actions, because a Swing JMenu can sit in only one parent:
     * mAdd goes into this node's own popup and mContextAdd into the preview popup.
     */
    private JMenu mAdd;

    private JMenu mContextAdd;

    private AddCommentAction actAddComment;

    private PasteControlAction actPaste;

    private ToggleWindowAction actToggle;

    private RemoveWindowAction actRemove;

    private PropertiesAction actProperties;

    /**
     * Constructor used by the parser
     * @param e the node's element
     */
    public WindowtemplateNode(Element e) {
        super(e);
    }

    /**
     * Creates a new, empty window
     * @param name the window name
     * @param width the width in pixels
     * @param height the height in pixels
     */
    public WindowtemplateNode(String name, int width, int height) {
        super("WindowTemplate"); //$NON-NLS-1$
        // super has already run loadChildren with a null element to build the properties.
        this.name.setValue(name);
        this.width.setValue(width);
        this.height.setValue(height);
        init();
    }

    /**
     * Reads the window properties, then turns the remaining child elements into nodes
     * @param e the node's element, or null for a new window
     */
    @Override
    protected void loadChildren(Element e) {
        // The properties take (remove) their elements first, so super.loadChildren only sees the
        // controls and comments.
        name = new StringProperty(e, "Name"); //$NON-NLS-1$
        width = new IntegerProperty(e, "Width", 150); //$NON-NLS-1$
        height = new IntegerProperty(e, "Height", 100); //$NON-NLS-1$
        closeButton = new BooleanProperty(e, "CloseButton"); //$NON-NLS-1$
        moveButton = new BooleanProperty(e, "MoveButton"); //$NON-NLS-1$
        resizeTopRight = new BooleanProperty(e, "ResizeTopRight"); //$NON-NLS-1$
        resizeBotRight = new BooleanProperty(e, "ResizeBottomRight"); //$NON-NLS-1$
        resizeBotLeft = new BooleanProperty(e, "ResizeBottomLeft"); //$NON-NLS-1$
        resizeOffset = new PointProperty(e, "ResizeOffset"); //$NON-NLS-1$
        super.loadChildren(e);
    }

    /**
     * Makes sure the controls are loaded. They are already: loadChildren reads them eagerly when
     * the window is parsed, so this does nothing and can be called any number of times without
     * adding a child twice or firing events.
     */
    public void parse() {
        // nothing to do, the children were loaded by loadChildren
    }

    /**
     * Creates the window actions. The menus holding them are built on first use (buildMenus), as
     * a window has one add action per control type.
     */
    @Override
    public void init() {
        actAddComment = new AddCommentAction(this, new NodeInfo(
                Messages.getString("AddControlAction.Comment"), CommentNode.class, //$NON-NLS-1$
                new ImageIcon("icons/addComment.gif"))); //$NON-NLS-1$
        actPaste = new PasteControlAction(this);
        actToggle = new ToggleWindowAction(this);
        actRemove = new RemoveWindowAction(this, Messages.getString("RemoveWindowAction.Delete")); //$NON-NLS-1$
        actProperties = new PropertiesAction(this);
    }

    /**
     * Builds the popup and both add menus once
     */
    private void buildMenus() {
        if (popup != null) {
            return;
        }
        mAdd = new JMenu(Messages.getString("AddControlAction.Add")); //$NON-NLS-1$
        mAdd.setIcon(new ImageIcon("icons/newfile.gif")); //$NON-NLS-1$
        mContextAdd = new JMenu(Messages.getString("AddControlAction.Add")); //$NON-NLS-1$
        mContextAdd.setIcon(new ImageIcon("icons/newfile.gif")); //$NON-NLS-1$
        NodeInfo[] controls = UIModel.getControlTypes().getControls();
        for (int i = 0; i < controls.length; i++) {
            AddControlAction act = new AddControlAction(this, controls[i]);
            mAdd.add(act);
            mContextAdd.add(act);
        }

        popup = new JPopupMenu();
        addItems(popup, mAdd);
    }

    /**
     * Adds the window actions to a popup, with the given Add submenu: a menu has only one parent.
     */
    private void addItems(JPopupMenu popup, JMenu add) {
        popup.add(add);
        popup.add(actAddComment);
        popup.add(actPaste);
        popup.addSeparator();
        popup.add(actToggle);
        popup.addSeparator();
        popup.add(actRemove);
        popup.addSeparator();
        popup.add(actProperties);
    }

    /**
     * Get the context menu of the window
     * @return the popup menu
     */
    @Override
    public JPopupMenu getPopup() {
        buildMenus();
        // The remove action decides once, in setNode, whether it is enabled. While the window was
        // loaded its include had no parent yet, so the check is redone here.
        actRemove.setNode(this);
        return popup;
    }

    /**
     * Appends the window actions to the preview popup. The selected control's actions follow.
     * @param popup the preview popup
     */
    public void fillPreviewPopup(JPopupMenu popup) {
        buildMenus();
        actRemove.setNode(this);
        addItems(popup, mContextAdd);
    }

    /**
     * Get the window name
     * @return the name
     */
    @Override
    public String getName() {
        return name.toString();
    }

    /**
     * Get the window width
     * @return the width in pixels
     */
    public int getWidth() {
        return width.intValue();
    }

    /**
     * Get the window height
     * @return the height in pixels
     */
    public int getHeight() {
        return height.intValue();
    }

    /**
     * Whether the window shows a close button in its top right corner
     * @return true if it has one
     */
    public boolean hasCloseButton() {
        return closeButton.booleanValue();
    }

    /**
     * Whether the window shows a move button in its top left corner
     * @return true if it has one
     */
    public boolean hasMoveButton() {
        return moveButton.booleanValue();
    }

    /**
     * Whether the window shows a resize button in its top right corner
     * @return true if it has one
     */
    public boolean hasTopRightResize() {
        return resizeTopRight.booleanValue();
    }

    /**
     * Whether the window shows a resize button in its bottom right corner
     * @return true if it has one
     */
    public boolean hasBotRightResize() {
        return resizeBotRight.booleanValue();
    }

    /**
     * Whether the window shows a resize button in its bottom left corner
     * @return true if it has one
     */
    public boolean hasBotLeftResize() {
        return resizeBotLeft.booleanValue();
    }

    /**
     * Get the inset of the bottom resize buttons from the side edges
     * @return the horizontal offset in pixels
     */
    public int getResizeOffX() {
        return resizeOffset.getX();
    }

    /**
     * Get the inset of the bottom resize buttons from the bottom edge
     * @return the vertical offset in pixels
     */
    public int getResizeOffY() {
        return resizeOffset.getY();
    }

    /**
     * Create and return the editors for the window properties
     * @return array of property editors
     */
    @Override
    public Editor[] getEditors() {
        Editor[] editors = new Editor[9];
        editors[0] = new StringEditor(Messages.getString("Name"), name); //$NON-NLS-1$
        editors[1] = new IntegerEditor(Messages.getString("Width"), width); //$NON-NLS-1$
        editors[2] = new IntegerEditor(Messages.getString("Height"), height); //$NON-NLS-1$
        editors[3] = new BooleanEditor(Messages.getString("WindowtemplateNode.CloseButton"), closeButton); //$NON-NLS-1$
        editors[4] = new BooleanEditor(Messages.getString("WindowtemplateNode.MoveButton"), moveButton); //$NON-NLS-1$
        editors[5] = new BooleanEditor(Messages.getString("WindowtemplateNode.ResizeTopRight"), resizeTopRight); //$NON-NLS-1$
        editors[6] = new BooleanEditor(Messages.getString("WindowtemplateNode.ResizeBottomRight"), resizeBotRight); //$NON-NLS-1$
        editors[7] = new BooleanEditor(Messages.getString("WindowtemplateNode.ResizeBottomLeft"), resizeBotLeft); //$NON-NLS-1$
        editors[8] = new PointEditor(Messages.getString("WindowtemplateNode.ResizeOffset"), resizeOffset); //$NON-NLS-1$
        return editors;
    }

    /**
     * Writes the window, its properties and then its controls and comments
     * @param fout the writer to output XML to
     * @param indent indentation
     * @throws java.io.IOException on write error
     */
    @Override
    public void writeXML(Writer fout, int indent) throws IOException {
        writeXMLLine(fout, indent, "<WindowTemplate>"); //$NON-NLS-1$
        // Every property is written, false flags included, so the file states them all.
        name.writeXML(fout, indent + Main.getIndent());
        width.writeXML(fout, indent + Main.getIndent());
        height.writeXML(fout, indent + Main.getIndent());
        closeButton.writeXML(fout, indent + Main.getIndent());
        moveButton.writeXML(fout, indent + Main.getIndent());
        resizeTopRight.writeXML(fout, indent + Main.getIndent());
        resizeBotRight.writeXML(fout, indent + Main.getIndent());
        resizeBotLeft.writeXML(fout, indent + Main.getIndent());
        resizeOffset.writeXML(fout, indent + Main.getIndent());
        writeXMLChildren(fout, indent);
        writeXMLLine(fout, indent, "</WindowTemplate>"); //$NON-NLS-1$
    }
}
