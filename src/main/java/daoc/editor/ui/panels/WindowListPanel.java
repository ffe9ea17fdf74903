/*
 * Shows two stacked lists: windows sorted by name on top, and the children (controls and comments)
 * of the selected window below. Each list has a title toolbar of actions and keyboard shortcuts.
 * Selecting a single row in either list sends that node to UIModel.setSelection. itemSelected,
 * registered as a model selection listener, records selectedWindow or selectedControl, refills the
 * control list and binds the actions to the relevant nodes. A selection of several controls stays
 * out of the model: it is kept in selectedControl and given to the multi-control popup's actions.
 * Model update events refresh both lists and redraw the main preview. A left click on a window can
 * toggle that window's panel, depending on a setting.
 */
package daoc.editor.ui.panels;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.WindowManager;
import daoc.editor.model.nodes.CommentNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.ControlDragList;
import daoc.editor.ui.ControlsListRenderer;
import daoc.editor.ui.IModelSelectionListener;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.ListRenderer;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.actions.AddCommentAction;
import daoc.editor.ui.actions.AddControlAction;
import daoc.editor.ui.actions.AddWindowAction;
import daoc.editor.ui.actions.AdjustPositionAction;
import daoc.editor.ui.actions.MoveDownAction;
import daoc.editor.ui.actions.MoveUpAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.actions.RemoveWindowAction;
import daoc.editor.ui.actions.SetVisibleAction;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreeNode;

/**
 * The window list !
 */
public class WindowListPanel extends JPanel implements IUpdateListener, MouseListener, ListSelectionListener, IModelSelectionListener {	
	/**
	 * Set only in itemSelected when a window is chosen, and cleared by reload; loadControls lists
	 * this node's children.
	 */
	private ElementNode selectedWindow;
	/**
	 * Holds one node for a single control or comment, several for a multi-selection, none right
	 * after a window is chosen, and null after reload. showPopup picks the popup from its length.
	 */
	private ElementNode []selectedControl;
	private JSplitPane split;
	private JList<TreeNode> windows;
	private JList<TreeNode> controls;
	private WindowManager manager;
	
	// actions for menu/button bar
	protected AddControlAction actAddControl;
	protected AddCommentAction actAddComment;
	protected PropertiesAction actControlProperties;
	protected PropertiesAction actWindowProperties;
	protected RemoveNodeAction actRemoveControl;
	protected AddWindowAction actAddWindow;
	protected RemoveWindowAction actRemoveWindow;
	protected MoveUpAction actMoveUp;
	protected MoveDownAction actMoveDown;
	protected SetVisibleAction actVisible;
	/**
	 * Shown when more than one control is selected; its two actions receive the whole
	 * selectedControl array.
	 */
	protected JPopupMenu multiControlPopup;
	protected AdjustPositionAction actAdjust;
	
	/**
	 * Creates a new window list panel.
	 */
	public WindowListPanel() {
		// Model selection changes come back to this panel through itemSelected.
		UIModel.getInstance().addSelectionListener(this);
		UIModel.getRoot().addUpdateListener(this);
		
		multiControlPopup = new JPopupMenu();
		
		actAdjust = new AdjustPositionAction();
		actVisible = new SetVisibleAction();
		multiControlPopup.add(actAdjust);
		multiControlPopup.add(actVisible);
		
		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);
		
