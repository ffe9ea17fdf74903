/*
 * Shows one window template from the model as a Swing panel. On first show, and on any change to
 * the node, it reads the size and frame-button flags, places frame buttons from named button
 * templates, and builds a control panel for each ControlNode child by reflection. paint draws the
 * controls whose nodes are visible, then every frame button. Mouse events on the window go to the
 * topmost visible control that has mouse listeners, with enter and exit events made up by tracking
 * lastOver. The nodes and controls arrays share indices, and selectedIndex points into them, with
 * -1 meaning no control is selected.
 */
package daoc.editor.ui.panels;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.TemplateManager;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtontemplateNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.controls.ControlButtondef;
import daoc.editor.ui.controls.ControlPanel;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.tree.TreeNode;

public class WindowPanel extends JPanel implements IUpdateListener, MouseListener {

	private String name;
	private boolean visible;
	private boolean loaded;
	private WindowtemplateNode node;
	/**
	 * Null until load() first runs; the methods that loop over it expect load() to have run.
	 */
	private ControlPanel[] controls;
	private ControlNode[] nodes;
	/**
	 * Frame buttons in the order loadButtons adds them, so later ones paint over earlier ones.
	 */
	private ControlPanel[] buttons;
	private int x, y, w, h;
	/**
	 * Index into both nodes and controls, or -1 for none.
	 */
	private int selectedIndex;
	
	private boolean hasResizeTopRight;
	private boolean hasResizeBotRight;
	private boolean hasResizeBotLeft;
	private boolean hasClose;
	private boolean hasMove;
	
	/**
	 * Controller currently under the mouse
	 */
	protected ControlPanel lastOver;
	/**
	 * Scratch rectangle reused by paint for each control and button.
	 */
	private Rectangle bounds;

	/**
	 * Constructs the panel
	 * @param node the window node
	 */
	public WindowPanel(WindowtemplateNode node) {
		
		this.node = node;
		// Registers for node events, so each model change reloads this panel.
		node.addUpdateListener(this);
		
		// Starts at -1 so buildControls does not index nodes before it exists.
		this.selectedIndex = -1;
		this.loaded = false;
		this.x = 20;
		this.y = 20;
		
		// Null layout means each child keeps whatever bounds it sets itself.
		setLayout(null);
		
		// Kept apart from Swing's own flag; isVisible reports this field.
		this.visible = false;
	}
	
	/**
	 * Reads size and frame-button flags from the node, then rebuilds buttons and controls. This
	 * runs on first show and on every node change, so the arrays are replaced each time; the
	 * selected control stays selected where it moved to, and a removed one is no longer selected.
	 */
	public void load() {
		
		this.loaded = true;
		
		this.name = node.getName();
		this.w = node.getWidth();
		this.h = node.getHeight();
		this.hasClose = node.hasCloseButton();
		this.hasMove = node.hasMoveButton();
		this.hasResizeTopRight = node.hasTopRightResize();
		this.hasResizeBotRight = node.hasBotRightResize();
		this.hasResizeBotLeft = node.hasBotLeftResize();
		
		// load the buttons
		this.loadButtons(w, h);
		
		this.setBounds(x, y, w, h);
		
		buildControls();
	}
	
	/**
	 * Each enabled frame button whose template exists is placed from the window size and the
	 * template size, and a missing template is skipped. With w=200 and a close template 16 wide,
	 * the close button sits at x=184, y=0.
	 */
	private void loadButtons(int w, int h) {
		
		List<ControlButtondef> l = new ArrayList<ControlButtondef>();
		ButtontemplateNode template;
		TemplateManager m = UIModel.getTemplateManager();
		int x, y;
		
		if (hasClose) {
			template = (ButtontemplateNode) m.get(ButtontemplateNode.class, "window_close");
			if (template != null) {
				x = w - template.getSize().getX();
				y = 0;
				l.add(new ControlButtondef(template, x, y));
			}
		}
		
		if (hasResizeBotLeft) {
			template = (ButtontemplateNode) m.get(ButtontemplateNode.class, "resize_bottom_left");
			if (template != null) {
				x = node.getResizeOffX();
				// Bottom-left is inset by the node's resize offsets: with h=150, a template 12
				// high and offY=2, y is 150-12-2=136.
				y = h - template.getSize().getY() - node.getResizeOffY();
				l.add(new ControlButtondef(template, x, y));
			}
		}
		
		if (hasResizeBotRight) {
			template = (ButtontemplateNode) m.get(ButtontemplateNode.class, "resize_bottom_right");
			if (template != null) {
				x = w - template.getSize().getX() - node.getResizeOffX();
				y = h - template.getSize().getY() - node.getResizeOffY();
				l.add(new ControlButtondef(template, x, y));
			}
		}
		
		if (hasMove) {
			template = (ButtontemplateNode) m.get(ButtontemplateNode.class, "window_move");
			if (template != null) {
				x = 0;
				y = 0;
				l.add(new ControlButtondef(template, x, y));
			}
		}
		
		if (hasResizeTopRight) {
			template = (ButtontemplateNode) m.get(ButtontemplateNode.class, "resize_top_right");
			if (template != null) {
				x = w - template.getSize().getX();
				y = 0;
				l.add(new ControlButtondef(template, x, y));
			}
		}
		
		buttons = l.toArray(new ControlPanel[0]);
	}
	
