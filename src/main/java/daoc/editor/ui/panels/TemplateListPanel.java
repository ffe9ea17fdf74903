/*
 * Lists the templates in a single-selection tree and shows the selected template's default control
 * centred in a preview pane below it. The filter combo picks a node class, and the tree root is
 * rebuilt from the model's node list for that class. The panel listens to the model root for
 * added, updated and removed templates. On each one it updates the template manager, rebuilds the
 * tree and refreshes the main frame. Tree selection rebinds the toolbar actions through
 * updateActions and redraws the preview, and resizing the preview pane re-centres the control.
 */
package daoc.editor.ui.panels;

import daoc.editor.Messages;
import daoc.editor.model.IPropertyChangeListener;
import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.TemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.ListRootNode;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.TreeRenderer;
import daoc.editor.ui.actions.AddTemplateAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.controls.ControlPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Panel listing all the templates, with a preview of the selected one.
 */
public class TemplateListPanel extends AbstractListPanel implements IUpdateListener, ActionListener, IPropertyChangeListener, ComponentListener {
	private JTree tree;
	/**
	 * Replaced on each rebuild. The first root comes from the template manager; later roots come
	 * from UIModel.getRoot().getNodeList for the filter's class.
	 */
	private TreeNode root;
	private DefaultTreeModel treeModel;
	private TemplateManager manager;
	private TitlePanel title;
	
	// actions for menu/button bar
	protected AddTemplateAction actAdd = new AddTemplateAction(UIModel.getRoot().findIncludeFile("styles.xml")); //$NON-NLS-1$
	protected PropertiesAction actProperties = new PropertiesAction();
	protected RemoveNodeAction actRemove = new RemoveNodeAction();
	
	/**
	 * The first entry is "All", followed by one entry per template type; the selected entry's node
	 * class decides which nodes reload lists.
	 */
	protected JComboBox<NodeInfo> filter;
	protected JSplitPane split;
	/**
	 * Has no layout manager, so updatePreview places the control itself with setLocation.
	 */
	protected JPanel panDefault;
	
	/**
	 * Creates a new TemplateListPanel.
	 */
	public TemplateListPanel() {	
		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);
		
		manager = UIModel.getTemplateManager();

		title = new TitlePanel(Messages.getString("TemplateListPanel.Templates"), new ImageIcon("icons/file.gif")); //$NON-NLS-1$ //$NON-NLS-2$
		title.addToolbarItem(actAdd);
		title.addToolbarItem(actProperties);
		title.addToolbarItem(actRemove);
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		layout.setConstraints(title, c);
		add(title);
		
		JLabel labFilter = new JLabel(Messages.getString("TemplateListPanel.Filter")); //$NON-NLS-1$
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(2,5,7,2);
		c.weightx = 0;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		layout.setConstraints(labFilter, c);
		add(labFilter);
		
		filter = new JComboBox<NodeInfo>();
		
		// The "All" entry uses TemplateNode itself as its filter class, rather than one specific
		// template type.
		NodeInfo all = new NodeInfo(Messages.getString("TemplateListPanel.All"), TemplateNode.class, new ImageIcon("icons/template.gif")); //$NON-NLS-1$ //$NON-NLS-2$
		filter.addItem(all);
		
		NodeInfo[] types = UIModel.getTemplateTypes().getTemplates();
		for (int i = 0; i < types.length; i++) {
			filter.addItem(types[i]);
		}
		
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(2,2,7,10);
		c.weightx = 1;
		c.weighty = 0;
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		layout.setConstraints(filter, c);
		add(filter);
		
		// Only the combo registers this panel as an ActionListener, so each combo selection goes
		// to actionPerformed and rebuilds the tree.
		filter.addActionListener(this);
		
		UIModel.getRoot().addUpdateListener(this);

		// The first tree is built from the manager's nodes rather than through the filter, while
		// the combo shows "All".
		root = new ListRootNode(manager.getNodes());
		treeModel = new DefaultTreeModel(root);
		tree = new JTree(treeModel);
		tree.addTreeSelectionListener(this);
		tree.addMouseListener(this);
		tree.setCellRenderer(new TreeRenderer());
		// The root is hidden, so the templates appear as top-level rows.
		tree.setRootVisible(false);
		tree.setEditable(false);
		// Single selection means updatePreview only has one path to preview.
		tree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

		// Each shortcut maps a keystroke to the action's NAME value, and that same value to the
		// action, so the name is the shared key.
		InputMap im = tree.getInputMap();
		ActionMap am = tree.getActionMap();
		
		// properties shortcut
		im.put(KeyStroke.getKeyStroke("ENTER"), actProperties.getValue(Action.NAME)); //$NON-NLS-1$
		am.put(actProperties.getValue(Action.NAME), actProperties);

		// delete shortcut
		im.put(KeyStroke.getKeyStroke("DELETE"), actRemove.getValue(Action.NAME)); //$NON-NLS-1$
		am.put(actRemove.getValue(Action.NAME), actRemove);

