package daoc.editor.ui.editors;

import daoc.editor.model.properties.StringProperty;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextareaEditor extends Editor {

		private StringProperty prop;
		
		private JTextArea text;

		public TextareaEditor(String label, StringProperty prop, int rows, int cols) {
				super(label);
				this.prop = prop;
				setLayout(new BorderLayout());
				
				// Lines wrap at word boundaries, so the column count fixes the width and the
				// scroll pane needs no horizontal scrolling.
				text = new JTextArea(rows, cols);
				text.setText(prop.toString());
				text.setLineWrap(true);
				text.setWrapStyleWord(true);
				add(new JScrollPane(text), BorderLayout.WEST);
		}

		public void apply() {
				prop.setValue(text.getText());
		}

		public boolean validateFields() {
				return true;
		}
}
