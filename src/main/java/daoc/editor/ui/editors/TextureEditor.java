/*
 * Edits a texture setting through one button that shows a texture dialog. Each constructor builds
 * the dialog subclass matching how the size is held: a point, separate width and height, a single
 * size split into left, repeat and right parts, or widths and heights each split into three parts.
 * The dialog is built once per editor, shown on every click, and apply calls its commit.
 */
package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.texture.FResizeTextureDialog;
import daoc.editor.ui.texture.HResizeTextureDialog;
import daoc.editor.ui.texture.IntTextureDialog;
import daoc.editor.ui.texture.PointTextureDialog;
import daoc.editor.ui.texture.TextureDialog;
import daoc.editor.ui.texture.VResizeTextureDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class TextureEditor extends Editor implements ActionListener {

	private TextureDialog picker;

	public TextureEditor(String label, StringProperty texture, PointProperty size,
			String[] coordNames, PointProperty[] coords) {

		super(label);

		setLayout(new BorderLayout());

		picker = new PointTextureDialog(texture, size, coordNames, coords);
		init();
	}

	public TextureEditor(String label, StringProperty texture, IntegerProperty width, 
			IntegerProperty height, String[] coordNames, PointProperty[] coords) {
		super(label);

		setLayout(new BorderLayout());

		picker = new IntTextureDialog(texture, width, height, coordNames, coords);
		init();
	}

	public TextureEditor(String label, StringProperty texture, IntegerProperty size,
			IntegerProperty leftSize, IntegerProperty repeatSize, IntegerProperty rightSize,
			String[] coordNames, PointProperty[] coords, boolean horizontal) {
		super(label);

		setLayout(new BorderLayout());

		// True selects the horizontal resize dialog, false the vertical one; both get the same
		// size properties.
		if (horizontal) {
			picker = new HResizeTextureDialog(texture, size, leftSize, repeatSize, rightSize,
					coordNames, coords);
		} else {
			picker = new VResizeTextureDialog(texture, size, leftSize, repeatSize, rightSize,
					coordNames, coords);
		}
		init();
	}

	public TextureEditor(String label, StringProperty texture, IntegerProperty leftWidth,
			IntegerProperty repeatWidth, IntegerProperty rightWidth, IntegerProperty topHeight,
			IntegerProperty repeatHeight, IntegerProperty bottomHeight, String[] coordNames,
			PointProperty[] coords) {
		super(label);

		setLayout(new BorderLayout());

		picker = new FResizeTextureDialog(texture, leftWidth, repeatWidth, rightWidth, topHeight,
				repeatHeight, bottomHeight, coordNames, coords);
		init();
	}

	/**
	 * Runs in every constructor after picker is set; the button is the editor's only control.
	 */
	private void init() {
		// The label comes from the message bundle, and ImageIcon reads the icon from a path
		// relative to the working directory.
		JButton btnEdit = new JButton(Messages.getString("TextureEditor.TextureSettings"), new ImageIcon("icons/image.gif")); //$NON-NLS-1$ //$NON-NLS-2$
		btnEdit.addActionListener(this);
		btnEdit.setPreferredSize(new Dimension(150, 20));
		add(btnEdit, BorderLayout.WEST);
	}

	public void apply() {
		// Writing values back is left entirely to the dialog.
		picker.commit();
	}

	public boolean validateFields() {
		return true;
	}

	public void actionPerformed(ActionEvent e) {
		// Each click reshows the same dialog instance rather than building a new one.
		picker.setVisible(true);
	}
}
