/*
 * Base model node for placeable UI controls. It reads a control id, position, tooltip and
 * alignment from an XML element, offers them to property editors and writes them back as child
 * elements. init builds this node's context menu from action objects bound to the node, and
 * fillPreviewPopup reuses those same actions, so init has to run first. moveBy changes the stored
 * position according to the alignment flags, and getAlignedBounds turns that position into a
 * rectangle inside a parent. Subclasses call loadChildren, initEditors and writeXML here and then
 * add their own properties.
 */
package daoc.editor.model.nodes;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.properties.AlignmentProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.model.properties.TooltipProperty;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.actions.AdjustPositionAction;
import daoc.editor.ui.actions.CopyControlAction;
import daoc.editor.ui.actions.CutControlAction;
import daoc.editor.ui.actions.MoveBackAction;
import daoc.editor.ui.actions.MoveDownAction;
import daoc.editor.ui.actions.MoveFrontAction;
import daoc.editor.ui.actions.MoveUpAction;
import daoc.editor.ui.actions.PasteControlAction;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.actions.ResetPositonAction;
import daoc.editor.ui.actions.SetVisibleAction;
import daoc.editor.ui.editors.AlignEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.PointEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.editors.TooltipEditor;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.Writer;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

/**
 * This is the base node for all controls
 * 
 * 
 */
public abstract class ControlNode extends ElementNode {

	protected StringProperty controlId;

	protected PointProperty position;

	protected AlignmentProperty align;

	protected TooltipProperty tooltip;

	private JPopupMenu popup;

	private JMenu mOrder;

	/**
	 * Second draw-order submenu holding the same four actions as mOrder. A Swing component can sit
	 * in only one container at a time, so fillPreviewPopup needs its own menu and mOrder stays
	 * inside popup.
	 */
	private JMenu mContextOrder;

	private PropertiesAction actProperties;

	private MoveUpAction actMoveUp;

	private MoveDownAction actMoveDown;

	private MoveFrontAction actMoveFront;

	private MoveBackAction actMoveBack;

	private AdjustPositionAction actAdjust;

	private RemoveNodeAction actRemove;

	private ResetPositonAction actReset;

	private CutControlAction actCut;

	private CopyControlAction actCopy;

	private PasteControlAction actPaste;

	private SetVisibleAction actVisible;

	/**
	 * Editor-side visibility flag: init sets it to true, and writeXML does not write it.
	 */
	private boolean visible;

	public ControlNode(String name) {
		super(name);
	}

	public ControlNode(Element e) {
		super(e);
	}

	@Override
	public void init() {
		popup = new JPopupMenu();
		mOrder = new JMenu(Messages.getString("DrawOrder")); //$NON-NLS-1$
		mOrder.setIcon(new ImageIcon("icons/order.gif")); //$NON-NLS-1$
		mContextOrder = new JMenu(Messages.getString("DrawOrder")); //$NON-NLS-1$
		mContextOrder.setIcon(new ImageIcon("icons/order.gif")); //$NON-NLS-1$
		actMoveFront = new MoveFrontAction(this);
		mOrder.add(actMoveFront);
		mContextOrder.add(actMoveFront);
		actMoveUp = new MoveUpAction(this);
		mOrder.add(actMoveUp);
		mContextOrder.add(actMoveUp);
		actMoveDown = new MoveDownAction(this);
		mOrder.add(actMoveDown);
		mContextOrder.add(actMoveDown);
		actMoveBack = new MoveBackAction(this);
		mOrder.add(actMoveBack);
		mContextOrder.add(actMoveBack);
		popup.add(mOrder);

		actAdjust = new AdjustPositionAction(this);
		popup.add(actAdjust);

		actReset = new ResetPositonAction(this);
		popup.add(actReset);

		actVisible = new SetVisibleAction(this);
		popup.add(actVisible);

		popup.addSeparator();

		actCut = new CutControlAction(this);
		popup.add(actCut);

		actCopy = new CopyControlAction(this);
		popup.add(actCopy);

		actPaste = new PasteControlAction(this);
		popup.add(actPaste);

		popup.addSeparator();

		actRemove = new RemoveNodeAction(this, Messages.getString("DeleteControl")); //$NON-NLS-1$
		popup.add(actRemove);

		popup.addSeparator();

		actProperties = new PropertiesAction(this, Messages.getString("ControlProperties")); //$NON-NLS-1$
		popup.add(actProperties);

		visible = true;
	}