	/**
	 * nodes and controls keep only the ControlNode children whose panel was created, so other
	 * methods can read both arrays with one index.
	 */
	private void buildControls() {
		
		ControlNode sel = selectedIndex == -1 ? null : nodes[selectedIndex];
		int count = node.getChildCount();
		List<ControlNode> n = new ArrayList<ControlNode>(count);
		List<ControlPanel> c = new ArrayList<ControlPanel>(count);
		
		for (int i=0; i<count; i++) {
			if (node.getChildAt(i) instanceof ControlNode) {
				ControlNode cn = (ControlNode) node.getChildAt(i);
				ControlPanel cp = this.loadControl(cn);
				if (cp != null) {
					n.add(cn);
					cp.setVisible(true);
					c.add(cp);
				}
			}
		}
		nodes = n.toArray(new ControlNode[0]);
		controls = c.toArray(new ControlPanel[0]);
		selectedIndex = n.indexOf(sel);
	}
	
	/**
	 * Builds the class name from the node name, so "BUTTON" becomes
	 * daoc.editor.ui.controls.ControlButton. It loads that class with the system class loader and
	 * calls its (JPanel, ControlNode) constructor. Any failure, such as an empty name, a missing
	 * class or a missing constructor, is logged and gives null, as does a node that is not a
	 * ControlNode.
	 */
	public ControlPanel loadControl(TreeNode n) {
		
		if (n instanceof ControlNode) {
			
			ControlNode cn = (ControlNode)n;
			String name = cn.getNodeName();
			
			try {
				name = name.toLowerCase();
				name = "daoc.editor.ui.controls.Control" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
				Constructor constructor = ClassLoader.getSystemClassLoader().loadClass(name).getConstructor(new Class[] {JPanel.class, ControlNode.class});
				return (ControlPanel) constructor.newInstance(new Object[] {this, cn});
			} catch (Exception e) {
				Log.addError(Messages.getString("WindowPanel.UnableToLoadControlClass") + name, e); //$NON-NLS-1$
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Arguments are deltas added to the current position, which is then clamped to the preview
	 * panel.
	 */
	public void moveBy(int x, int y) {
		JPanel parent = MainFrame.getPreview();
		this.x += x;
		this.y += y;
		// Clamps into the preview area. Left and top are clamped last, so a window wider than the
		// preview keeps its left edge on it. With a preview 300 wide, w=100 and x=250, x becomes 200.
		if (this.x+w > parent.getWidth())
			this.x = parent.getWidth() - w;
		if (this.y+h > parent.getHeight())
			this.y = parent.getHeight() - h;
		if (this.x < 0)
			this.x = 0;
		if (this.y < 0)
			this.y = 0;
		
		setBounds(this.x, this.y, w, h);
	}
	
	public void resizeBy(int x, int y) {
		this.w += x;
		this.h += y;
	}
	
	public boolean hits(int x, int y) {
		// The window is drawn on x to x + w - 1, so x == this.x + w, one past its edge, misses.
		if ((x >= this.x && x < this.x + w)
				&& (y >= this.y && y < this.y + h))
			return true;
		return false;
	}
	
	/**
	 * Paints the children itself from the parallel arrays. It skips controls whose node is hidden
	 * but always draws frame buttons.
	 */
	public final void paint(Graphics g) {
		
		for (int i=0; i< controls.length; i++) {
			if (controls[i] == null)
				continue;
			if (!nodes[i].getVisible())
				continue;
			
			bounds = controls[i].getBounds();
			controls[i].paintAt(g, bounds.x, bounds.y, bounds.width, bounds.height);
		}
		
		for (int i=0; i < buttons.length; i++) {
			if (buttons[i] == null)
				continue;
			
			bounds = buttons[i].getBounds();
			buttons[i].paintAt(g, bounds.x, bounds.y, bounds.width, bounds.height);
		}
	}
	
	public ControlPanel[] getControls() {
		return this.controls;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	
	/**
	 * The first show loads the window lazily. Panels of hidden nodes are left as they are when
	 * showing and when hiding.
	 */
	public void setVisible(boolean b) {
		
		if (b && !loaded) {
			load();
			repaint();
		}
		
		this.visible = b;
		
		for (int i=0; i < controls.length; i++) {
			if (controls[i] == null)
				continue;
			if (!nodes[i].getVisible())
				continue;
			
			controls[i].setVisible(b);
		}
	}
	
	public boolean isVisible() {
		return visible;
	}

	public WindowtemplateNode getNode() {
		return node;
	}
	
	/**
	 * Any change to the node rebuilds the whole window, not just the changed part.
	 */
	public void nodeUpdated(ElementNode node) {
		load();
		repaint();
	}

	public void nodeAdded(ElementNode node, ElementNode child) {
		load();
		repaint();
	}

	public void nodeRemoved(ElementNode node, ElementNode child) {
		load();
		repaint();
	}
	
	/**
	 * Scans from the last control back, so where controls overlap the one painted last, on top,
	 * wins.
	 */
	public int getControlIndex(int x, int y) {
		for (int i = controls.length-1; i >= 0; i--) {
			if (controls[i].hits(x, y) && nodes[i].getVisible())
				return i;
		}
		return -1;
	}
	
	/**
	 * Like getControlIndex but skips controls without mouse listeners, so a plain control on top
	 * does not take events from an interactive one below it.
	 */
	public int getMouseControl(int x, int y) {
		for (int i = controls.length-1; i >= 0; i--) {
			if (controls[i].hits(x, y) && controls[i].getMouseListeners().length > 0 && nodes[i].getVisible())
				return i;
		}
		return -1;
	}
	
	public ControlPanel getSelectedControl() {
		if (selectedIndex == -1)
			return null;
		if (selectedIndex >= controls.length)
			return null;
		return controls[selectedIndex];
	}

	public ControlNode getSelectedNode() {
		if (selectedIndex == -1)
			return null;
		return nodes[selectedIndex];
	}
	
	public String toString() {
		return name;
	}
	
	/**
	 * Clears the selection first, so a node that is not found leaves -1. On a match the status bar
	 * shows that node's position.
	 */
	public void setSelection(ControlNode n) {
		selectedIndex = -1;
		for (int i=0; i<nodes.length; i++) {
			if (nodes[i] == n) {
				selectedIndex = i;
				MainFrame.getStatus().setMousePosition(n.getX(), n.getY());
			}
		}
	}
	
	/**
	 * Compares ids ignoring case and returns the first match, or null.
	 */
	public ControlNode find(String controlId) {
		
		for (int i=0; i < nodes.length; i++) {
			if (nodes[i].getId().equalsIgnoreCase(controlId))
				return nodes[i];
		}
		return null;
	}
	
	/**
	 * A click on empty window area selects the window node itself in the model. A click on a
	 * control selects that control's node there and here.
	 */
	public void mouseClicked(int x, int y) {
		
		int idx = getControlIndex(x,y);
		
		if (idx == -1) {
			UIModel.getInstance().setSelection(node);
			selectedIndex = -1;
		} else {
			UIModel.getInstance().setSelection(nodes[idx]);
			selectedIndex = idx;
		}
	}

	// =====[ Mouse events of used buttons ]=====================================
	
	public void mouseClicked(MouseEvent e) {
		// Passes the same event, with unchanged coordinates, to every listener of the control
		// under the pointer.
		int idx = getMouseControl(e.getX(), e.getY());
		if (idx == -1)
			return;
		MouseListener[] m = controls[idx].getMouseListeners();
		for (int k = 0; k < m.length; k++) {
			m[k].mouseClicked(e);
		}
	}

	/**
	 * Makes up enter and exit events. Moving from control A to B sends A an exit and then B an
	 * enter. Moving within A sends nothing, and moving off all controls sends A an exit.
	 */
	public void mouseMoved(MouseEvent e) {
		int idx = getMouseControl(e.getX(), e.getY());
		if (idx == -1) {
			if (lastOver != null)
				sendExited(lastOver, e);
			lastOver = null;
		} else if (lastOver != controls[idx]) {
			if (lastOver != null)
				sendExited(lastOver, e);
			sendEntered(controls[idx], e);
			lastOver = controls[idx];
		}
	}
	
	private final void sendExited(ControlPanel p, MouseEvent e) {
		MouseListener[] m = p.getMouseListeners();
		for (int k = 0; k < m.length; k++) {
			m[k].mouseExited(e);
		}
	}

	private final void sendEntered(ControlPanel p, MouseEvent e) {
		MouseListener[] m = p.getMouseListeners();
		for (int k = 0; k < m.length; k++) {
			m[k].mouseEntered(e);
		}
	}
	
	public void mouseEntered(MouseEvent e) {/* unused here */ }

	/**
	 * Leaving the window counts as leaving whatever control was under the pointer.
	 */
	public void mouseExited(MouseEvent e) {
		if (lastOver != null)
			sendExited(lastOver, e);
		lastOver = null;
	}

	/**
	 * Press and release each look up the control under the pointer, so a release over a different
	 * control goes to that control.
	 */
	public void mousePressed(MouseEvent e) {
		int idx = getMouseControl(e.getX(), e.getY());
		if (idx == -1)
			return;
		MouseListener[] m = controls[idx].getMouseListeners();
		for (int k = 0; k < m.length; k++) {
			m[k].mousePressed(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		int idx = getMouseControl(e.getX(), e.getY());
		if (idx == -1)
			return;
		MouseListener[] m = controls[idx].getMouseListeners();
		for (int k = 0; k < m.length; k++) {
			m[k].mouseReleased(e);
		}
	}
}