		// add shortcut
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK), actAdd.getValue(Action.NAME));
		am.put(actAdd.getValue(Action.NAME), actAdd);

		JScrollPane scroll = new JScrollPane(tree);
		
		panDefault = new JPanel();
		// A settings change calls propertyChanged, which recolours the preview background.
		UIModel.getSettings().addPropertyChangeListener(this);
		// Resizing the preview pane calls componentResized, which re-centres the preview control.
		panDefault.addComponentListener(this);
		panDefault.setBackground(UIModel.getSettings().getBgColor());
		panDefault.setLayout(null);
		
		split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scroll, panDefault); 
		
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		layout.setConstraints(split, c);
		add(split);	
	}
	
	/**
	 * Sets the divider of the split pane
	 */
	public void setDivider() {
		// The proportion gives 80% of the split's height to the tree. Swing applies it only once
		// the split pane is realised on screen.
		split.setDividerLocation(0.80);
	}
	
	/**
	 * Reloads the template list. This is called by the listener.
	 */
	@SuppressWarnings("unchecked")
	public void reload() {
		// remove myself as listener
		UIModel.getRoot().removeUpdateListener(this);
		
		// reload the tree
		
		// get the selected filter
		Class filterClass = ((NodeInfo)filter.getSelectedItem()).getNodeClass();
		@SuppressWarnings("rawtypes")
		List list = UIModel.getRoot().getNodeList(filterClass);
		root = new ListRootNode(list);
		treeModel.setRoot(root);
		
		// readd myself as listener
		UIModel.getRoot().addUpdateListener(this);
		
		// reset the actions
		selected = null;
		actAdd.setNode(UIModel.getRoot().findIncludeFile("styles.xml")); //$NON-NLS-1$
		actProperties.setNode(null);
		actRemove.setNode(null);
	}
	
	/* (non-Javadoc)
	 * @see daoc.editor.ui.IUpdateListener#nodeUpdated(daoc.editor.model.nodes.ElementNode)
	 */
	public void nodeUpdated(ElementNode node) {
		// Updates to any node other than a template are ignored.
		if (node instanceof TemplateNode)
		{
			// The manager is updated first. The tree is then rebuilt from the model with the
			// current filter, which also resets the actions.
			UIModel.getTemplateManager().update((TemplateNode)node);
			reload();
			MainFrame.refresh();
		}
	}
	/* (non-Javadoc)
	 * @see daoc.editor.ui.IUpdateListener#nodeAdded(daoc.editor.model.nodes.ElementNode,daoc.editor.model.nodes.ElementNode)
	 */
	public void nodeAdded(ElementNode node, ElementNode child) {
		// Only added templates matter; the manager stores the new one before the tree is rebuilt.
		if (child instanceof TemplateNode)
		{
			UIModel.getTemplateManager().put((TemplateNode)child);
			reload();
			MainFrame.refresh();
		}
	}
	/* (non-Javadoc)
	 * @see daoc.editor.ui.IUpdateListener#nodeRemoved(daoc.editor.model.nodes.ElementNode,daoc.editor.model.nodes.ElementNode)
	 */
	@SuppressWarnings("unchecked")
	public void nodeRemoved(ElementNode node, ElementNode child) {
		if (child instanceof TemplateNode)
		{
			// Unlike the update and add paths, this does not go through reload. The list is
			// rebuilt from the templates the filter combo shows.
			UIModel.getTemplateManager().remove((TemplateNode)child);
			MainFrame.refresh();
			
			// rebuild the root from the filtered templates
			List list = UIModel.getRoot().getNodeList(((NodeInfo)filter.getSelectedItem()).getNodeClass());

			root = new ListRootNode(list);
			treeModel.setRoot(root);
		}
	}
	
	/* (non-Javadoc)
	 * @see daoc.editor.ui.panels.AbstractListPanel#updateActions()
	 */
	public void updateActions() {
		// Both actions follow the inherited current selection. reload passes them null when it
		// clears the selection.
		actProperties.setNode(selected);
		actRemove.setNode(selected);
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.panels.AbstractListPanel#handleDoubleClick()
	 */
	public void handleDoubleClick() {
		// Runs Properties on whichever node actProperties was last bound to; the event argument is
		// null.
		actProperties.actionPerformed(null);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Any change in the filter combo rebuilds the tree.
		reload();
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public final void valueChanged(TreeSelectionEvent e) {
		// The superclass handling runs first, and the preview is redrawn afterwards.
		super.valueChanged(e);
		updatePreview();
	}
	
	/**
	 * Updates the preview panel.
	 */
	private void updatePreview() {
		// The old preview is cleared first, so that having no selection, or no default control,
		// leaves the pane empty.
		panDefault.removeAll();
		
		TemplateNode n = null;
		TreePath path = tree.getSelectionPath();
		if (path != null)
			n = (TemplateNode)path.getLastPathComponent();
		
		if (n != null)
		{
			// A null result means the template has no default control, and the preview stays
			// empty.
			ControlPanel cp = n.createDefaultControl(panDefault);
			if (cp != null)
			{
				panDefault.add(cp);
				Dimension panSize = panDefault.getSize();
				Dimension ctrSize = cp.getSize();
				
				// The control is centred in the pane. For example, a 400x200 pane and a 100x40
				// control give (150, 80). A control larger than the pane gets negative coordinates
				// and is clipped evenly on both sides.
				int xloc = (int)(panSize.getWidth() / 2 - ctrSize.getWidth() / 2);
				int yloc = (int)(panSize.getHeight() / 2 - ctrSize.getHeight() / 2);
				cp.setLocation(xloc, yloc);
			}
		}
		
		// The pane has no layout manager, so this repaint is what shows the removal and the newly
		// placed control.
		panDefault.repaint();
	}

	/* (non-Javadoc)
	 * @see daoc.editor.model.IPropertyChangeListener#propertyChanged()
	 */
	public void propertyChanged() {
		// Keeps the preview background in step with the background colour in the settings.
		panDefault.setBackground(UIModel.getSettings().getBgColor());
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
	 */
	public void componentHidden(ComponentEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
	 */
	public void componentMoved(ComponentEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
	 */
	public void componentResized(ComponentEvent e) {
		// With no layout manager, nothing moves the control on resize, so the preview is rebuilt
		// and centred again.
		updatePreview();		
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
	 */
	public void componentShown(ComponentEvent e) {
	}

}
