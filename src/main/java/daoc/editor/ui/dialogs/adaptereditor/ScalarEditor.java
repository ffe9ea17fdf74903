/*
 * Integer editor panel whose layout changes per adapter. When the manager reports no maximum (-1),
 * it shows a text field; otherwise it shows a slider capped at that maximum. selected loads the
 * stored value into whichever control applies, and apply writes that control's value back through
 * the adapter manager for this group and group index.
 */
package daoc.editor.ui.dialogs.adaptereditor;

import daoc.editor.Messages;
import daoc.editor.model.PropertyGroup;
import daoc.editor.model.UIModel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Basic integer editor implementation
public class ScalarEditor extends AdapterEditPanel implements ChangeListener,
		ActionListener {

	private String selected;
	private JTextField txt;
	private JSlider slide;
	private JButton btn;
	/**
	 * Maximum for the selected adapter, with -1 meaning none; both selected and apply use it to
	 * choose between text mode and slider mode.
	 */
	private int max;
	/**
	 * Large mode adds slider labels and ticks, the set button in text mode, and a 200x60 preferred
	 * size.
	 */
	private boolean largemode;

	public ScalarEditor(PropertyGroup group, int groupIndex, boolean largemode) {
		super(group, groupIndex);

		this.largemode = largemode;
		this.max = -1;
		this.txt = new JTextField(20);
		this.txt.addActionListener(this);

		this.btn = new JButton(Messages
				.getString("AdapterEditDialog.SetValue")); //$NON-NLS-1$
		this.btn.addActionListener(this);

		this.slide = new JSlider();
		this.slide.setPaintLabels(largemode);
		this.slide.setPaintTicks(largemode);
		this.slide.setMajorTickSpacing(25);
		this.slide.setMinorTickSpacing(5);
		this.slide.addChangeListener(this); // automatically updates the
		// property
		add(this.slide);

		if( largemode )
			setPreferredSize(new Dimension(200,60));
	}

	/**
	 * In text mode the value is written only if it parses as an integer, for example "12" but not
	 * "12.5". In slider mode the slider value is always written.
	 */
	protected void apply() {
		if (max == -1) {
			if (isIntValue()) {
				UIModel.getAdapterManager().setProperty(group, groupIndex,
						selected, txt.getText());
			}
		} else {
			UIModel.getAdapterManager().setProperty(group, groupIndex,
					selected, String.valueOf(slide.getValue()));
		}
		super.apply();
	}

	public void selected(String selected) {
		this.selected = selected;

		String value = group.getProperty(selected);
		max = UIModel.getAdapterManager().getMaxValue(selected);

		if (max == -1) {
			this.removeAll();
			add(this.txt);
			if (largemode) {
				add(this.btn);
			}
			this.txt.setText(value);
		} else {
			this.removeAll();
			add(this.slide);
			// setMaximum and setValue can fire stateChanged, so loading an adapter can also write
			// its value back. A stored value that isn't an integer is set to 0, and 0 is then
			// written.
			this.slide.setMaximum(max);
			try {
				this.slide.setValue(Integer.parseInt(value));
			} catch (Exception e) {
				this.slide.setValue(0);
			}
		}

		this.validate();
		this.repaint();
	}

	// checks that the text field holds an integer, warning the user otherwise
	private boolean isIntValue() {
		try {
			Integer.parseInt(txt.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this.getParent(),
					Messages.getString("ScalarEditor.ValueMustBeInteger"), Messages //$NON-NLS-1$
							.getString("ScalarEditor.InvalidFieldFormat"), //$NON-NLS-1$
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	public void stateChanged(ChangeEvent e) {
		this.apply();
	}
	public void actionPerformed(ActionEvent e) {
		this.apply();
	}
}
