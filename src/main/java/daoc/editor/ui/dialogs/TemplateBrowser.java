package daoc.editor.ui.dialogs;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.TemplateNode;
import daoc.editor.ui.controls.ControlPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal dialog for picking a template of one class, with a preview of the selected template.
 */
public class TemplateBrowser extends JDialog implements ActionListener, ListSelectionListener {
    private Class filter;
    private JList<String> lstTemplates;
    private JPanel panPreview;
    private JButton btnOk;
    private JButton btnCancel;

    /**
     * Set only by OK. It stays false on Cancel or when the window is closed, so getSelection then
     * returns null.
     */
    private boolean apply;

    /**
     * Constructor
     *
     * @param parent the parent frame
     * @param filter the template node class whose templates are listed
     * @param selected the name to preselect; "none" or an unknown name selects nothing
     */
    public TemplateBrowser(JFrame parent, Class filter, String selected) {
        super(parent, true);
        this.filter = filter;
        setResizable(false);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(Messages.getString("TemplateBrowser.TemplateBrowser")); //$NON-NLS-1$

        JPanel panLeft = new JPanel();
        panLeft.setBorder(new TitledBorder(Messages.getString("TemplateBrowser.Templates"))); //$NON-NLS-1$
        // The manager's names are lower case, the same strings the template combos hold.
        lstTemplates = new JList<String>(UIModel.getTemplateManager().getList(filter));
        lstTemplates.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scroll = new JScrollPane(lstTemplates);
        scroll.setPreferredSize(new Dimension(200, 230));
        panLeft.add(scroll);

        JPanel panRight = new JPanel();
        panRight.setBorder(new TitledBorder(Messages.getString("TemplateBrowser.Preview"))); //$NON-NLS-1$
        panPreview = createPreviewPanel();
        panRight.add(panPreview);

        JPanel panButtons = new JPanel();
        btnOk = new JButton(Messages.getString("TemplateBrowser.OK")); //$NON-NLS-1$
        btnOk.addActionListener(this);
        panButtons.add(btnOk);
        btnCancel = new JButton(Messages.getString("TemplateBrowser.Cancel")); //$NON-NLS-1$
        btnCancel.addActionListener(this);
        panButtons.add(btnCancel);
        JPanel panBottom = new JPanel(new BorderLayout(5, 5));
        panBottom.add(panButtons, BorderLayout.EAST);

        JPanel panMain = new JPanel(new BorderLayout(5, 5));
        panMain.setBorder(new EmptyBorder(15, 5, 5, 5));
        panMain.add(panLeft, BorderLayout.WEST);
        panMain.add(panRight, BorderLayout.CENTER);
        panMain.add(panBottom, BorderLayout.SOUTH);
        getContentPane().add(panMain);

        lstTemplates.setSelectedValue(selected.toLowerCase(), true);

        pack();
        getRootPane().setDefaultButton(btnOk);
        setLocationRelativeTo(getParent());

        // The preview sizes its control from the panel, which has its size only after pack, so
        // the listener comes last and the first preview is made here.
        lstTemplates.addListSelectionListener(this);
        showPreview(panPreview, filter, lstTemplates.getSelectedValue());
    }

    /**
     * Shows the modal dialog and blocks until it is closed.
     *
     * @return the selected template name if OK was pressed, otherwise null
     */
    public String getSelection() {
        setVisible(true);
        if (apply && lstTemplates.getSelectedIndex() >= 0) {
            return lstTemplates.getSelectedValue();
        }
        return null;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btnOk) {
            apply = true;
        }
        dispose();
    }

    /**
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent e) {
        showPreview(panPreview, filter, lstTemplates.getSelectedValue());
    }

    /**
     * Creates an empty preview panel: no layout manager, the preview background colour.
     */
    static JPanel createPreviewPanel() {
        JPanel pan = new JPanel(null);
        pan.setBackground(UIModel.getSettings().getBgColor());
        pan.setPreferredSize(new Dimension(300, 230));
        return pan;
    }

    /**
     * Replaces the content of a preview panel with the default control of the named template,
     * centred as in the template list. A null name, an unknown template or a template without a
     * default control leaves the panel empty.
     */
    static void showPreview(JPanel pan, Class filter, String name) {
        pan.removeAll();
        TemplateNode node = (name == null) ? null : UIModel.getTemplateManager().get(filter, name);
        ControlPanel cp = (node == null) ? null : node.createDefaultControl(pan);
        if (cp != null) {
            pan.add(cp);
            // A control larger than the panel gets negative offsets and is clipped on both sides.
            cp.setLocation((pan.getWidth() - cp.getWidth()) / 2, (pan.getHeight() - cp.getHeight()) / 2);
        }
        pan.repaint();
    }
}
