package daoc.editor.ui.panels;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.TreeRenderer;
import daoc.editor.ui.actions.PropertiesAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * This panel is used to display the tree model of the root node
 * holding all loaded scripts.
 * <hr>
 */
public class AllListPanel extends AbstractListPanel
    implements IUpdateListener
{
    /** The tree. */
    private JTree tree;

    /** The tree model. */
    private DefaultTreeModel treeModel;

    /** The title panel at top. */
    private TitlePanel title;

    /** Properties action. */
    protected PropertiesAction actProperties = new PropertiesAction ();


    //==============================================================
    // Public Code
    //==============================================================
    /**
     * Creates the panel.
     */
    public AllListPanel ()
    {
        GridBagLayout layout = new GridBagLayout ();
        setLayout (layout);

        // add the title label
        title = new TitlePanel(
            Messages.getString("AllListPanel.Files"),
            new ImageIcon("icons/load.gif"));

        // add the properties action.
        title.addToolbarItem(actProperties);
        GridBagConstraints c = new GridBagConstraints ();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        c.weighty = 0;
        c.gridx = 0;
        c.gridy = 0;
        layout.setConstraints (title, c);
        add (title);

        // add the tree showing the root node of all loaded files.
        UIModel.getRoot().addUpdateListener(this);
        // The tree shows the model root itself, so every loaded file appears beneath it.
        treeModel = new DefaultTreeModel(UIModel.getRoot());
        tree = new JTree(treeModel);
        tree.addTreeSelectionListener(this);
        tree.addMouseListener(this);
        tree.setCellRenderer(new TreeRenderer());
        // Single selection keeps "selected" to one node for the properties action.
        tree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
        JScrollPane scroll = new JScrollPane (tree);

        c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        // Row 1 takes all extra height. The title in row 0 has weighty 0 and keeps its own height.
        c.weighty = 1;
        c.gridx = 0;
        c.gridy = 1;
        layout.setConstraints(scroll, c);
        add(scroll);

        // define action for Enter Key
        InputMap im = tree.getInputMap ();
        ActionMap am = tree.getActionMap ();
        // The action name is the key in both maps, so Enter only works while the two entries
        // match.
        im.put(KeyStroke.getKeyStroke (KeyEvent.VK_ENTER, 0),
            actProperties.getValue (Action.NAME));
        am.put(actProperties.getValue (Action.NAME), actProperties);
    }

    /**
     * Reloads the tree.
     */
    public void reload()
    {
        // Removing before adding keeps this panel from being registered twice on the same root.
        UIModel.getRoot().removeUpdateListener(this);
        treeModel.setRoot(UIModel.getRoot());
        UIModel.getRoot().addUpdateListener(this);
        // Nodes from the previous root are gone, so the selection and the action's node are reset.
        // Otherwise Properties would act on a stale node.
        selected = null;
        actProperties.setNode(null);
    }

    /**
     * Called when a node inside the tree has been updated.
     */
    public void nodeUpdated (ElementNode node)
    {
        // No tree-model event is fired for the change, so updateUI makes the tree lay out and
        // render its nodes again. The preview is redrawn because the change can alter the drawn
        // UI.
        tree.updateUI();
        repaint();
        MainFrame.redrawPreview();
    }

    /**
     * Called when a node inside the tree has been added.
     */
    public void nodeAdded (ElementNode node, ElementNode child)
    {
        tree.updateUI();
        repaint();
        MainFrame.redrawPreview();
    }

    /**
     * Called when a node inside the tree has been removed.
     */
    public void nodeRemoved (ElementNode node, ElementNode child)
    {
        tree.updateUI();
        repaint();
        MainFrame.redrawPreview();
    }

    /**
     * Sets the node of the properties action when the user selects an
     * element in the element tree.
     */
    public void updateActions()
    {
        actProperties.setNode(selected);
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
