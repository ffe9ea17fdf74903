package daoc.editor.ui.dialogs;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;

import javax.swing.JFrame;

/**
 * Dialog for selecting the type of a new control. {@link #open()} returns the chosen type, or null
 * when none was chosen.
 */
public class SelectControlDialog extends SelectAssetDialog {
    /**
     * Constructor
     *
     * @param parent the parent frame
     */
    public SelectControlDialog(JFrame parent) {
        super(parent, Messages.getString("SelectControlDialog.AddControl"), //$NON-NLS-1$
                Messages.getString("SelectControlDialog.PleaseSelectType"), //$NON-NLS-1$
                UIModel.getControlTypes().getControls(), 420);
    }
}
