/*
 * Shows a dialog of localized text rows with a button that opens the donation web page and an OK
 * button that closes the dialog. Both buttons report to the one actionPerformed, which tells them
 * apart by event source. The constructor stacks the four rows top to bottom in column 0, then
 * packs, centres and shows the dialog.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Messages;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.WindowConstants;

public class DonationsDialog extends AbstractDialog implements ActionListener
{
    private JButton btnDonate;

    public DonationsDialog(JFrame parent)
    {
        super(parent, true, false);

        setTitle(Messages.getString("DonateDialog.Title"));
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        GridBagLayout gb = new GridBagLayout();
        getContentPane().setLayout(gb);

        JLabel labDesc1 = new JLabel("<html><body><center><br>"
            + Messages.getString("DonateDialog.Header")
            + Messages.getString("DonateDialog.Line1")
            + Messages.getString("DonateDialog.Line2")
            + Messages.getString("DonateDialog.Line3")
            + "<center></body></html>");

        btnDonate = new JButton(Messages.getString("DonateDialog.Line4"));
        btnDonate.addActionListener(this);

        JLabel labDesc2 = new JLabel("<html><body><center><br>"
            + Messages.getString("DonateDialog.Line5")
            + Messages.getString("DonateDialog.Line6")
            + "<br><center></body></html>");

        add(gb, labDesc1, 0, 0, 1, 1);
        add(gb, btnDonate, 0, 1, 1, 1);
        add(gb, labDesc2, 0, 2, 1, 1);

        JButton btnOk = new JButton(Messages.getString("WelcomeDialog.OK"));
        btnOk.addActionListener(this);
        add(gb, btnOk, 0, 3, 1, 1);
        pack();

        center();
        setVisible(true);
    }

    /**
     * Starts the page through the Windows command shell, so it has an effect only where cmd
     * exists. An IOException from starting the process is swallowed, so a failed launch gives the
     * click no visible result.
     */
    private void launchDonatePage()
    {
        try
        {
            // "start" is a shell built-in, so it has to run through cmd.
            Runtime.getRuntime().exec("cmd /c start http://www.editor-home.example/daoced/donate.html");
        }
        catch (IOException ignore)
        {
        }
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Any other source, which here can only be the OK button, closes the dialog.
        if (e.getSource() == btnDonate)
            launchDonatePage();
        else
            dispose();
    }
}
