/*
 * Modal tool that nudges the given control nodes by whole-number steps typed into two fields. Each
 * of the four +/- buttons moves along one axis by that axis's step, and Apply moves along both
 * axes at once. Each press first checks the fields it needs, then makeAdjustment moves every
 * ControlNode in the array and refreshes the main frame. The dialog stays open after a move, so
 * presses add up, until Close or the window's close box disposes it. Nodes of any other
 * ElementNode kind in the array do not move.
 */
package daoc.editor.ui.dialogs;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.ui.MainFrame;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * A dialog for fine movement of control nodes.
 */
public class AdjustDialog extends JDialog implements ActionListener {
	private ElementNode[] nodes;
	
	private JTextField txtX;
	private JTextField txtY;
	private JButton btnApply;
	private JButton btnCancel;
	private JButton btnXP;
	private JButton btnXM;
	private JButton btnYP;
	private JButton btnYM;
	
	/**
	 * Shows the dialog from inside the constructor; because it is modal, the constructor returns
	 * only after the dialog closes. The array is kept as given and may be null, and then no press
	 * moves anything.
	 */
	public AdjustDialog(ElementNode[] nodes) {
		super(Main.getMainFrame(),true);
		setResizable(false);
		setTitle(Messages.getString("AdjustDialog.AdjustControlPosition")); //$NON-NLS-1$
		
		this.nodes = nodes;
		
		// Two rows of label, minus, step field and plus; GridLayout fills row by row, so the order
		// of the add calls sets each position.
		JPanel panTop = new JPanel(new GridLayout(2,4));
			btnXP = new JButton("+"); //$NON-NLS-1$
			btnXM = new JButton("-"); //$NON-NLS-1$
			btnYP = new JButton("+"); //$NON-NLS-1$
			btnYM = new JButton("-"); //$NON-NLS-1$
			
			JLabel labX = new JLabel(Messages.getString("AdjustDialog.AdjustXLocation")); //$NON-NLS-1$
			panTop.add(labX);
			panTop.add(btnXM);
			// Both steps start at 1, so each +/- press moves by one until the user types another
			// value.
			txtX = new JTextField("1",5); //$NON-NLS-1$
			panTop.add(txtX);
			panTop.add(btnXP);
			JLabel labY = new JLabel(Messages.getString("AdjustDialog.AdjustYLocation")); //$NON-NLS-1$
			panTop.add(labY);
			panTop.add(btnYM);
			txtY = new JTextField("1",5); //$NON-NLS-1$
			panTop.add(txtY);
			panTop.add(btnYP);
			btnXP.addActionListener(this);
			btnXM.addActionListener(this);
			btnYP.addActionListener(this);
			btnYM.addActionListener(this);
		JPanel panBottom = new JPanel();
			// the apply button is the default button
			btnApply = new JButton(Messages.getString("AdjustDialog.Apply")); //$NON-NLS-1$
			btnApply.addActionListener(this);
			panBottom.add(btnApply);
			btnCancel = new JButton(Messages.getString("AdjustDialog.Close")); //$NON-NLS-1$
			btnCancel.addActionListener(this);
			panBottom.add(btnCancel);
		JPanel panMain = new JPanel(new BorderLayout(5,5));
		panMain.setBorder(new EmptyBorder(5,5,5,5));
		panMain.add(panTop,BorderLayout.CENTER);
		panMain.add(panBottom,BorderLayout.SOUTH);
		getContentPane().add(panMain);
		pack();
		setLocationRelativeTo(getParent());
		// Enter applies both the X and Y steps at once.
		getRootPane().setDefaultButton(btnApply);
		setVisible(true);
	}
	
	/**
	 * The mode numbers must match the switch in makeAdjustment: 0 for both axes, 1 and 2 for X
	 * plus and minus, 3 and 4 for Y plus and minus.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnApply) {
			if (validateField(txtX,Messages.getString("AdjustDialog.AdjustX")) && validateField(txtY,Messages.getString("AdjustDialog.AdjustY"))) { //$NON-NLS-1$ //$NON-NLS-2$
				makeAdjustment(0);
			}
		} else if (e.getSource() == btnXP) {
			if (validateField(txtX,Messages.getString("AdjustDialog.AdjustX"))) { //$NON-NLS-1$
				makeAdjustment(1);
			}
		} else if (e.getSource() == btnXM) {
			if (validateField(txtX,Messages.getString("AdjustDialog.AdjustX"))) { //$NON-NLS-1$
				makeAdjustment(2);
			}
		} else if (e.getSource() == btnYP) {
			if (validateField(txtY,Messages.getString("AdjustDialog.AdjustY"))) { //$NON-NLS-1$
				makeAdjustment(3);
			}
		} else if (e.getSource() == btnYM) {
			if (validateField(txtY,Messages.getString("AdjustDialog.AdjustY"))) { //$NON-NLS-1$
				makeAdjustment(4);
			}
		} else {
			dispose();
		}
	}
	
	/**
	 * Parses both fields again, even when the button checked only one, and text that is not a
	 * number reads as 0. With X set to 3 and Y to abc, the X minus button passes its check and
	 * moves each control by (-3,0).
	 */
	protected void makeAdjustment(int mode) {
		int xinc = getIntFromField(txtX);
		int yinc = getIntFromField(txtY);
		
		// Nothing moves when both steps are 0. If only the step of the axis in use is 0, each
		// control still gets a zero move and the frame still refreshes.
		if (nodes == null || (xinc == 0 && yinc == 0)) {
			return;
		}
		
		for (int i=0;i<nodes.length;i++) {
			if (nodes[i] instanceof ControlNode) {
				switch (mode) {
					case 0:	((ControlNode)nodes[i]).moveBy(xinc,yinc);
						break;
					case 1:	((ControlNode)nodes[i]).moveBy(xinc,0);
						break;
					// A negative step reverses the direction: a step of -2 with the minus button
					// gives moveBy(2,0).
					case 2:	((ControlNode)nodes[i]).moveBy(xinc*-1,0);
						break;
					case 3:	((ControlNode)nodes[i]).moveBy(0,yinc);
						break;
					case 4:	((ControlNode)nodes[i]).moveBy(0,yinc*-1);
						break;
				}
			}
		}
		
		// Repaints once after all nodes have moved, not once per node.
		MainFrame.refresh();
	}
	
	/**
	 * Returns 0 for any text that is not a whole int, such as empty text or 1.5.
	 */
	protected int getIntFromField(JTextField txt) {
		try {
			return Integer.parseInt(txt.getText());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	/**
	 * Shows a warning that names the field and returns false when its text is not an int, so the
	 * caller makes no move.
	 */
	protected boolean validateField(JTextField txt, String label) {
		try {
			Integer.parseInt(txt.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this,label+Messages.getString("AdjustDialog.MustContainIntegerValue"),Messages.getString("AdjustDialog.InvalidNumber"),JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		}

		return true;
	}
}
