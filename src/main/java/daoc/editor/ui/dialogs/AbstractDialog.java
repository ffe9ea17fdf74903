package daoc.editor.ui.dialogs;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Base class of the program's dialogs. It sets modality and resizability, centres the dialog
 * over its parent and helps laying out a GridBagLayout content pane.
 */
public abstract class AbstractDialog extends JDialog {

    /**
     * Creates the dialog.
     *
     * @param parent
     *            the owning frame
     * @param modal
     *            true if the dialog blocks its parent while shown
     * @param resizable
     *            true if the user may resize the dialog
     */
    public AbstractDialog(JFrame parent, boolean modal, boolean resizable) {
        super(parent, modal);
        setResizable(resizable);
    }

    /**
     * Centres the dialog over its parent, or on the screen when the parent is not shown. Call it
     * after the dialog has its size.
     */
    protected void center() {
        setLocationRelativeTo(getOwner());
    }

    /**
     * Adds a component to the content pane at the given grid cell, without weights or fill.
     *
     * @param gb
     *            the layout of the content pane
     * @param c
     *            the component to add
     * @param x
     *            grid column
     * @param y
     *            grid row
     * @param w
     *            number of columns
     * @param h
     *            number of rows
     */
    protected void add(GridBagLayout gb, Component c, int x, int y, int w, int h) {
        add(gb, c, x, y, w, h, 0.0, 0.0, GridBagConstraints.NONE);
    }

    /**
     * Adds a component to the content pane at the given grid cell.
     *
     * @param gb
     *            the layout of the content pane
     * @param c
     *            the component to add
     * @param x
     *            grid column
     * @param y
     *            grid row
     * @param w
     *            number of columns
     * @param h
     *            number of rows
     * @param weightx
     *            share of extra width
     * @param weighty
     *            share of extra height
     * @param fill
     *            a GridBagConstraints fill constant
     */
    protected void add(GridBagLayout gb, Component c, int x, int y, int w, int h, double weightx,
            double weighty, int fill) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbc.fill = fill;
        gbc.insets = new Insets(5, 5, 5, 5);
        gb.setConstraints(c, gbc);
        getContentPane().add(c);
    }
}
