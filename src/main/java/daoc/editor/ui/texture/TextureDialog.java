/*
 * Base for the modal texture dialogs. It remembers the dialog size under one key shared by every
 * subclass: hiding stores the current size, and pack() grows to the stored size only when its
 * width is at least the packed width.
 */
package daoc.editor.ui.texture;

import daoc.editor.model.UIModel;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;

public abstract class TextureDialog extends JDialog {
    
    public TextureDialog(JFrame parent, boolean modal) {
        super(parent, modal);
    }

    public abstract void commit();

	@Override
    public void pack() {
    	super.pack();
    	Dimension size = UIModel.getBoundsStore().getSize("TextureDialog");
    	if(size != null && size.width >= getSize().width)
    		setSize(size);
    }

	@Override
    public void setVisible(boolean v) {
    	if(!v) {
    		// remember the size when the dialog is hidden
        	UIModel.getBoundsStore().putBounds("TextureDialog", getSize());
    	}
    	super.setVisible(v);
    }

}
