/*
 * Property editor for an event name: a text field plus a browse button that opens the event
 * browser, starting from the current text. A returned name replaces the text, and the bound string
 * property changes only when apply copies the field into it.
 */
package daoc.editor.ui.editors;

import daoc.editor.model.properties.StringProperty;
import daoc.editor.ui.dialogs.EventBrowser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EventEditor extends Editor implements ActionListener
{
	private JTextField txt;
	private JButton btn;
	private StringProperty selected;
	
	public EventEditor( String label, StringProperty selected )
	{
		super(label);
		this.selected = selected;
		
		JPanel pan = new JPanel();
		FlowLayout layout = new FlowLayout();
		layout.setHgap(0);
		layout.setVgap(0);
		pan.setLayout(layout);
		txt = new JTextField(selected.toString(),20);		
		btn = new JButton("..."); //$NON-NLS-1$
		btn.setPreferredSize(new Dimension(20,20));
		btn.addActionListener(this);
		pan.add(txt);
		pan.add(btn);
		
		setLayout(new BorderLayout());
		add(pan, BorderLayout.WEST);
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.editors.Editor#validateFields()
	 */
	public boolean validateFields()
	{
		// Any text, including an empty one, is accepted.
		return true;
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.editors.Editor#apply()
	 */
	public void apply()
	{
		selected.setValue(txt.getText());
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed( ActionEvent e )
	{
		// When the browser returns no choice, the result is null and the typed text is kept.
		EventBrowser browser = new EventBrowser(txt.getText());
		String retval = browser.getSelection();
		if(retval != null)
		{
			txt.setText(retval);
		}
	}
}
