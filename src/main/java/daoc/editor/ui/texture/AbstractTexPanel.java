package daoc.editor.ui.texture;

import daoc.editor.Messages;
import daoc.editor.model.IPropertyChangeListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/**
 * Base for texture property panels. Listeners get a propertyChanged call with no arguments
 * whenever the values change.
 */
public abstract class AbstractTexPanel extends JPanel implements
		ActionListener {

	private EventListenerList listeners;
	/**
	 * Cleared while fields are set from code, so those changes are not reported to listeners.
	 */
	protected boolean fireEvents;

	/**
	 *  Create a new instance.
	 */
	public AbstractTexPanel() {
		super();
		listeners = new EventListenerList();
		fireEvents = true;
	}

	/**
	 *  Called when an action is performed. Simply fires an event to all listeners.
	 *  Should be called by sub classes after handling the action to inform all listeners
	 *  that the current control values have changed.
	 */
	public void actionPerformed(ActionEvent e) {
		if (fireEvents)
			fireUpdatedEvent();
	}
	
	/**
	 * Adds a property change listener
	 * @param l
	 */
	public void addPropertyChangeListener(IPropertyChangeListener l) {
		listeners.add(IPropertyChangeListener.class, l);
	}
	
	/**
	 * Removes a property change listener
	 * @param l
	 */
	public void removePropertyChangeListener(IPropertyChangeListener l) {
		listeners.remove(IPropertyChangeListener.class, l);
	}
	
	/**
	 *  Fires a property update event to all listeners
	 */
	protected void fireUpdatedEvent() {
		IPropertyChangeListener[] lst = listeners.getListeners(IPropertyChangeListener.class);
		for (int i=0; i < lst.length; i++) {
			lst[i].propertyChanged();
		}
	}
	
	/**
	 *  Gets the value of a text field as int.
	 *  
	 *  @param txt   the field to read int value
	 *  @param min   minimum value (inclusive)
	 *  
	 *  @return  an int of the field or -1 if the value is invalid
	 */
	protected int getIntFromField(JTextField txt, int min) {
		// Returns -1 for empty text, non-numeric text or a value below min. With min of 0 or more,
		// -1 never comes from an accepted entry; for example, with min 0, "-3" gives -1 and "12"
		// gives 12.
		String s = txt.getText();
		if (s == null || s.length() < 1)
			return -1;
		
		try {
			final int retval = Integer.parseInt(s);
			if (retval < min)
				return -1;
			return retval;
		} catch (NumberFormatException e) {
			return -1;
		}
	}
	
	/**
	 * internal method to shows a message box that field
	 * X does not contain a valid int.
	 */
	protected void showInvalidMessage(String field) {
		JOptionPane.showMessageDialog(this,
				field + Messages.getString("AbstractTexPanel.DoesNotContainAValidInteger"), Messages.getString("AbstractTexPanel.Warning"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