	@Override
	protected void loadChildren(Element e) {
		controlId = new StringProperty(e, "ControlId"); //$NON-NLS-1$
		position = new PointProperty(e, "Position"); //$NON-NLS-1$
		tooltip = new TooltipProperty(e, "ToolTipID"); //$NON-NLS-1$

		// When the element has no Alignment child, the property is still built from e, and then
		// all seven flags passed to setAlignment are false. When the child exists, its flags are
		// kept as read.
		if (UIParser.getChild(e, "Alignment") != null) //$NON-NLS-1$
			align = new AlignmentProperty(e, "Alignment"); //$NON-NLS-1$
		else {
			align = new AlignmentProperty(e, "Alignment"); //$NON-NLS-1$
			align.setAlignment(false, false, false, false, false, false, false);
		}

	}

	public int getX() {
		return position.getX();
	}

	public int getY() {
		return position.getY();
	}

	public boolean getVisible() {
		return visible;
	}

	public void invertVisible() {
		visible = !visible;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	/**
	 * Shifts the stored position one axis at a time. An axis is left alone when the control grows
	 * or is centred along it, since centring replaces that coordinate in getAlignedBounds. For
	 * right or bottom offsets the stored value counts from the far edge, so the delta is
	 * subtracted: with offsetRight, x=10 and xinc=5, x becomes 5 and the control moves right.
	 * Afterwards the status bar shows the new position and an update event is fired.
	 */
	public void moveBy(int xinc, int yinc) {
		// Is not resizable and not centered
		if (!align.isGrowWidth() && !align.isCenterHorizontally()) {
			if (align.isOffsetRight()) {
				position.setX(position.getX() - xinc);
			} else {
				position.setX(position.getX() + xinc);
			}
		}
		// Is not resizable and not centered
		if (!align.isGrowHeight() && !align.isCenterVertically()) {
			if (align.isOffsetBottom()) {
				position.setY(position.getY() - yinc);
			} else {
				position.setY(position.getY() + yinc);
			}
		}
		MainFrame.getStatus().setMousePosition(getX(), getY());
		fireUpdatedEvent(this);
	}

	public PointProperty getLocation() {
		return position;
	}

	public AlignmentProperty getAlignment() {
		return align;
	}

	/**
	 * Uses only the parent's width and height, never its x or y. Centring is applied before
	 * offsets, so when both are set the offset formula works on the centred value. Example with
	 * parent width 400, w=100 and x=10: offsetRight gives 400-100-10=290, and centring gives
	 * 200-50=150. Integer division truncates, so width 401 and w 101 also give 150.
	 */
	public Rectangle getAlignedBounds(int cwidth, int cheight, Rectangle parent) {
		// Raw position
		int x = getX();
		int y = getY();
		int w = cwidth;
		int h = cheight;

		// Parent position
		int pwidth = parent.width;
		int pheight = parent.height;

		// Define real x value
		if (align.isCenterHorizontally()) {
			x = (pwidth / 2) - (w / 2);
		}

		// Define real y value
		if (align.isCenterVertically()) {
			y = (pheight / 2) - (h / 2);
		}

		// Define real x value for align right
		if (align.isOffsetRight()) {
			x = pwidth - w - x;
		}

		// Define real y value for align bottom
		if (align.isOffsetBottom()) {
			y = pheight - h - y;
		}

		return new Rectangle(x, y, w, h);
	}

	public String getId() {
		return controlId.toString();
	}

	@Override
	public JPopupMenu getPopup() {
		return popup;
	}

	/**
	 * Base controls report no adapter; EditboxdefNode overrides this to return its adapter name.
	 */
	public String getAdapter() {
		return null;
	}

	/**
	 * Append all actions to preview popup that acts on the controlls
	 */
	public void fillPreviewPopup(JPopupMenu popup) {
		popup.addSeparator();
		popup.add(mContextOrder);
		popup.add(actAdjust);
		popup.add(actReset);
		popup.add(actVisible);
		popup.addSeparator();
		popup.add(actCut);
		popup.add(actCopy);
		popup.add(actPaste);
		popup.addSeparator();
		popup.add(actRemove);
		popup.addSeparator();
		popup.add(actProperties);
	}

	/**
	 * Fills slots 0 to 3. Callers size the array for their extra editors and fill it from index 4.
	 */
	protected void initEditors(Editor[] editors) {
		editors[0] = new StringEditor(Messages.getString("ControlID"), controlId); //$NON-NLS-1$
		editors[1] = new PointEditor(Messages.getString("Position"), position); //$NON-NLS-1$
		editors[2] = new AlignEditor(Messages.getString("Alignment"), align); //$NON-NLS-1$
		editors[3] = new TooltipEditor(tooltip);
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
		controlId.writeXMLSpecial(fout, indent + Main.getIndent());
		position.writeXML(fout, indent + Main.getIndent());
		align.writeXML(fout, indent + Main.getIndent());
		tooltip.writeXML(fout, indent + Main.getIndent());
	}

}
