/*
 * Hosts an EditPanel built from a set of editors for one ElementNode, and lets the user commit or
 * discard the edits. OK and Apply both validate first and, if the editors are valid, apply them
 * and fire the node's update event; OK then closes, while Apply keeps the dialog open. Cancel, the
 * Escape key and the close box all go through cancel, which records the result for wasCanceled.
 * The dialog size is stored per node class on every dispose and reused the next time a node of
 * that class is edited.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.panels.EditPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

public class EditDialog extends AbstractDialog implements ActionListener
{
    private EditPanel panEditor;
	private JButton btnOk;
	private JButton btnApply;
	private JButton btnCancel;
    private JScrollPane pane;

	private ElementNode node;
	private boolean wasCanceled;

    public EditDialog(String title, ElementNode node, Editor[] editors)
    {
        // The two-argument constructor only creates the buttons. loadControls must run after node
        // is set, so that calculateSize can look up the stored size for this node's class.
        this(Main.getMainFrame(), title);
        this.node = node;
        loadControls(editors);
        setVisible(true);
    }

    public EditDialog(String title, ElementNode node, Editor[] editors, boolean leftAlign)
    {
        this(Main.getMainFrame(), title);
        this.node = node;
        loadControls(editors);
        // Keeps the vertical position chosen by center(), and moves the dialog to 20 px right of
        // the parent's left edge.
        if (leftAlign)
            this.setLocation(getParent().getX() + 20, getY());
        setVisible(true);
    }

	public EditDialog(JFrame parent, String title)
	{
		super(parent, true, true);
		setTitle(title);

		btnOk = new JButton(Messages.getString("EditDialog.OK"));
		btnOk.addActionListener(this);

		btnApply = new JButton(Messages.getString("EditDialog.Apply"));
		btnApply.addActionListener(this);

		btnCancel = new JButton(Messages.getString("EditDialog.Cancel"));
		btnCancel.addActionListener(this);

        getRootPane().setDefaultButton(btnOk);

		// Routing the close box through cancel makes a window closed this way report wasCanceled()
		// as true.
		addWindowListener(new WindowAdapter()
        {
			@Override
			public void windowClosing(WindowEvent e)
            {
				cancel();
			}
		});
	}

	protected void loadControls(Editor[] editors)
    {
        initKeys(getRootPane());

        getContentPane().setLayout(new BorderLayout());

        panEditor = new EditPanel(editors);
        pane = new JScrollPane(panEditor);
        getContentPane().add(pane, BorderLayout.CENTER);

        JPanel panButtons = new JPanel();
        panButtons.add(btnOk);
        panButtons.add(btnApply);
        panButtons.add(btnCancel);
        getContentPane().add(panButtons, BorderLayout.SOUTH);

        calculateSize();
        center();
    }

    private void calculateSize()
    {
        pane.setBorder(null);
        Dimension size = null;
        if (node != null)
            size = UIModel.getBoundsStore().getSize(node.getClass().toString());
        if (size == null)
        {
            pack();

            // With no stored size the packed size is used, but a tall dialog is capped: a packed
            // 350 x 600 becomes 380 x 400, and the scroll pane shows the rest.
            if (getSize().height > 400)
                setSize(getSize().width + 30, 400);
        }
        else
        {
            setSize(size);
        }
    }

    private void saveSize()
    {
        if (node != null)
            UIModel.getBoundsStore().putBounds(node.getClass().toString(), getSize());
    }

    private void initKeys(JComponent comp)
    {
        InputMap im = comp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap am = comp.getActionMap();

        // The final true binds the key release, so cancel runs when Escape is let go.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true);

        Action cancelAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                cancel();
            }
        };

        // The localized string only links the input map to the action map; any value works as long
        // as both maps use the same one.
        im.put(ks, Messages.getString("EditDialog.CancelAction"));
        am.put(Messages.getString("EditDialog.CancelAction"), cancelAction);
    }

	@Override
	public void actionPerformed(ActionEvent e)
    {
		if (e.getSource() == btnOk)
			apply(true);
		else if (e.getSource() == btnApply)
			apply(false);
		else if (e.getSource() == btnCancel)
			cancel();
	}

	/**
	 * Subclasses can override this to perform additional property validation.
	 */
	protected boolean areEditorsValid()
    {
        return panEditor.validateFields();
	}

	protected void applyEditors()
    {
        panEditor.apply();
	}

	public void apply(boolean dispose)
    {
		// When validation fails, nothing is applied and the dialog stays open, whichever button
		// was pressed.
		if (areEditorsValid())
        {
			applyEditors();
			if (node != null)
                node.fireUpdatedEvent(node);
			if (dispose)
                dispose();
		}
	}

	public void cancel()
    {
		wasCanceled = true;
		dispose();
	}

	public boolean wasCanceled()
    {
		return wasCanceled;
	}

    @Override
    public void dispose()
    {
        // Saving the size first means it is kept however the dialog closes, cancel included.
        saveSize();
        super.dispose();
    }
}
