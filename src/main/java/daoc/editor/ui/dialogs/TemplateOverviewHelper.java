package daoc.editor.ui.dialogs;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.ListRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal, read-only overview of the loaded templates: the template types, the templates of the
 * selected type and a preview of the selected template. It shows itself when constructed.
 */
public class TemplateOverviewHelper extends AbstractDialog implements ActionListener, ListSelectionListener {
    private JList<NodeInfo> lstTypes;
    private JList<String> lstTemplates;
    private JPanel panPreview;

    /**
     * Builds and shows the dialog; returns once it is closed.
     *
     * @param parent the parent frame
     */
    public TemplateOverviewHelper(JFrame parent) {
        super(parent, true, false);
        setTitle(Messages.getString("TemplateOverviewHelper.Title")); //$NON-NLS-1$
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        GridBagLayout gb = new GridBagLayout();
        getContentPane().setLayout(gb);

        lstTypes = new JList<NodeInfo>(UIModel.getTemplateTypes().getTemplates());
        lstTypes.setCellRenderer(new ListRenderer<>());
        add(gb, createListPanel("TemplateOverviewHelper.Types", lstTypes), 0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.BOTH); //$NON-NLS-1$

        lstTemplates = new JList<String>();
        add(gb, createListPanel("TemplateOverviewHelper.Templates", lstTemplates), 1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.BOTH); //$NON-NLS-1$

        JPanel panRight = new JPanel();
        panRight.setBorder(new TitledBorder(Messages.getString("TemplateOverviewHelper.Preview"))); //$NON-NLS-1$
        panPreview = TemplateBrowser.createPreviewPanel();
        panRight.add(panPreview);
        add(gb, panRight, 2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.BOTH);

        JPanel panButtons = new JPanel(new BorderLayout());
        JButton btnClose = new JButton(Messages.getString("TemplateOverviewHelper.Close")); //$NON-NLS-1$
        btnClose.addActionListener(this);
        panButtons.add(btnClose, BorderLayout.EAST);
        add(gb, panButtons, 0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL);
        getRootPane().setDefaultButton(btnClose);

        lstTypes.addListSelectionListener(this);
        lstTemplates.addListSelectionListener(this);
        pack();
        // Selected after pack, because the preview sizes its control from the panel.
        lstTypes.setSelectedIndex(0);
        center();
        setVisible(true);
    }

    /**
     * A titled panel holding a single-selection list in a scroll pane.
     */
    private JPanel createListPanel(String titleKey, JList<?> list) {
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JScrollPane scroll = new JScrollPane(list);
        scroll.setPreferredSize(new Dimension(200, 230));
        JPanel pan = new JPanel();
        pan.setBorder(new TitledBorder(Messages.getString(titleKey)));
        pan.add(scroll);
        return pan;
    }

    /**
     * A new type lists its templates and previews the first one; a new template is previewed.
     *
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent e) {
        NodeInfo type = lstTypes.getSelectedValue();
        if (e.getSource() == lstTypes) {
            lstTemplates.setListData(type == null ? new String[0] : UIModel.getTemplateManager().getList(type.getNodeClass()));
            lstTemplates.setSelectedIndex(0);
        } else if (type != null) {
            TemplateBrowser.showPreview(panPreview, type.getNodeClass(), lstTemplates.getSelectedValue());
        }
    }

    /**
     * Close button.
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        dispose();
    }
}
