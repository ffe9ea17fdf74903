/*
 * Alignment property editor: seven check boxes start from the property's current flags, and apply
 * passes all seven back in one setAlignment call. Every combination is accepted, so validateFields
 * always succeeds.
 */
package daoc.editor.ui.editors;

import daoc.editor.Messages;
import daoc.editor.model.properties.AlignmentProperty;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

public class AlignEditor extends Editor
{
	private AlignmentProperty prop;
	
	private JCheckBox bTopLeft;
	private JCheckBox bOffsetRight;
	private JCheckBox bOffsetBottom;
	private JCheckBox bGrowWidth;
	private JCheckBox bGrowHeight;
	private JCheckBox bCenterH;
	private JCheckBox bCenterV;
	
	public AlignEditor( String label, AlignmentProperty prop )
	{
		super(label);
		this.prop = prop;
		
		// Four rows of two cells fill left to right in add order: top-left and a blank; offset
		// right and offset bottom; grow width and grow height; center horizontally and center
		// vertically.
		setLayout(new GridLayout(4,2));
		
		bTopLeft = new JCheckBox(Messages.getString("AlignEditor.TopLeft"), prop.isTopLeft()); //$NON-NLS-1$
		add(bTopLeft);

		// This blank filler keeps the top-left box alone on the first row so the pairs below line
		// up.
		JLabel labSpace = new JLabel(""); //$NON-NLS-1$
		add(labSpace);
		
		bOffsetRight = new JCheckBox(Messages.getString("AlignEditor.OffsetRight"),prop.isOffsetRight()); //$NON-NLS-1$
		add(bOffsetRight);
		
		bOffsetBottom = new JCheckBox(Messages.getString("AlignEditor.OffsetBottom"),prop.isOffsetBottom()); //$NON-NLS-1$
		add(bOffsetBottom);
		
		bGrowWidth = new JCheckBox(Messages.getString("AlignEditor.GrowWidth"),prop.isGrowWidth()); //$NON-NLS-1$
		add(bGrowWidth);
		
		bGrowHeight = new JCheckBox(Messages.getString("AlignEditor.GrowHeight"),prop.isGrowHeight()); //$NON-NLS-1$
		add(bGrowHeight);
		
		bCenterH = new JCheckBox(Messages.getString("AlignEditor.CenterHorizontally"),prop.isCenterHorizontally()); //$NON-NLS-1$
		add(bCenterH);
		
		bCenterV = new JCheckBox(Messages.getString("AlignEditor.CenterVertically"),prop.isCenterVertically()); //$NON-NLS-1$
		add(bCenterV);
	}
	
	/* (non-Javadoc)
	 * @see daoc.editor.ui.editors.Editor#apply()
	 */
	public void apply()
	{
		// The argument order must match setAlignment's parameters; swapping two boxes here would
		// store each flag in the other's place.
		prop.setAlignment( bTopLeft.isSelected(), 
						   bOffsetRight.isSelected(), 
						   bOffsetBottom.isSelected(), 
						   bGrowWidth.isSelected(), 
						   bGrowHeight.isSelected(), 
						   bCenterH.isSelected(), 
						   bCenterV.isSelected() );
	}

	/* (non-Javadoc)
	 * @see daoc.editor.ui.editors.Editor#validateFields()
	 */
	public boolean validateFields()
	{
		return true;
	}

}
