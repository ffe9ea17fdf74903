package daoc.editor.ui.panels;

import daoc.editor.ui.HoverButton;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Header strip of a panel: an icon and a title, with a row of small action buttons at the right.
 */
public class TitlePanel extends JPanel {
    /** Holds the toolbar buttons. */
    private JPanel toolbar;

    /**
     * Creates an empty title panel for subclasses that build their own content.
     */
    public TitlePanel() {
        super();
    }

    /**
     * Creates a title panel with the title, the icon and an empty toolbar.
     */
    public TitlePanel(String title, Icon icon) {
        super(new BorderLayout(0, 0));
        toolbar = new JPanel(new FlowLayout(FlowLayout.TRAILING, 0, 0));
        add(createTitlePanel(title, icon), BorderLayout.CENTER);
        add(toolbar, BorderLayout.EAST);
    }

    /**
     * Creates the panel holding the title label with its icon.
     */
    protected JPanel createTitlePanel(String title, Icon icon) {
        JLabel label = new JLabel(title, icon, JLabel.LEADING);
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        label.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
        JPanel pan = new JPanel(new BorderLayout(0, 0));
        pan.add(label, BorderLayout.CENTER);
        return pan;
    }

    /**
     * Adds an icon button for the action to the toolbar. The button follows the action's enabled
     * state.
     */
    public void addToolbarItem(Action action) {
        toolbar.add(new HoverButton(action, true));
    }
}
