/*
 * Color property editor: a swatch button opens a color chooser and holds only RGB, while an
 * optional text field holds alpha. validateFields checks that the alpha text is an integer. apply
 * then combines the swatch's red, green and blue with that alpha and writes them to the property,
 * so validateFields should pass first, or parsing inside apply throws.
 */
package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.ColorProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ColorEditor extends Editor implements ActionListener
{
	private ColorProperty prop;
	
	private JTextField alpha;
	private ColorButton btn;
	/**
	 * When false, no alpha field is built and getAlpha returns 0, so apply writes an alpha of 0.
	 */
	private boolean hasAlpha;
	
	public ColorEditor( String label, ColorProperty prop )
	{
		this(label,prop,true);
	}
	
	public ColorEditor( String label, ColorProperty prop, boolean hasAlpha )
	{
		super(label);
		setLayout(new BorderLayout());
		this.prop = prop;
		this.hasAlpha = hasAlpha;
		
		JPanel pan = new JPanel();
		FlowLayout layout = new FlowLayout();
		layout.setHgap(0);
		layout.setVgap(0);
		pan.setLayout(layout);
		add(pan, BorderLayout.WEST);
		
		// button
		btn = new ColorButton(prop.getColor());
		btn.addActionListener(this);
		pan.add(btn);
		if( hasAlpha )
		{
			// alpha
			JLabel labAlpha = new JLabel("    " + Messages.getString("ColorEditor.Alpha") + " "); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			pan.add(labAlpha);
			alpha = new JTextField(String.valueOf(prop.getColor().getAlpha()),4);
			pan.add(alpha);
		}
	}

	private int getAlpha() throws NumberFormatException
	{
		if( !hasAlpha ) return 0;
		return Integer.parseInt(alpha.getText());
	}
	
	/* (non-Javadoc)
	 * @see daoc.editor.ui.editors.Editor#validateFields()
	 */
	public boolean validateFields()
	{
		try
		{
			getAlpha();
		}
		catch( NumberFormatException e )
		{
			setErrorMessage(this.getLabel() + Messages.getString("ColorEditor.MustHaveAnIntegerAlphaValue")); //$NON-NLS-1$
			return false;
		}
		
		return true;
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.editors.Editor#apply()
	 */
	public void apply()
	{
		Color color = btn.getColor();
		prop.setColor( color.getRed(), color.getGreen(), color.getBlue(), getAlpha() );
	}

	/**
	 * Button that paints its color as a swatch; a chosen color reaches the property only on apply.
	 */
	private class ColorButton extends JButton
	{
		private Color col;
		
		public ColorButton( Color c )
		{
			super();
			setColor(c);
			Dimension size = new Dimension(60,20);
			setPreferredSize(size);
		}
		
		public void setColor( Color c )
		{
			// trash the current alpha of the color
			col = new Color(c.getRed(),c.getGreen(),c.getBlue());
			
			repaint();
		}
		
		public Color getColor()
		{
			return col;
		}
		
		public void paint( Graphics g )
		{
			super.paint(g);
			g.setColor( Color.BLACK );
			// The outline spans x 4 to 55 and y 4 to 15, and the 50x10 fill sits one pixel inside
			// it, within the 60x20 button.
			g.drawRect(4,4,51,11);
			g.setColor( col );
			g.fillRect(5,5,50,10 );
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The chooser starts at the current swatch color and returns null on cancel, which leaves
		// the swatch unchanged.
		Color chosen = JColorChooser.showDialog(null, Messages.getString("ColorEditor.SelectColor"), btn.getColor()); //$NON-NLS-1$
		if( chosen != null)
		{
			btn.setColor(chosen);
		}
	}
}
