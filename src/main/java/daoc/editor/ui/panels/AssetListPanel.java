package daoc.editor.ui.panels;

import daoc.editor.Messages;
import daoc.editor.image.Asset;
import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.AssetNode;
import daoc.editor.model.nodes.CanvasNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.FontNode;
import daoc.editor.model.nodes.TextureNode;
import daoc.editor.model.nodes.TtffontNode;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.ListRootNode;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.TreeRenderer;
import daoc.editor.ui.actions.AddAssetAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * This panel is used to display the list of all assets.
 * <hr>
 */
public class AssetListPanel extends AbstractListPanel
    implements IUpdateListener
{
    /** The title panel at top. */
    private TitlePanel title;

    /** The tree. */
    private JTree tree;

    /** The tree model. */
    private DefaultTreeModel treeModel;

    /** The tree model root node. */
    private TreeNode root;

    /** The panel that contains an image preview. */
    private ImagePreviewPanel imgPanel;

    /** The add action. */
    protected AddAssetAction actAdd = new AddAssetAction (
        UIModel.getRoot().findIncludeFile("assets.xml"));

    /** Properties action. */
    protected PropertiesAction actProperties = new PropertiesAction ();

    /** Removal of an asset node. */
    protected RemoveNodeAction actRemove = new RemoveNodeAction ();

    //==============================================================
    // Public Code
    //==============================================================
    /**
     * Creates the panel.
     */
    public AssetListPanel ()
    {
        GridBagLayout layout = new GridBagLayout ();
        setLayout (layout);

        // add the title label
        title = new TitlePanel (
            Messages.getString("AssetListPanel.Asset"),
            new ImageIcon("icons/image.gif"));

        // add the add, properties, and remove action.
        title.addToolbarItem(actAdd);
        title.addToolbarItem(actProperties);
        title.addToolbarItem(actRemove);

        // add the title panel.
        GridBagConstraints c = new GridBagConstraints ();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.weighty = 0;
        c.gridx = 0;
        c.gridy = 0;
        layout.setConstraints (title, c);
        add (title);

        // add the split pane holding the asset tree and the image preview.
        JSplitPane split = buildSplitPane ();

        c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        c.gridx = 0;
        c.gridy = 1;
        layout.setConstraints(split, c);
        add(split);
    }

    /**
     * Returns the split pane.
     */
    private JSplitPane buildSplitPane ()
    {
        // build tree
        UIModel.getRoot().addUpdateListener(this);
        // The tree is a flat list of every AssetNode under a hidden root, not the file structure.
        root = new ListRootNode (UIModel.getRoot().getNodeList(AssetNode.class));
        treeModel = new DefaultTreeModel (root);
        tree = new JTree (treeModel);
        tree.setCellRenderer(new TreeRenderer());
        tree.setRootVisible(false);
        tree.setEditable(false);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(this);
        tree.addMouseListener(this);

        // define Actions....
        InputMap im = tree.getInputMap ();
        ActionMap am = tree.getActionMap ();
        // Enter opens properties, Delete removes the selected asset, and Ctrl+N adds one. Each key
        // stroke is mapped to the action's name, which must match the ActionMap key.
        im.put(
            KeyStroke.getKeyStroke (KeyEvent.VK_ENTER, 0),
            actProperties.getValue (Action.NAME));
        am.put(actProperties.getValue (Action.NAME), actProperties);
        im.put(
            KeyStroke.getKeyStroke (KeyEvent.VK_DELETE, 0),
            actRemove.getValue (Action.NAME));
        am.put(actRemove.getValue (Action.NAME), actRemove);
        im.put(
            KeyStroke.getKeyStroke (KeyEvent.VK_N, KeyEvent.CTRL_MASK),
            actAdd.getValue (Action.NAME));
        am.put(actAdd.getValue (Action.NAME), actAdd);

        // build image panel
        imgPanel = new ImagePreviewPanel ();

        // add all stuff to a split pane
        return new JSplitPane (JSplitPane.VERTICAL_SPLIT,
            new JScrollPane (tree), new JScrollPane (imgPanel));
    }

    /**
     * Events are delegated to the node selected method.
     */
    public void valueChanged (TreeSelectionEvent e)
    {
        super.valueChanged (e);
        // Assumes every selectable node is an AssetNode. The list root is hidden and cannot be
        // clicked.
        nodeSelected ((AssetNode) e.getPath().getLastPathComponent());
    }

    /**
     * Handles displaying information about the preview image of the asset node
     * currently selected inside the tree.
     */
    private void nodeSelected (AssetNode node)
    {
        // Textures, fonts (both kinds) and canvases each come from their own manager, looked up by
        // node name. For any other node type, or an unknown name, asset stays null and the
        // previous image is left in place.
        Asset asset = null;
        if (node instanceof TextureNode)
        {
            asset = UIModel.getTextureManager().get (node.getName());
        }
        else if (node instanceof FontNode || node instanceof TtffontNode)
        {
            asset = UIModel.getFontManager().get (node.getName());
        }
        else if (node instanceof CanvasNode)
        {
            asset = UIModel.getCanvasManager().get (node.getName());
        }

        if (asset != null)
        {
            imgPanel.setImage (asset.getImage());
        }
    }

    /**
     * Reloads the tree.
     */
    public void reload()
    {
        UIModel.getRoot().removeUpdateListener(this);
        // The list is rebuilt from scratch because the model root may have been replaced. For the
        // same reason the add action's target include file is looked up again.
        root = new ListRootNode(UIModel.getRoot().getNodeList(AssetNode.class));
        treeModel.setRoot(root);
        UIModel.getRoot().addUpdateListener(this);
        // Clears the selection, resets the action nodes and empties the preview, because the old
        // list nodes are no longer shown.
        selected = null;
        actAdd.setNode(UIModel.getRoot().findIncludeFile("assets.xml"));
        actProperties.setNode(null);
        actRemove.setNode(null);
        imgPanel.clear();
    }

    /**
     * Called when a node inside the tree has been updated.
     */
    public void nodeUpdated (ElementNode node)
    {
        if (node instanceof AssetNode)
        {
            if (node instanceof TextureNode)
            {
                // The manager is updated before reload and refresh, so both see the new asset.
                UIModel.getTextureManager().update((AssetNode) node);
            }
            else if (node instanceof FontNode || node instanceof TtffontNode)
            {
                UIModel.getFontManager().update((AssetNode) node);
            }
            else if (node instanceof CanvasNode)
            {
                UIModel.getCanvasManager().update((AssetNode) node);
            }
            ElementNode sel = selected;
            reload();
            MainFrame.refresh();

            // reload image on the node selected before the reload.
            nodeSelected((AssetNode) sel);
        }
    }

    /**
     * Called when a node inside the tree has been added.
     */
    public void nodeAdded (ElementNode node, ElementNode child)
    {
        if (child instanceof AssetNode)
        {
            if (child instanceof TextureNode)
            {
                // Canvas nodes are wrapped as Texture objects but kept in the canvas manager.
                // FontNode and TtffontNode share the font manager.
                UIModel.getTextureManager().put(new Texture ((AssetNode) child));
            }
            else if (child instanceof FontNode || child instanceof TtffontNode)
            {
                UIModel.getFontManager().put(new Font ((AssetNode) child));
            }
            else if (child instanceof CanvasNode)
            {
                UIModel.getCanvasManager().put(new Texture ((AssetNode) child));
            }
            // Every add rebuilds the whole list and refreshes the main frame. Changes to non-asset
            // children are ignored here.
            reload();
            MainFrame.refresh();
        }
    }

    /**
     * Called when a node inside the tree has been removed.
     */
    public void nodeRemoved (ElementNode node, ElementNode child)
    {
        if (child instanceof AssetNode)
        {
            if (child instanceof TextureNode)
            {
                // The asset is dropped from its manager before the list is rebuilt, so the refresh
                // no longer finds it.
                UIModel.getTextureManager().remove((AssetNode) child);
            }
            else if (child instanceof FontNode || child instanceof TtffontNode)
            {
                UIModel.getFontManager().remove((AssetNode) child);
            }
            else if (child instanceof CanvasNode)
            {
                UIModel.getCanvasManager().remove((AssetNode) child);
            }
            reload();
            MainFrame.refresh();
        }
    }

    /**
     * Sets the node of the properties action when the user selects an
     * element in the element tree.
     */
    public void updateActions()
    {
        actProperties.setNode(selected);
        actRemove.setNode(selected);
    }

    /**
     * When the user double-clicks an element, we will show the
     * properties dialog.
     */
    public void handleDoubleClick()
    {
        actProperties.actionPerformed(null);
    }
}