		// Java evaluates the arguments left to right, so the window list and manager are set up
		// before the control panel is created.
		split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, createWindowPanel(), createControlPanel()); 
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		c.gridx = 0;
		c.gridy = 0;
		layout.setConstraints(split, c);
		add(split);		
	}
	
	/**
	 * Sets the position of the split divider
	 */
	public void setDivider() {
		// Splits the height evenly between the window list and the control list.
		split.setDividerLocation(0.5);
	}
	
	/**
	 * Creates, fills and configures the window panel. 
	 * @return the created panel
	 */
	protected JPanel createWindowPanel()
	{
		JPanel pan = new JPanel();

		actAddWindow = new AddWindowAction();
		actRemoveWindow = new RemoveWindowAction();
		actWindowProperties = new PropertiesAction();
		
		GridBagLayout layout = new GridBagLayout();
		pan.setLayout(layout);
		
		// Must be assigned before loadWindows below reads the manager.
		manager = UIModel.getWindowManager();

		TitlePanel title = new TitlePanel(Messages.getString("WindowListPanel.Windows"), new ImageIcon("icons/window.gif")); //$NON-NLS-1$ //$NON-NLS-2$
		title.addToolbarItem(actAddWindow);
		title.addToolbarItem(actWindowProperties);
		title.addToolbarItem(actRemoveWindow);
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 0;
		layout.setConstraints(title, c);
		pan.add(title);

		windows = new JList<TreeNode>(new DefaultListModel<TreeNode>());
		// The list is filled before the selection listener is attached, so the first fill runs no
		// selection handling.
		loadWindows();
		windows.setCellRenderer(new ListRenderer<TreeNode>());
		windows.addListSelectionListener(this);
		// A contiguous range can be selected, but valueChanged only forwards getSelectedValue,
		// which is the first selected window.
		windows.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		windows.addMouseListener(this);

		JScrollPane scroll = new JScrollPane(windows);
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		c.gridx = 0;
		c.gridy = 1;
		layout.setConstraints(scroll, c);
		pan.add(scroll);
		
		InputMap im = windows.getInputMap();
		ActionMap am = windows.getActionMap();
		
		// properties shortcut
		im.put(KeyStroke.getKeyStroke("ENTER"), actWindowProperties.getValue(Action.NAME)); //$NON-NLS-1$
		am.put(actWindowProperties.getValue(Action.NAME), actWindowProperties);
		
		return pan;
	}
	
	/**
	 * Loads and sorts all available windows.
	 */
	protected void loadWindows() {
		// The nodes are sorted case-insensitively by their display text, so "abc" comes before
		// "Bcd". The model is then cleared and refilled in that order.
		List<TreeNode> nodes = manager.getNodes();
		Collections.sort(nodes, new Comparator<TreeNode>() {
			public int compare(TreeNode arg0, TreeNode arg1) {
				return arg0.toString().compareToIgnoreCase(arg1.toString());
			}
		});
		@SuppressWarnings("unchecked")
		DefaultListModel<TreeNode> model = (DefaultListModel<TreeNode>)windows.getModel();
		model.removeAllElements();
		for (int i=0;i<nodes.size();i++)
			model.addElement(nodes.get(i));
	}

	/**
	 * Loads all the controls for the selected window.
	 */
	protected void loadControls() {
		// Only the first selected value is remembered, so a multi-selection comes back as at most
		// one row. If that node is no longer listed, or was null, the list ends up unselected.
		Object selection = controls.getSelectedValue();
		@SuppressWarnings("unchecked")
		DefaultListModel<TreeNode> model = (DefaultListModel<TreeNode>)controls.getModel();
		model.removeAllElements();
		// The control actions are unbound because the rows they pointed at have just been cleared.
		actControlProperties.setNode(null);
		actRemoveControl.setNode(null);
		actMoveUp.setNode(null);
		actMoveDown.setNode(null);
		
		// When no window is selected, or the selection is not a window template, the control list
		// stays empty.
		if (selectedWindow instanceof WindowtemplateNode)
		{
			WindowtemplateNode win = (WindowtemplateNode)selectedWindow;
			int count = win.getChildCount();
			for (int i=0;i<count;i++)
				model.addElement(win.getChildAt(i));
		}
		controls.setSelectedValue(selection, true);
	}
	
	/**
	 * Creates, fills and inits the control list.
	 * @return the created panel
	 */
	protected JPanel createControlPanel()
	{
		JPanel pan = new JPanel();

		actAddControl = new AddControlAction();
		actControlProperties = new PropertiesAction();
		actRemoveControl = new RemoveNodeAction();
		actAddComment = new AddCommentAction();
		// The move actions start unbound; itemSelected gives them a control later.
		actMoveUp = new MoveUpAction(null);
		actMoveDown = new MoveDownAction(null);

		GridBagLayout layout = new GridBagLayout();
		pan.setLayout(layout);
		
		manager = UIModel.getWindowManager();

		TitlePanel title = new TitlePanel(Messages.getString("WindowListPanel.Controls"), new ImageIcon("icons/template.gif")); //$NON-NLS-1$ //$NON-NLS-2$
		title.addToolbarItem(actAddControl);
		title.addToolbarItem(actControlProperties);
		title.addToolbarItem(actRemoveControl);
		title.addToolbarItem(actAddComment);
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 0;
		layout.setConstraints(title, c);
		pan.add(title);

		// Multiple-interval selection allows several controls to be chosen for the multi-control
		// popup.
		controls = new ControlDragList<TreeNode>(new DefaultListModel<TreeNode>());
		controls.setCellRenderer(new ControlsListRenderer<TreeNode>());
		controls.addListSelectionListener(this);
		controls.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		controls.addMouseListener(this);

		JScrollPane scroll = new JScrollPane(controls);
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		c.gridx = 0;
		c.gridy = 1;
		layout.setConstraints(scroll, c);
		pan.add(scroll);
		
		InputMap im = controls.getInputMap();
		ActionMap am = controls.getActionMap();
		
		// properties shortcut
		im.put(KeyStroke.getKeyStroke("ENTER"), actControlProperties.getValue(Action.NAME)); //$NON-NLS-1$
		am.put(actControlProperties.getValue(Action.NAME), actControlProperties);

		// delete shortcut
		im.put(KeyStroke.getKeyStroke("DELETE"), actRemoveControl.getValue(Action.NAME)); //$NON-NLS-1$
		am.put(actRemoveControl.getValue(Action.NAME), actRemoveControl);

		// add shortcut
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK), actAddControl.getValue(Action.NAME));
		am.put(actAddControl.getValue(Action.NAME), actAddControl);
		
		return pan;
	}
	
	/**
	 * Reloads all windows and controls.
	 */
	public void reload() {
		// Clearing selectedWindow first means loadControls below leaves the control list empty.
		selectedWindow = null;
		selectedControl = null;
		
		// remove myself as listener
		UIModel.getRoot().removeUpdateListener(this);
		
		loadWindows();
		loadControls();
		
		// readd myself as listener
		UIModel.getRoot().addUpdateListener(this);
		
		// reset actions
		actWindowProperties.setNode(null);
		actRemoveWindow.setNode(null);
		actControlProperties.setNode(null);
		actAddControl.setNode(null);
		actAddComment.setNode(null);
		actRemoveControl.setNode(null);
		actMoveUp.setNode(null);
		actMoveDown.setNode(null);
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.IUpdateListener#nodeUpdated(daoc.editor.model.nodes.ElementNode)
	 */
	public void nodeUpdated(ElementNode node) {
		// Neither list is rebuilt here; updateUI reinstalls the list UI so the existing rows
		// redraw with the changed node values.
		windows.updateUI();
		controls.updateUI();
		repaint();
		MainFrame.redrawPreview();
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.IUpdateListener#nodeAdded(daoc.editor.model.nodes.ElementNode,daoc.editor.model.nodes.ElementNode)
	 */
	public void nodeAdded(ElementNode node, ElementNode child) {
		windows.updateUI();
		// The control list is rebuilt because the added child may belong to the selected window.
		loadControls();
		controls.updateUI();
		repaint();
		MainFrame.redrawPreview();
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.IUpdateListener#nodeRemoved(daoc.editor.model.nodes.ElementNode,daoc.editor.model.nodes.ElementNode)
	 */
	public void nodeRemoved(ElementNode node, ElementNode child) {
		windows.updateUI();
		// Rebuilding the controls drops a removed child and restores the previous first selection
		// when it is still present.
		loadControls();
		controls.updateUI();
		repaint();
		MainFrame.redrawPreview();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	public void mouseClicked(MouseEvent e) {
		// Only a left-button double click opens Properties.
		if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
			handleDoubleClick(e.getSource());
	}

	/**
	 * Handles the double click.
	 */
	public void handleDoubleClick(Object source) {
		// The properties actions act on the node they were last bound to; the event argument is
		// null.
		if (source == windows)
			actWindowProperties.actionPerformed(null);
		else if (source == controls)
			actControlProperties.actionPerformed(null);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	public void mouseEntered(MouseEvent e) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	public void mouseExited(MouseEvent e) {
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	public void mousePressed(MouseEvent e) {
		// Some platforms report the popup trigger on press and others on release, so a press that
		// is a trigger is sent to mouseReleased. A plain single left press goes to
		// handleListClicked.
		if (e.isPopupTrigger())
			mouseReleased(e);
		else if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1)
			handleListClicked(e);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@SuppressWarnings("unchecked")
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger())
		{
			JList src = (JList)e.getSource();
			// Right-clicking a row other than the single selected one, or any row when none is
			// selected, moves the selection there first, so the popup is for the row under the
			// pointer. With several rows selected, the selection is kept so the multi-control
			// popup applies.
			if (src.getSelectedValuesList().size() < 2 && src.locationToIndex(e.getPoint()) != src.getSelectedIndex()) {
				// In the window list the click handling also runs, so the visibility toggle can
				// happen before the popup opens.
				if (src == windows)
					handleListClicked(e);
				// Changing the index fires valueChanged, which passes the row on to the model
				// selection before showPopup reads selectedWindow and selectedControl.
				src.setSelectedIndex(src.locationToIndex(e.getPoint()));
			}
			showPopup(e);
		}
	}
	
	/**
	 * Shows the popup menu. Handles the case of multiselect in control list. 
	 */
	private void showPopup(MouseEvent e) {
		JPopupMenu popup = null;
		
		// The popup comes from the selected node itself. If no node is recorded for the clicked
		// list, no popup is shown.
		if (e.getSource() == windows && selectedWindow != null)
			popup = selectedWindow.getPopup();
		else if (e.getSource() == controls && selectedControl != null)
		{
			// An empty array, as left right after choosing a window, shows no popup.
			if (selectedControl.length == 1)
				popup = selectedControl[0].getPopup();
			else if (selectedControl.length > 1)
				popup = multiControlPopup;
		}
		
		if (popup != null) {
			popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	@SuppressWarnings("unchecked")
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events during a drag-select are skipped; only the final selection is
		// handled.
		if (e.getValueIsAdjusting())
			return;
		
		Object o = e.getSource();
		if (o == windows)
		{
			// A cleared window selection passes null to the model.
			WindowtemplateNode win = (WindowtemplateNode)windows.getSelectedValue();
			UIModel.getInstance().setSelection(win);		
		}
		else if (o == controls)
		{
			List<TreeNode> values = controls.getSelectedValuesList();
			// A single control goes through the model. Several are stored locally and bound to the
			// multi-control actions. An empty selection changes nothing, and selectedControl keeps
			// its earlier value.
			if (values.size() == 1)
				UIModel.getInstance().setSelection((ElementNode)values.get(0));				
			else if (values.size() > 0)
			{
				selectedControl = new ElementNode[values.size()];
				for (int i=0;i<values.size();i++)
					selectedControl[i] = (ElementNode)values.get(i);
								
				actAdjust.setNodes(selectedControl);
				actVisible.setNodes(selectedControl);
				return;
			}
		}
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.IModelSelectionListener#itemSelected(daoc.editor.model.nodes.ElementNode)
	 */
	public void itemSelected(ElementNode item) {
		if (item instanceof WindowtemplateNode)
		{
			((WindowtemplateNode)item).parse();
			selectedWindow = item;
			windows.setSelectedValue(item, true);
			loadControls();
			// An empty array means a right click in the control list shows nothing until a control
			// is picked.
			selectedControl = new ElementNode[0];
			
			actAddControl.setNode((WindowtemplateNode)selectedWindow);
			actAddComment.setNode((WindowtemplateNode)selectedWindow);
			actWindowProperties.setNode(selectedWindow);
			actRemoveWindow.setNode((WindowtemplateNode)selectedWindow);
		}
		else if (item instanceof ControlNode)
		{
			selectedControl = new ElementNode[1];
			selectedControl[0] = item;
			controls.setSelectedValue(item, true);
			
			// The control's parent is cast to a window template, so Add Control targets the window
			// that holds this control.
			actAddControl.setNode((WindowtemplateNode)selectedControl[0].getParent());
			actControlProperties.setNode(selectedControl[0]);
			actRemoveControl.setNode(selectedControl[0]);
			actMoveUp.setNode(selectedControl[0]);
			actMoveDown.setNode(selectedControl[0]);
		}
		else if (item instanceof CommentNode)
		{
			selectedControl = new ElementNode[1];
			selectedControl[0] = item;
			controls.setSelectedValue(item, true);
			
			// For a comment, the add-control and move actions are unbound; only Properties and
			// Remove apply.
			actAddControl.setNode(null);
			actControlProperties.setNode(selectedControl[0]);
			actRemoveControl.setNode(selectedControl[0]);
			actMoveUp.setNode(null);
			actMoveDown.setNode(null);
		}
	}
	
	/**
	 * Handles a click on the list.
	 */
	@SuppressWarnings("unchecked")
	private void handleListClicked(MouseEvent e)
	{
		if (e.getSource() == windows)
		{
			// locationToIndex returns the nearest row, so a click below the last row maps to the
			// last window. It returns -1 only when the list is empty.
			int idx = windows.locationToIndex(e.getPoint());
			if (idx != -1)
			{
				WindowtemplateNode node = (WindowtemplateNode)windows.getModel().getElementAt(idx);
				node.parse();

				// toggle the window's visibility
				if (node != null && UIModel.getSettings().closeOnLeftClick())
				{
					WindowPanel pan = UIModel.getWindowManager().find(node);
					if (pan != null)
					{
						pan.setVisible(!pan.isVisible());
						MainFrame.redrawPreview();
					}
				}
			}
		}
	}
}
