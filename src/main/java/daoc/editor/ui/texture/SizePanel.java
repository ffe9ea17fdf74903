package daoc.editor.ui.texture;

import daoc.editor.Messages;

import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Edits the width and height of a texture area.
 */
public class SizePanel extends AbstractTexPanel implements KeyListener {

    private JTextField txtWidth;
    private JTextField txtHeight;

    /**
     * Creates a new size panel.
     *
     * @param width the width to show
     * @param height the height to show
     */
    public SizePanel(int width, int height) {
        super();
        setLayout(new GridLayout(2, 2, 5, 5));

        add(new JLabel(Messages.getString("Width") + ": ")); //$NON-NLS-1$ //$NON-NLS-2$
        txtWidth = new JTextField(5);
        txtWidth.addActionListener(this);
        txtWidth.addKeyListener(this);
        add(txtWidth);

        add(new JLabel(Messages.getString("Height") + ": ")); //$NON-NLS-1$ //$NON-NLS-2$
        txtHeight = new JTextField(5);
        txtHeight.addActionListener(this);
        txtHeight.addKeyListener(this);
        add(txtHeight);

        setTexSize(width, height);
    }

    /**
     * @return the width in the field, or -1 if it is not an integer of 0 or more
     */
    public int getTexWidth() {
        return getIntFromField(txtWidth, 0);
    }

    /**
     * @return the height in the field, or -1 if it is not an integer of 0 or more
     */
    public int getTexHeight() {
        return getIntFromField(txtHeight, 0);
    }

    /**
     * Shows the given size. Setting the text fires no update event.
     */
    public void setTexSize(int w, int h) {
        txtWidth.setText(String.valueOf(w));
        txtHeight.setText(String.valueOf(h));
    }

    /**
     * Both fields must hold an integer of 0 or more; the first failing field is reported.
     *
     * @return true, if both fields are valid
     */
    public boolean validateFields() {
        if (getTexWidth() == -1) {
            showInvalidMessage(Messages.getString("Width")); //$NON-NLS-1$
            return false;
        }
        if (getTexHeight() == -1) {
            showInvalidMessage(Messages.getString("Height")); //$NON-NLS-1$
            return false;
        }
        return true;
    }

    // =====[ Key listener to report manual changes on the fields ]=============

    public void keyPressed(KeyEvent e) { /* unused */ }

    public void keyReleased(KeyEvent e) {
        fireUpdatedEvent();
    }

    public void keyTyped(KeyEvent e) { /* unused */ }
}
