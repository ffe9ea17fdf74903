/*
 * Shows a fixed-size preview of the UI's window panels over an optional background image, and
 * turns mouse and key input into selecting and moving windows and their controls. Window panels
 * come from the window manager and are added both to this container and to a WindowStack, whose
 * panel array (cached in panels) sets the paint order. Selection flows both ways: presses push the
 * hit window's node to UIModel, and itemSelected follows selections made elsewhere. With Shift
 * held, drags and arrow keys move the selected control and then reload the loaded panels; plain
 * drags move the whole window. Any settings change re-runs applySettings.
 */
package daoc.editor.ui.panels;

import daoc.editor.model.IPropertyChangeListener;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.model.WindowManager;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.IModelSelectionListener;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.WindowStack;
import daoc.editor.ui.actions.AddControlAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.controls.ControlPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class PreviewPanel extends JPanel implements MouseMotionListener, MouseListener, 
	KeyListener, IModelSelectionListener, IPropertyChangeListener {
	
	/**
	 * Built from the settings' background file; imgBg is its Image, drawn stretched to screenSize
	 * while drawBg is set.
	 */
	private ImageIcon imgBackground;
	private Image imgBg;
	private Dimension screenSize;
	private WindowStack windows;
	/**
	 * Snapshot of windows.getPanels(), taken again after the stack changes; paintChildren walks it
	 * from last to first, so index 0 is painted last and shows on top.
	 */
	private WindowPanel[] panels;
	private WindowManager manager;
	private boolean drawBg;
	private Color colSel;
	private Color colBg;
	private JPopupMenu popup;
	private WindowPanel selected;
	/**
	 * Last mouse position for drag deltas, shared by every instance because it is static;
	 * Integer.MIN_VALUE marks that no point has been seen yet.
	 */
	private static int oldx;
	private static int oldy;
	/**
	 * Scratch values reused by paintChildren for each painted window.
	 */
	static Rectangle bounds;
	static Graphics childGraphics;
	static ControlPanel selControl;
	
	public PreviewPanel() {
		// Runs before the stack and panels exist, so the refresh inside it finds panels null and
		// does nothing; loadWindows fills them last.
		applySettings();
		setOpaque(true);
		setFocusable(true);
		// No layout manager: each window panel keeps the bounds it sets itself.
		setLayout(null);
		selected = null;
		windows = new WindowStack();
		oldx = Integer.MIN_VALUE;
		oldy = Integer.MIN_VALUE;
		popup = new JPopupMenu();

		addKeyListener(this);
		addMouseListener(this);
		addMouseMotionListener(this);
		manager = UIModel.getWindowManager();

		UIModel.getInstance().addSelectionListener(this);
		UIModel.getSettings().addPropertyChangeListener(this);

		loadWindows();
	}
	
	/**
	 * Null when no window is selected; otherwise whatever control the selected window reports,
	 * which may also be null.
	 */
	public ControlNode getSelectedControlNode() {
		if(selected == null) {
			return null;
		}
		
		return selected.getSelectedNode();
	}
	
	/**
	 * Minimum, preferred and maximum are all set to the same size so a surrounding layout or
	 * scroll pane keeps the preview at screen size.
	 */
	private void setPreviewSize(Dimension size) {
		screenSize = size;
		setMinimumSize(screenSize);
		setPreferredSize(screenSize);
		setMaximumSize(screenSize);
	}
	
	private void loadImages(String backgroundImage) {
		imgBackground = new ImageIcon(backgroundImage);
		imgBg = imgBackground.getImage();

		// waitForAll blocks until the image has loaded, so the first paint shows the full image;
		// an interrupt just ends the wait.
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(imgBg, 0);
		try {
			tracker.waitForAll();
		}
		catch (InterruptedException e) {
		}
	}
	
	private void loadWindows() {
		// Clears Swing children only; reload creates a new WindowStack before calling this. If the
		// manager returns null, panels keeps its earlier value.
		removeAll();
		
		WindowPanel[] wins = manager.getWindows();
		
		if(wins != null) {
			for(int i = 0;i < wins.length;i++) {
				add(wins[i]);
			}
			
			panels = windows.getPanels();
		}
	}

	public final void mouseDragged(MouseEvent e) {
		// Deltas are taken before the selection check so oldx/oldy keep tracking. After a press
		// resets them, drag events at x=100 then x=104 give xinc 0, then 4.
		int xinc = getXDiff(e.getX());
		int yinc = getYDiff(e.getY());

		if(selected != null) {
			ControlNode n = selected.getSelectedNode();

			// Shift with a selected control moves the control and shows its new position in the
			// status bar; in every other case the whole window moves.
			if(n != null && e.isShiftDown()) {
				n.moveBy(xinc,yinc);
				MainFrame.getStatus().setMousePosition(n.getX(),n.getY());
				refresh();
				repaint();
			}
			else {
				selected.moveBy(xinc,yinc);
				repaint();
			}
		}
	}

	public final void mouseMoved(MouseEvent e) {
		WindowPanel w[] = windows.getPanels();

		for(int i = 0;i < w.length;i++) {

			// Visible panels under the pointer get the event in their own coordinates; all others
			// get mouseExited with the unconverted event.
			if(w[i].isVisible() && w[i].hits(e.getX(), e.getY())) {
				w[i].mouseMoved(SwingUtilities.convertMouseEvent(this, e, w[i]));
			}
			else {
				w[i].mouseExited(e);
			}
		}
	}

	public final void mouseClicked(MouseEvent e) {
		if(selected != null) {
			selected.mouseClicked(SwingUtilities.convertMouseEvent(this, e, selected));
		}
	}

	public final void mouseEntered(MouseEvent e) {
	}

	public final void mouseExited(MouseEvent e) {
		WindowPanel w[] = windows.getPanels();

		for(int i = 0;i < w.length;i++) {
			w[i].mouseExited(e);
		}
	}

	public final void mousePressed(MouseEvent e) {
		requestFocus();

		// Reset so the first drag after this press yields a zero delta instead of a jump from the
		// previous gesture.
		oldx = Integer.MIN_VALUE;
		oldy = Integer.MIN_VALUE;
		
		// Without Shift the selection is worked out again; with Shift the current window and
		// control stay selected so a drag moves the control.
		if(!e.isShiftDown()) {
			ControlPanel newControl = null;
			WindowPanel newWindow = windows.select(e.getX(), e.getY());

			if(newWindow != null) {
				// Update selection
				MouseEvent e2 = SwingUtilities.convertMouseEvent(this, e, selected);
				newWindow.mouseClicked(e2.getX(), e2.getY());
				newControl = newWindow.getSelectedControl();
				selected = newWindow;
				UIModel.getInstance().setSelection(selected.getNode());
			}

			if(selected != null) {
				// Update selection
				MouseEvent e2 = SwingUtilities.convertMouseEvent(this, e, selected);
				selected.mouseClicked(e2.getX(), e2.getY());
				newControl = selected.getSelectedControl();
			}

			// Selection is cleared only when no window was hit and the current window reports no
			// selected control.
			if(newWindow == null && newControl == null) {
				UIModel.getInstance().setSelection(null);
			}
			
			// Open properties dialog
			if(e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2 && 
					selected != null && selected.getSelectedNode() != null) {
				(new PropertiesAction(selected.getSelectedNode())).actionPerformed(null);
			}

			// select may reorder the stack, so the paint snapshot is taken again.
			panels = windows.getPanels();
			repaint();
		}

		// Checked on both press and release because platforms differ in which of the two events is
		// the popup trigger.
		if(e.isPopupTrigger()) {
			showPopup(e);
		}
		
		if(selected != null) {
			selected.mousePressed(SwingUtilities.convertMouseEvent(this, e, selected));
		}
	}

	public void mouseReleased(MouseEvent e) {
		if(e.isPopupTrigger()) {
			showPopup(e);
		}
		
		if(selected != null) {
			selected.mouseReleased(SwingUtilities.convertMouseEvent(this, e, selected));
		}
	}

	public final void paintComponent(Graphics g) {
		// The background colour covers the whole panel first, since the image covers only the
		// screenSize area.
		if(drawBg) {
			g.setColor(colBg);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.drawImage(imgBg, 0, 0, screenSize.width, screenSize.height, this);
		}
		else {
			super.paintComponent(g);
		}
	}
	
	public final void paintChildren(Graphics g) {
		if(panels == null) {
			return;
		}
		
		// First, draw all objects
		g.setColor(colSel);
				
		// Each visible window paints through a copy of g translated to its origin; the copy is
		// made after setColor, so its outline colour is colSel too.
		for(int i = panels.length - 1;i >= 0;i--) {
			if(panels[i].isVisible()) {
				bounds = panels[i].getBounds();
				childGraphics = g.create();
				childGraphics.translate(panels[i].getX(), panels[i].getY());
				panels[i].paint(childGraphics);

				if(panels[i] == selected) {
					// Draw a rectangle around the selected window
					g.drawRect(bounds.x - 1, bounds.y - 1, bounds.width + 1, bounds.height + 1);
					g.drawRect(bounds.x - 2, bounds.y - 2, bounds.width + 3, bounds.height + 3);

					// Draw a rectangle around the selected control
					selControl = selected.getSelectedControl();

					if(selControl != null) {
						bounds = selControl.getBounds();
						// Drawn with the translated copy because control bounds are relative to
						// their window.
						childGraphics.drawRect(bounds.x - 1, bounds.y - 1, bounds.width + 1, bounds.height + 1);
						childGraphics.drawRect(bounds.x - 2, bounds.y - 2, bounds.width + 3, bounds.height + 3);
					}
				}
				childGraphics.dispose();
			}
		}
	}

	/**
	 * Returns the change since the previous call and stores x; the first call after a reset
	 * returns 0. Previous 100, x=96 gives -4.
	 */
	public final int getXDiff(int x) {
		int diff = 0;
		if(oldx != Integer.MIN_VALUE) {
			diff = x - oldx;
		}

		oldx = x;
		return diff;
	}

	public final int getYDiff(int y) {
		int diff = 0;
		if(oldy != Integer.MIN_VALUE) {
			diff = y - oldy;
		}

		oldy = y;
		return diff;
	}

	public final void add(WindowPanel panel) {
		// The stack drives paint order and window hit tests, the container holds the Swing child;
		// both must get the panel.
		windows.add(panel);
		super.add(panel);
	}

	public final void keyPressed(KeyEvent e) {
		// Every key, Escape included, is ignored unless the selected window has a selected
		// control.
		if(selected == null || selected.getSelectedNode() == null) {
			return;
		}

		ControlNode cn = selected.getSelectedNode();
		// Ctrl turns a one-pixel step into five; the arrow keys move the control only while Shift
		// is held.
		int inc = e.isControlDown() ? 5 : 1;

		switch(e.getKeyCode()) {
			case KeyEvent.VK_UP: {
				if(e.isShiftDown()) {
					cn.moveBy(0,-inc);
					refresh();
					repaint();
				}
				break;
			}

			case KeyEvent.VK_DOWN:{
				if(e.isShiftDown()) {
					cn.moveBy(0,+inc);
					refresh();
					repaint();
				}
				break;
			}

			case KeyEvent.VK_LEFT:{
				if(e.isShiftDown()) {
					cn.moveBy(-inc,0);
					refresh();
					repaint();
				}
				break;
			}

			case KeyEvent.VK_RIGHT:{
				if(e.isShiftDown()) {
					cn.moveBy(+inc,0);
					refresh();
					repaint();
				}
				break;
			}

			case KeyEvent.VK_ESCAPE:{
				selected = null;
				refresh();
				repaint();
				break;
			}

			case KeyEvent.VK_N:{
				if(e.isControlDown()) {
					AddControlAction add = new AddControlAction();
					add.setNode(selected.getNode());
					add.actionPerformed(null);
				}
				break;
			}

			case KeyEvent.VK_DELETE:{
				(new RemoveNodeAction(cn, "")).actionPerformed(null);
				refresh();
				repaint();
				break;
			}
		}
	}

	public final void keyReleased(KeyEvent e) {
	}

	public final void keyTyped(KeyEvent e) {
	}

	public final void itemSelected(ElementNode item) {
		if(item instanceof WindowtemplateNode) {
			WindowtemplateNode n = (WindowtemplateNode)item;
			WindowPanel newSelected = manager.find(n);

			// The status bar's mouse position is cleared only when the selected window changes.
			if(newSelected != selected) {
				MainFrame.getStatus().setMouseExited();
				selected = newSelected;
			}

			if(selected != null) {
				selected.setVisible(true);

				windows.moveToFront(selected);
				// Scrolling is skipped while this panel has focus, so a window picked in the
				// preview itself does not scroll the view.
				if(!hasFocus()) {
					scrollRectToVisible(selected.getBounds());
				}
			}

			panels = windows.getPanels();
			repaint();
		}
		else if(item instanceof ControlNode) {
			// Only controls placed directly in a window template are followed; other controls
			// leave the selection alone.
			if(item.getParent() instanceof WindowtemplateNode) {
				selected = manager.find((WindowtemplateNode)item.getParent());

				if(selected != null) {
					selected.setVisible(true);

					windows.moveToFront(selected);

					scrollRectToVisible(selected.getBounds());
					
					selected.setSelection((ControlNode)item);
				}

				panels = windows.getPanels();
				repaint();
			}
		}
		else {
			// Any other node deselects: the window's control selection is cleared before the
			// window itself.
			if(selected != null) {
				selected.setSelection(null);
			}

			selected = null;
			MainFrame.getStatus().setMouseExited();
			repaint();
		}
	}
	
	private void applySettings() {
		Settings s = UIModel.getSettings();
		setPreviewSize(s.getPreviewSize());
		colBg = s.getBgColor();
		setBackground(colBg);
		colSel = s.getSelectColor();
		updateUI();
		refresh();
		repaint();
		// drawBg is read after the refresh and repaint above; the image is loaded only when the
		// background is shown.
		drawBg = s.showBackground();
		if(drawBg) {
			loadImages(s.getBackgroundFile());
		}
	}

	public void reload() {
		selected = null;
		// A fresh stack is needed because loadWindows adds the panels again.
		windows = new WindowStack();
		loadWindows();
	}
	
	public final void refresh() {
		if(panels != null) {
			for(int i = 0;i < panels.length;i++) {
				// Only panels already loaded are reloaded; others are left untouched.
				if(panels[i].isLoaded()) {
					panels[i].load();
				}
			}
		}
	}

	// From IPropertyChangeListener
	public void propertyChanged() {
		// Reapplies size, colours and background image for any settings change.
		applySettings();
	}

	private final void showPopup(MouseEvent e) {
		// Cleared first so entries from the last popup don't pile up; with no selected window it
		// returns with the menu empty and not shown.
		popup.removeAll();

		if(selected == null || selected.getNode() == null) {
			return;
		}
		
		// The window node adds its entries first, then the selected control, if any, appends its
		// own.
		selected.getNode().fillPreviewPopup(popup);
		
		ControlNode n = selected.getSelectedNode();
		if(n != null) {
			n.fillPreviewPopup(popup);
		}
		
		popup.show(e.getComponent(), e.getX(), e.getY());
	}
}
