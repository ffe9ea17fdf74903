/*
 * Edits a point property as two five-column integer fields, X then Y, side by side with no gaps;
 * both must parse to pass validation, and apply writes X and Y separately.
 */
package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.PointProperty;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class PointEditor extends Editor {

	private PointProperty prop;

	private JTextField txtX;

	private JTextField txtY;

	public PointEditor(String label, PointProperty prop) {
		super(label);
		setLayout(new BorderLayout());
		this.prop = prop;

		JPanel pan = new JPanel();
		FlowLayout l = new FlowLayout();
		l.setHgap(0);
		l.setVgap(0);
		pan.setLayout(l);
		add(pan, BorderLayout.WEST);

		txtX = new JTextField(String.valueOf(prop.getX()), 5);
		pan.add(txtX);

		txtY = new JTextField(String.valueOf(prop.getY()), 5);
		pan.add(txtY);
	}

	/**
	 * One bad field fails the whole check, for example X "10" with Y "" gives the error.
	 */
	public boolean validateFields() {
		try {
			getXInt();
			getYInt();
			return true;
		} catch (NumberFormatException e) {
			setErrorMessage(getLabel() + Messages.getString("PointEditor.MustContainIntegerValues")); //$NON-NLS-1$
			return false;
		}
	}

	private int getXInt() throws NumberFormatException {
		return Integer.parseInt(txtX.getText());
	}

	private int getYInt() throws NumberFormatException {
		return Integer.parseInt(txtY.getText());
	}

	public void apply() {
		try {
			// X is set before Y is parsed, so X "3" with Y "b" gives the property X 3 and keeps
			// its old Y.
			prop.setX(getXInt());
			prop.setY(getYInt());
		} catch (NumberFormatException e) {
		}
	}

}
