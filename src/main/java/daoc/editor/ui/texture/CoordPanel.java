package daoc.editor.ui.texture;

import daoc.editor.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Edits one of several named coordinates. The combo box picks the name, and the two fields show
 * its x and y.
 */
public class CoordPanel extends AbstractTexPanel implements KeyListener {

	private JComboBox<String> boxCoords;
	private JTextField txtX;
	private JTextField txtY;

	private int[] coordX;
	private int[] coordY;
	
	/**
	 *  Create a new coord panel.
	 *  
	 *  @param coordNames an array containing the names to display
	 *  @param coordX the default X-Coords for the names
	 *  @param coordY the default Y-Coords for the names
	 */
	public CoordPanel(String[] coordNames, int[] coordX, int[] coordY) {
		super();
		
		// The arrays are stored by reference and written in place, so edits reach the caller's
		// arrays. They must be at least as long as coordNames.
		this.coordX = coordX;
		this.coordY = coordY;
		
		// coordinates
		boxCoords = new JComboBox<String>(coordNames);
		boxCoords.addActionListener(this);
		
		add(boxCoords);
		
		JLabel labX = new JLabel("X: "); //$NON-NLS-1$
		add(labX);
		txtX = new JTextField(5);
		txtX.addActionListener(this);
		txtX.addKeyListener(this);
		add(txtX);
		
		JLabel labY = new JLabel("Y: "); //$NON-NLS-1$
		add(labY);
		txtY = new JTextField(5);
		txtY.addActionListener(this);
		txtY.addKeyListener(this);
		add(txtY);
		
		// Requires at least one name; the defaults of index 0 are written back and shown without
		// firing.
		setSelection(0, coordX[0], coordY[0]);
	}

	/**
	 * @return Returns the selected index in the combobox
	 */
	public int getSelectedIndex() {
		return boxCoords.getSelectedIndex();
	}
	
	/**
	 * @return Returns the x coordinate of the texture field
	 */
	public int getTexX() {
		return getIntFromField(txtX, 0);
	}
	
	/**
	 * @param i
	 * @return Returns the cached x coordinate of given index
	 */
	public int getTexX(final int i) {
		return coordX[i];
	}
	
	/**
	 * @return Returns the y coordinate of the texture field
	 */
	public int getTexY() {
		return getIntFromField(txtY, 0);
	}
	
	/**
	 * @param i
	 * @return Returns the cached y coordinate of given index
	 */
	public int getTexY(final int i) {
		return coordY[i];
	}
	
	/**
	 * Updates the individual fields manually. This does NOT fire an update event.
	 * @param idx the index
	 * @param x the x coordinate
	 * @param y the y coordinate
	 */
	public void setSelection(int idx, int x, int y) {
		// disable firing
		fireEvents = false;
		
		// Selecting an index raises an action event on the combo box. With fireEvents off, it
		// neither overwrites the text fields nor notifies listeners.
		boxCoords.setSelectedIndex(idx);
		coordX[idx] = x;
		coordY[idx] = y;
		txtX.setText(String.valueOf(x));
		txtY.setText(String.valueOf(y));

		// reenable firing
		fireEvents = true;
	}
	
	/**
	 *  Called when an action is performed. If the fireEvents flag is not set, no
	 *  event will be fired. 
	 *  
	 *  In this method, we check whether the combo box has changed, and if so,
	 *  update the text boxes (sync).
	 *  
	 *  @param e the event object
	 */
	public void actionPerformed(ActionEvent e) {
		
		// Text is synced from the cached arrays only when the user changes the combo box.
		if (fireEvents && e.getSource() == boxCoords) {
			txtX.setText(String.valueOf(coordX[getSelectedIndex()]));
			txtY.setText(String.valueOf(coordY[getSelectedIndex()]));
		}
		
		super.actionPerformed(e);
	}
	
	/**
	 *  Called to validate the new values of the fields.
	 *  
	 *  @return true, if configuration data is ok
	 */
	public boolean validateFields() {
		
		// A name left with invalid text is selected first, so its fields are the ones checked.
		for (int i = 0; i < boxCoords.getItemCount(); i++) {
			if (coordX[i] == -1 || coordY[i] == -1) {
				boxCoords.setSelectedIndex(i);
				break;
			}
		}
		
		// Both fields must hold an integer of 0 or more; the first failing field is reported and
		// the second is not checked.
		if (getIntFromField(txtX, 0) == -1) {
			showInvalidMessage(Messages.getString("CoordPanel.XCoordinate")); //$NON-NLS-1$
			return false;
		}
		
		if (getIntFromField(txtY, 0) == -1) {
			showInvalidMessage(Messages.getString("CoordPanel.YCoordinate")); //$NON-NLS-1$
			return false;
		}
		
		return true;
	}
	
	// =====[ Key listener to handle manual changes on the fields ]=============
	
	public void keyPressed(KeyEvent e) { /* unused */ }

	public void keyReleased(KeyEvent e) {
		// Stores the field values for the selected name after every key release. Invalid or empty
		// text stores -1. This notifies listeners regardless of fireEvents.
		coordX[boxCoords.getSelectedIndex()] = getTexX();
		coordY[boxCoords.getSelectedIndex()] = getTexY();
		fireUpdatedEvent();
	}

	public void keyTyped(KeyEvent e) { /* unused */ }
}
