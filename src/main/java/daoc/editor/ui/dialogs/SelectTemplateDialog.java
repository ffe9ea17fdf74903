package daoc.editor.ui.dialogs;

import daoc.editor.Messages;
import daoc.editor.model.UIModel;

import javax.swing.JFrame;

/**
 * Dialog for selecting the type of a new template. {@link #open()} returns the chosen type, or
 * null when none was chosen.
 */
public class SelectTemplateDialog extends SelectAssetDialog {
    /**
     * Constructor
     *
     * @param parent the parent frame
     */
    public SelectTemplateDialog(JFrame parent) {
        super(parent, Messages.getString("SelectTemplateDialog.AddTemplate"), //$NON-NLS-1$
                Messages.getString("SelectTemplateDialog.PleaseSelectType"), //$NON-NLS-1$
                UIModel.getTemplateTypes().getTemplates(), 420);
    }
}
