package daoc.editor.ui.dialogs;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.ListRenderer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog for selecting an asset type. Subclasses list other node types through the protected
 * constructor.
 */
public class SelectAssetDialog extends AbstractDialog implements ActionListener {
	private JList<NodeInfo> list;
	private JButton btnOk;
	private JButton btnCancel;
	
	/**
	 * Kept across open calls. Cancel or closing returns the last chosen asset, or null if none was
	 * ever chosen.
	 */
	private NodeInfo selection;
	
	/** Height of the dialog when it is opened. */
	private int height;
	
	/**
	 * Constructor
	 * 
	 * @param parent
	 */
	public SelectAssetDialog(JFrame parent) {
		this(parent, Messages.getString("SelectAssetDialog.AddAsset"),
				Messages.getString("SelectAssetDialog.PleaseSelectType"), UIModel.getAssetTypes().getAssets(), 280);
	}
	
	/**
	 * Constructor for dialogs that list other node types.
	 * 
	 * @param parent the parent frame
	 * @param title the dialog title
	 * @param message the description above the list
	 * @param types the types to choose from
	 * @param height the dialog height when opened
	 */
	protected SelectAssetDialog(JFrame parent, String title, String message, NodeInfo[] types, int height) {
		super(parent, true, false);
		this.height = height;
		setTitle(title);
		
		// Load dialog components
		GridBagLayout gb = new GridBagLayout();
		getContentPane().setLayout(gb);
		
		// Description message
		JLabel labMsg = new JLabel(message);
		add(gb, labMsg, 0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL);
		
		// Type list
		list = new JList<>(types);
		list.setCellRenderer(new ListRenderer<>());
		list.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e) {
				// A left double-click chooses the clicked asset and closes, like OK.
				if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
					selection = list.getSelectedValue();
					dispose();
				}				
			}
		});
		// Preselects the first type so OK alone returns it. With no types, nothing is selected and
		// OK yields null.
		list.setSelectedIndex(0);
		JScrollPane scroll = new JScrollPane(list);
		add(gb, scroll, 0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.BOTH);
		
		// Buttons
		JPanel panButtons = new JPanel();
		add(gb, panButtons, 0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.HORIZONTAL);
		btnOk = new JButton(Messages.getString("SelectAssetDialog.OK"));
		btnOk.addActionListener(this);
		panButtons.add(btnOk);
		btnCancel = new JButton(Messages.getString("SelectAssetDialog.Cancel"));
		btnCancel.addActionListener(this);
		panButtons.add(btnCancel);
		getRootPane().setDefaultButton(btnOk);
	}
	
	/**
	 * Opens the dialog, allowing the user to select an
	 * asset type. The newly selected asset is returned,
	 * or the previous selection if none is chosen.
	 */
	public NodeInfo open() {
		setSize(240, height);
		center();
		setVisible(true);
		// Read after setVisible returns, once OK, Cancel or a double-click has disposed the
		// dialog.
		return selection;
	}
	
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOk) {
			selection = list.getSelectedValue();
		}
		// Cancel closes without touching the selection.
		dispose();
	}
}
