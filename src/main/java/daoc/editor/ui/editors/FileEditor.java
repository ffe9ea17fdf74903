/*
 * Path property editor: a text field plus a browse button that opens a file chooser, limited to
 * directories when dirOnly is set. validateFields rejects blank text and, unless newfile is set,
 * any path that does not exist. apply stores the text through getValue, which adds a trailing
 * slash for directories.
 */
package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.StringProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileEditor extends Editor implements ActionListener
{
	protected StringProperty prop;
	protected JTextField txt;
	protected JButton btn;
	protected boolean dirOnly;
	/**
	 * Defaults to false, so the path must already exist unless setNewFile(true) is called.
	 */
	protected boolean newfile;
	
	public FileEditor( String label, StringProperty prop, boolean dirOnly )
	{
		super(label);
		setLayout(new BorderLayout());
		this.prop = prop;
		this.dirOnly = dirOnly;
		
		JPanel pan = new JPanel();
		FlowLayout layout = new FlowLayout();
		layout.setHgap(0);
		layout.setVgap(0);
		pan.setLayout(layout);
		add(pan, BorderLayout.WEST);
		
		txt = new JTextField(prop.toString(),20);
		pan.add(txt);
		btn = new JButton("..."); //$NON-NLS-1$
		Dimension btnSize = new Dimension(20,20);
		btn.setPreferredSize(btnSize);
		btn.addActionListener(this);
		pan.add(btn);
	}

	/**
	 * When set, the file is not required to exist yet.
	 * @param nf is new file
	 */
	public void setNewFile( boolean nf ) { newfile = nf; }
	
	/* (non-Javadoc)
	 * @see daoc.editor.ui.editors.Editor#validateFields()
	 */
	public boolean validateFields()
	{
		// Blank text is rejected even when newfile is set.
		if( txt.getText().length() < 1 )
		{
			setErrorMessage(getLabel() + Messages.getString("FileEditor.CannotBeBlank")); //$NON-NLS-1$
			return false;
		}
		if( !newfile )
		{
			// exists accepts files and directories alike, and a relative path is resolved against
			// the working directory.
			File file = new File( txt.getText() );
			if( file == null || !file.exists())
			{
				setErrorMessage(getLabel() + Messages.getString("FileEditor.MustContainValidFilename")); //$NON-NLS-1$
				return false;
			}	
		}
			
		return true;
	}
	
	public void apply()
	{
		// The slash added by getValue appears only in the stored value, not in the text field.
		prop.setValue(getValue());
	}
	
	protected String getValue()
	{
		String value = txt.getText();
		// A slash is added on every platform. For example "C:\game" becomes "C:\game/", while
		// "C:/game/" is left unchanged.
		if( dirOnly && !value.endsWith("/") && !value.endsWith("\\")) //$NON-NLS-1$ //$NON-NLS-2$
			value += "/"; //$NON-NLS-1$
		
		return value;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The chooser opens at the path currently typed and, on approval, replaces the text with
		// the chosen absolute path; any trailing slash is added later, in getValue.
		final JFileChooser chooser = new JFileChooser(txt.getText());
		if( dirOnly )
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setDialogTitle(getLabel() + Messages.getString("FileEditor.Selection")); //$NON-NLS-1$
		
		int retval = chooser.showDialog(null, Messages.getString("FileEditor.Select")); //$NON-NLS-1$
		if( retval == JFileChooser.APPROVE_OPTION )
		{
			File file = chooser.getSelectedFile();
			if( file != null )
				txt.setText(file.getAbsolutePath());
		}
	}	
}
