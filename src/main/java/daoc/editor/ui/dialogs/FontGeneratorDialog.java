package daoc.editor.ui.dialogs;

import daoc.editor.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FontGeneratorDialog extends JDialog implements ActionListener, ListSelectionListener
{
    private static final String[] sizes =
    {
        "6", "7", "8", "9", "10", "11", "12", "13", "14", "16", "18", "24",
        "26", "28", "36", "48", "72"
    };

    private static final String[] styles =
    {
        Messages.getString("FontGeneratorDialog.Plain"), Messages.getString("FontGeneratorDialog.Italic"),
        Messages.getString("FontGeneratorDialog.Bold"), Messages.getString("FontGeneratorDialog.BoldItalic")
    };

    private static final int[] stylebits =
    {
        Font.PLAIN, Font.ITALIC, Font.BOLD, Font.ITALIC + Font.BOLD
    };

    private JList lstFonts;
    private JList lstStyles;
    private JList lstSizes;
    private JButton btnCreate;
    private JButton btnCancel;
    private JLabel labPreview;

    public FontGeneratorDialog(JFrame parent)
    {
        super(parent, true);
        setResizable(false);
        setTitle(Messages.getString("FontGeneratorDialog.FontGenerator"));
        setModal(true);

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

        // Fonts panel
        lstFonts = new JList<>(env.getAvailableFontFamilyNames());
        lstFonts.setSelectedIndex(0);
        JScrollPane jspFonts = new JScrollPane(lstFonts);
        jspFonts.setPreferredSize(new Dimension(200, 120));
        JPanel panFonts = new JPanel();
        panFonts.setBorder(new TitledBorder(Messages.getString("FontGeneratorDialog.Font")));
        panFonts.add(jspFonts);

        // Styles panel
        lstStyles = new JList<>(styles);
        lstStyles.setSelectedIndex(0);
        JScrollPane jspStyles = new JScrollPane(lstStyles);
        jspStyles.setPreferredSize(new Dimension(80, 120));
        JPanel panStyles = new JPanel();
        panStyles.setBorder(new TitledBorder(Messages.getString("FontGeneratorDialog.Style")));
        panStyles.add(jspStyles);

        // Sizes panel
        lstSizes = new JList<>(sizes);
        lstSizes.setSelectedIndex(6);
        JScrollPane jspSizes = new JScrollPane(lstSizes);
        jspSizes.setPreferredSize(new Dimension(80, 120));
        JPanel panSizes = new JPanel();
        panSizes.setBorder(new TitledBorder(Messages.getString("FontGeneratorDialog.Size")));
        panSizes.add(jspSizes);

        // Preview panel
        JPanel panPreview = new JPanel();
        panPreview.setBorder(new TitledBorder(Messages.getString("FontGeneratorDialog.Preview")));
        panPreview.setPreferredSize(new Dimension(300, 120));

        labPreview = new JLabel(Messages.getString("FontGeneratorDialog.PreviewText"));
        labPreview.setFont(getSelectedFont());
        panPreview.setLayout(new BorderLayout());
        panPreview.add(labPreview, BorderLayout.CENTER);

        // Button panel
        JPanel panButtons = new JPanel();

        btnCreate = new JButton(Messages.getString("FontGeneratorDialog.Create"));
        btnCreate.addActionListener(this);
        panButtons.add(btnCreate);

        btnCancel = new JButton(Messages.getString("FontGeneratorDialog.Cancel"));
        btnCancel.addActionListener(this);
        panButtons.add(btnCancel);

        // Root panels.
        JPanel panTop = new JPanel();
        panTop.add(panFonts);
        panTop.add(panStyles);
        panTop.add(panSizes);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panTop, BorderLayout.NORTH);
        getContentPane().add(panPreview, BorderLayout.CENTER);
        getContentPane().add(panButtons, BorderLayout.SOUTH);

        lstFonts.addListSelectionListener(this);
        lstStyles.addListSelectionListener(this);
        lstSizes.addListSelectionListener(this);

        pack();
        setLocationRelativeTo(parent);
        getRootPane().setDefaultButton(btnCreate);
        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == btnCreate)
        {
            create();
            dispose();
        }
        else if (e.getSource() == btnCancel)
        {
            dispose();
        }
    }

    private void create()
    {
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        labPreview.setFont(getSelectedFont());
    }

    public Font getSelectedFont()
    {
        String font = (String)lstFonts.getSelectedValue();
        int style = stylebits[lstStyles.getSelectedIndex()];
        int size = Integer.parseInt((String)lstSizes.getSelectedValue());

        return new Font(font, style, size);
    }
}
