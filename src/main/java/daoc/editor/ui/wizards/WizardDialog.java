package daoc.editor.ui.wizards;

import daoc.editor.Messages;
import daoc.editor.ui.dialogs.AbstractDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * Modal dialog that leads through a sequence of {@link WizardPanel} pages with Back, Next/Finish
 * and Cancel buttons, and a picture at the side. Subclasses supply the pages and the final action.
 */
public abstract class WizardDialog extends AbstractDialog implements ActionListener {
    private JPanel panPage;
    private JButton btnBack;
    private JButton btnNext;
    private JButton btnCancel;

    /** Index of the page shown. */
    private int idx;

    /**
     * Builds the frame of the dialog. The pages are fetched only in {@link #showWizard()}, because
     * subclasses usually create them in field initialisers, which run after this constructor.
     *
     * @param parent the parent frame
     * @param title the dialog title
     * @param imagePath the side picture, relative to the working directory; a missing file shows
     *            nothing
     */
    public WizardDialog(JFrame parent, String title, String imagePath) {
        super(parent, true, false);
        setTitle(title);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        JPanel panMain = new JPanel(new BorderLayout(10, 10));
        panMain.setBorder(new EmptyBorder(10, 10, 10, 10));
        JLabel labImage = new JLabel(new ImageIcon(imagePath));
        labImage.setVerticalAlignment(SwingConstants.TOP);
        panMain.add(labImage, BorderLayout.WEST);

        panPage = new JPanel(new BorderLayout());
        panMain.add(panPage, BorderLayout.CENTER);

        JPanel panButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnBack = new JButton(Messages.getString("WizardDialog.Back")); //$NON-NLS-1$
        btnBack.addActionListener(this);
        panButtons.add(btnBack);
        btnNext = new JButton(Messages.getString("WizardDialog.Next")); //$NON-NLS-1$
        btnNext.addActionListener(this);
        panButtons.add(btnNext);
        btnCancel = new JButton(Messages.getString("WizardDialog.Cancel")); //$NON-NLS-1$
        btnCancel.addActionListener(this);
        panButtons.add(btnCancel);
        panMain.add(panButtons, BorderLayout.SOUTH);

        getContentPane().add(panMain);
        getRootPane().setDefaultButton(btnNext);
    }

    /**
     * @param idx the page index, from 0
     * @return the page with that index
     */
    public abstract WizardPanel getPanel(int idx);

    /**
     * @param idx the page index
     * @return true if that page is the last one, which shows Finish instead of Next
     */
    public abstract boolean isLastPanel(int idx);

    /**
     * Called after page num has been validated and applied, before the next page is shown or
     * {@link #finish()} runs.
     */
    protected abstract void processPanel(int num);

    /**
     * Called when Finish is pressed on the last page, after it has been validated and applied.
     * Implementations close the dialog themselves.
     */
    protected abstract void finish();

    /**
     * Shows the modal dialog at the first page and blocks until it is closed.
     */
    public void showWizard() {
        showPage(0);
        center();
        setVisible(true);
    }

    private void showPage(int i) {
        idx = i;
        panPage.removeAll();
        panPage.add(getPanel(idx).getPanel(), BorderLayout.CENTER);
        btnBack.setEnabled(idx > 0);
        btnNext.setText(isLastPanel(idx) ? Messages.getString("WizardDialog.Finish") //$NON-NLS-1$
                : Messages.getString("WizardDialog.Next")); //$NON-NLS-1$
        pack();
        repaint();
    }

    /**
     * Back shows the previous page without applying; Next/Finish validates and applies the page
     * first; Cancel closes without finishing.
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btnBack) {
            showPage(idx - 1);
        } else if (e.getSource() == btnNext) {
            WizardPanel page = getPanel(idx);
            String err = page.validatePanel();
            if (err != null) {
                JOptionPane.showMessageDialog(this, err, Messages.getString("EditPanel.InvalidInput"), //$NON-NLS-1$
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            page.apply();
            processPanel(idx);
            if (isLastPanel(idx)) {
                finish();
            } else {
                showPage(idx + 1);
            }
        } else {
            dispose();
        }
    }
}
