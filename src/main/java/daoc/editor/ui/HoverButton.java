package daoc.editor.ui;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A flat toolbar button built from an action. Its border and background show only while the
 * mouse is over it and it is enabled.
 */
public class HoverButton extends JButton {

    /**
     * Creates a button for the action.
     *
     * @param action the action, which gives the icon, text and enabled state
     * @param iconOnly true to show only the icon, with the action name as tooltip
     */
    public HoverButton(Action action, boolean iconOnly) {
        super(action);
        setFocusable(false);
        setMargin(new Insets(1, 1, 1, 1));
        setRolloverEnabled(true);
        setBorderPainted(false);
        setContentAreaFilled(false);
        if (iconOnly) {
            setHideActionText(true);
            setToolTipText((String) action.getValue(Action.NAME));
        }
        // The button model reports rollover only for an enabled button, and drops it when the
        // button is disabled.
        getModel().addChangeListener(e -> {
            boolean over = getModel().isRollover();
            setBorderPainted(over);
            setContentAreaFilled(over);
        });
    }
}
