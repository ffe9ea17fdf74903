/*
 * Draws the texture scaled by the zoom, with an outline for each rect and a thicker one for the
 * selected rect. A mouse press picks the topmost rect under the cursor, mouse movement sets the
 * drag type and cursor, and dragging moves or resizes the selected rect in texture pixels. Arrow
 * keys with Shift move and with Alt resize, in steps of 5 when Ctrl is held. Every change is
 * reported to the updater, which in turn calls setZoom(), setTexture() and updateSelected() here;
 * rects sharing a width or height group take the same size.
 */
package daoc.editor.ui.texture;

import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;
import daoc.editor.ui.IUIConstants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class TexturePreviewPanel extends JPanel implements MouseListener, MouseMotionListener, ITextureUpdater, KeyListener {

    protected Image                     image;
    protected TextureRect               selected;
    protected TextureStack              stack;
    protected TextureRect[]             rects;
    protected Color                     colSelected, colBg;
    private ITextureUpdater             updater;
    // not really constants ;-/
    private static int    oldx;
    private static int    oldy;
    /**
     * Index into IUIConstants.cursorMap, set only in mouseMoved(); 0 when no rect is under the
     * cursor.
     */
    private int         dragtype;
    /**
     * Image size multiplied by the zoom, or 0 when there is no image.
     */
    private int         width, height;
    private int         zoom;
    
    public TexturePreviewPanel(ITextureUpdater updater, TextureRect[] rects) {
        this.updater = updater;
        this.rects = rects;
        loadStack();
        zoom = 1;
        colSelected = UIModel.getSettings().getSelectColor();
        colBg = UIModel.getSettings().getBgColor();
        setBackground(colBg);
        oldx = Integer.MIN_VALUE;
        oldy = Integer.MIN_VALUE;
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
    }
    
    protected void loadStack() {
        stack = new TextureStack();
        for (int i = 0; i < rects.length; i++)
            stack.add(rects[i]);
    }

    /**
     * Scales by the current zoom, so setZoom() must come first, as the dialog's propertyChanged()
     * does. The rects receive the unzoomed image size, or 0 when there is none.
     */
    public void setTexture(Texture texture) {
        int w, h;
        if (texture != null && texture.getImage() != null) {
            image = texture.getImage();
            w = image.getWidth(this);
            h = image.getHeight(this);
            width = zoom * w;
            height = zoom * h;
        } else {
            image = null;
            w = 0;
            h = 0;
            width = 0;
            height = 0;
        }
        Dimension d = new Dimension(width, height);
        setPreferredSize(d);
        setMaximumSize(d);
        setSize(d);
        for (int i = 0; i < rects.length; i++)
            rects[i].setTextureSize(w, h);
    }
    
    /**
     * The index must lie within rects; the view scrolls to the zoomed rectangle of that rect.
     */
    public void setSelected(int index) {
        selected = rects[index];
        scrollRectToVisible(rects[index].getRectangle(zoom));
        repaint();
    }
    
    /**
     * Only stores the factor; sizes and painting change once setTexture() or repaint() runs.
     */
    public final void setZoom(int zoom) {
        this.zoom = zoom;
    }
    
    /**
     * Positions the chosen rect, then applies the size to every rect in the given groups.
     */
    public void updateSelected(int idx, int x, int y, int w, int h, int wg, int hg) {
        setSelected(idx);
        if (selected != null) {
            selected.x = x;
            selected.y = y;
        }
        updateSizes(w, h, wg, hg);
    }
    
    // overrides
    public final void paint(Graphics g) {
        g.setColor(colBg);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (image != null) {
            g.drawImage(image, 0, 0, width, height, this);
            g.setColor(Color.WHITE);
            // The white frame lies one pixel outside the image on each side.
            g.drawRect(-1, -1, width + 1, height + 1);
            for (int i = 0; i < rects.length; i++)
                drawThisRect(g, rects[i], false);
            // The selected rect is drawn last so its thick outline lies over the others.
            if (selected != null)
                drawThisRect(g, selected, true);
        }
    }

    private final void drawThisRect(Graphics g, TextureRect r, boolean isSelected) {
        g.setColor(colSelected);
        // The outline lies one pixel outside the rect: at zoom 2, x=10 and w=8 draw from 19 to 36,
        // enclosing image pixels 20 to 35.
        g.drawRect(zoom * r.x - 1, zoom * r.y - 1, zoom * r.w + 1, zoom * r.h + 1);
        if (isSelected) {
            g.drawRect(zoom * r.x - 2, zoom * r.y - 2, zoom * r.w + 3, zoom * r.h + 3);
            g.drawRect(zoom * r.x - 3, zoom * r.y - 3, zoom * r.w + 5, zoom * r.h + 5);
        }
    }

    /**
     * Propagates a size to every rect sharing the width or height group, which keeps linked rects
     * the same size.
     */
    private void updateSizes(int w, int h, int wg, int hg) {
        for (int i = 0; i < rects.length; i++) {
            if (rects[i].widthGroup == wg)
                rects[i].w = w;
            if (rects[i].heightGroup == hg)
                rects[i].h = h;
        }
    }
    // MouseListener
    public void mouseClicked(MouseEvent e) {
    }
    public void mouseEntered(MouseEvent e) {
    }
    public void mouseExited(MouseEvent e) {
    }
    /**
     * Resetting the last position makes the first drag event give a zero delta. Screen coordinates
     * are divided by the zoom to get texture pixels, and select() also moves the hit rect to the
     * front of the stack.
     */
    public void mousePressed(MouseEvent e) {
        requestFocus();
        oldx = Integer.MIN_VALUE;
        oldy = Integer.MIN_VALUE;
        if (e.getButton() == MouseEvent.BUTTON1) {
            selected = stack.select(e.getX() / zoom, e.getY() / zoom);
            if (selected != null) {
            	updater.updateSelected(selected.id, selected.x, selected.y, selected.w, selected.h, 
            			selected.widthGroup, selected.heightGroup); 
            }
            repaint();
        }
    }
    public void mouseReleased(MouseEvent e) {
    }

    // MouseMotionListener
    public void mouseDragged(MouseEvent e) {
        if (selected != null) {
        	int xc = getXDiff(e.getX());
        	int yc = getYDiff(e.getY());
            // dragtype comes from the last mouseMoved(). 1 moves the rect. 2–5 drag the top,
            // bottom, right and left edges, and 6–9 drag the top-left, top-right, bottom-left and
            // bottom-right corners. Moving the top or left edge shifts the origin and keeps the
            // opposite edge in place.
            switch (dragtype) {
            case 1:
                selected.moveBy(xc, yc);
                break;
            case 2:
                selected.moveOriginBy(0, yc);
                break;
            case 3:
                selected.resizeBy(0, yc);
                break;
            case 4:
                selected.resizeBy(xc, 0);
                break;
            case 5:
                selected.moveOriginBy(xc, 0);
                break;
            case 6:
                selected.moveOriginBy(xc, yc);
                break;
            case 7:
                selected.moveOriginBy(0, yc);
                selected.resizeBy(xc, 0);
                break;
            case 8:
                selected.moveOriginBy(xc, 0);
                selected.resizeBy(0, yc);
                break;
            case 9:
                selected.resizeBy(xc, yc);
                break;
            default:
                break;
            }
            // Group peers take the new size before the updater is told, so the dialog's panels see
            // the final values.
            updateSizes(selected.w, selected.h, selected.widthGroup, selected.heightGroup);
            updater.updateSelected(selected.id, selected.x, selected.y, selected.w, selected.h, 
            		selected.widthGroup, selected.heightGroup); 
            repaint();
        }
    }
    /**
     * The hit test here also moves the hovered rect to the front of the stack. dragtype is not
     * updated while dragging, so a drag keeps the type found before the button went down.
     */
    public void mouseMoved(MouseEvent e) {
        TextureRect current = stack.select(e.getX() / zoom, e.getY() / zoom);
        if (current != null) {
            dragtype = current.getDragType(e.getX() / zoom, e.getY() / zoom);
        } else {
            dragtype = 0;
        }
        setCursor(Cursor.getPredefinedCursor(IUIConstants.cursorMap[dragtype]));
    }

    /**
     * Rounds away from zero so any nonzero screen movement moves at least one texture pixel: at
     * zoom 2, +3 gives ceil(1.5)=2 and -3 gives floor(-1.5)=-2. The first call after a reset
     * returns 0 and only records the position.
     */
    private final int getXDiff(int x) {
        int diff = 0;
        if (oldx != Integer.MIN_VALUE)
            diff = x - oldx;
        oldx = x;
        if (diff < 0)
            return (int) Math.floor((double) diff / zoom);
        if (diff > 0)
            return (int) Math.ceil((double) diff / zoom);
        return 0;
    }
    /**
     * Same rounding as getXDiff(), for the vertical axis.
     */
    private final int getYDiff(int y) {
        int diff = 0;
        if (oldy != Integer.MIN_VALUE)
            diff = y - oldy;
        oldy = y;
        if (diff < 0)
            return (int) Math.floor((double) diff / zoom);
        if (diff > 0)
            return (int) Math.ceil((double) diff / zoom);
        return 0;
    }

    // KeyListener
    public final void keyPressed(KeyEvent e) {
        if (selected == null) {
            return;
        }
        // Ctrl selects steps of 5 pixels; without Shift or Alt an arrow key changes nothing.
        int inc = e.isControlDown() ? 5 : 1;
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                if (e.isShiftDown()) {
                    selected.moveBy(-inc, 0);
                } else if (e.isAltDown()) {
                    selected.resizeBy(-inc, 0);
                }
                break;
            case KeyEvent.VK_RIGHT:
                if (e.isShiftDown()) {
                    selected.moveBy(inc, 0);
                } else if (e.isAltDown()) {
                    selected.resizeBy(inc, 0);
                }
                break;
            case KeyEvent.VK_UP:
                if (e.isShiftDown()) {
                    selected.moveBy(0, -inc);
                } else if (e.isAltDown()) {
                    selected.resizeBy(0, -inc);
                }
                break;
            case KeyEvent.VK_DOWN:
                if (e.isShiftDown()) {
                    selected.moveBy(0, inc);
                } else if (e.isAltDown()) {
                    selected.resizeBy(0, inc);
                }
                break;
        }
        // Repaints and notifies the updater for every key press while a rect is selected,
        // including keys that changed nothing.
        repaint();
        updater.updateSelected(selected.id, selected.x, selected.y, selected.w, selected.h, 
        		selected.widthGroup, selected.heightGroup); 
    }
    public final void keyReleased(KeyEvent e) {
    }
    public final void keyTyped(KeyEvent e) {
    }
    
}
