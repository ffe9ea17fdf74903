package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

/**
 * Modal greeting shown on the first start, before the settings dialog asks for the game
 * folder. The constructor shows the dialog and returns once it is closed.
 */
public class WelcomeDialog extends AbstractDialog implements ActionListener
{
    /**
     * Builds and shows the dialog, blocking until the user closes it.
     * 
     * @param parent
     *            the owner frame
     */
    public WelcomeDialog(JFrame parent)
    {
        super(parent, true, false);

        setTitle(Messages.getString("WelcomeDialog.Title") + " " + Main.PROGRAM_NAME); //$NON-NLS-1$ //$NON-NLS-2$
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        GridBagLayout gb = new GridBagLayout();
        getContentPane().setLayout(gb);

        JLabel labText = new JLabel("<html><body><center><br>" //$NON-NLS-1$
            + Messages.getString("WelcomeDialog.Line1") + "<br><br>" //$NON-NLS-1$ //$NON-NLS-2$
            + Messages.getString("WelcomeDialog.Line2") + "<br>" //$NON-NLS-1$ //$NON-NLS-2$
            + Messages.getString("WelcomeDialog.Line3") //$NON-NLS-1$
            + "<br></center></body></html>"); //$NON-NLS-1$
        add(gb, labText, 0, 0, 1, 1);

        JButton btnOk = new JButton(Messages.getString("WelcomeDialog.OK")); //$NON-NLS-1$
        btnOk.addActionListener(this);
        add(gb, btnOk, 0, 1, 1, 1);
        getRootPane().setDefaultButton(btnOk);

        pack();
        center();
        setVisible(true);
    }

    /**
     * Closes the dialog when OK is pressed.
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        dispose();
    }
}
