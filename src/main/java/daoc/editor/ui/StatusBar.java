package daoc.editor.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The status bar at the bottom of the main window. It shows the last log message and the stored
 * position of the selected control.
 */
public class StatusBar extends JPanel {

    private JLabel labMessage;

    private JLabel labPosition;

    /**
     * Creates an empty status bar.
     */
    public StatusBar() {
        super(new BorderLayout(5, 0));
        labMessage = new JLabel(" "); //$NON-NLS-1$
        labMessage.setBorder(BorderFactory.createLoweredBevelBorder());
        labPosition = new JLabel(" ", JLabel.CENTER); //$NON-NLS-1$
        labPosition.setBorder(BorderFactory.createLoweredBevelBorder());
        labPosition.setPreferredSize(new Dimension(100, labPosition.getPreferredSize().height));
        add(labMessage, BorderLayout.CENTER);
        add(labPosition, BorderLayout.EAST);
    }

    /**
     * Shows a message. It may be called from any thread.
     *
     * @param msg
     *            the message text
     */
    public void setMessage(String msg) {
        if (SwingUtilities.isEventDispatchThread()) {
            labMessage.setText(msg);
        } else {
            SwingUtilities.invokeLater(() -> labMessage.setText(msg));
        }
    }

    /**
     * Shows a position, as "x, y".
     *
     * @param x
     *            the x coordinate
     * @param y
     *            the y coordinate
     */
    public void setMousePosition(int x, int y) {
        labPosition.setText(x + ", " + y); //$NON-NLS-1$
    }

    /**
     * Clears the position.
     */
    public void setMouseExited() {
        labPosition.setText(" "); //$NON-NLS-1$
    }
}
