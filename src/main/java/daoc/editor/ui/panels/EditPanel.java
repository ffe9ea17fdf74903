package daoc.editor.ui.panels;

import daoc.editor.Messages;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.wizards.WizardPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This is a panel that contains a number of "editors" that the user
 * can use to modify specific properties of the model.
 * <hr>
 */
public class EditPanel extends JPanel implements WizardPanel
{
    /**
     * This array contains the editors that are displayed inside
     * this edit panel.
     */
    private Editor[] editors;


    //==============================================================
    // Public Code
    //==============================================================
    /**
     * Creates the panel.
     * @param editors Editor[]
     */
    public EditPanel (Editor[] editors)
    {
        this.editors = editors;

        // make it a nice gridbag
        Insets insets = new Insets (5, 5, 5, 5);
        Insets insetsEmpty = new Insets (0, 0, 0, 0);
        GridBagLayout gb = new GridBagLayout ();
        setLayout (gb);

        // Editor i goes in row i. Its label, if any, goes in column 0 and the editor in column 1;
        // an editor without a label spans columns 0 and 1.
        for (int i = 0; i < editors.length; i++)
        {
            // if the editor doesn't have a label, we don't need the left panel
            String label = editors[i].getLabel();

            if (label != null)
            {
                JLabel lab = new JLabel (label + ":");
                GridBagConstraints c = new GridBagConstraints ();
                c.insets = insets;
                c.anchor = GridBagConstraints.NORTHWEST;
                c.gridheight = 1;
                c.gridwidth = 1;
                c.gridx = 0;
                c.gridy = i;
                gb.setConstraints(lab, c);
                add(lab);
            }

            // add editor panel
            GridBagConstraints c = new GridBagConstraints ();
            c.fill = GridBagConstraints.HORIZONTAL;
            // Editors without a label get no insets and a grid width of 2.
            c.insets = (label == null) ? insetsEmpty : insets;
            c.anchor = GridBagConstraints.NORTHWEST;
            c.gridheight = 1;
            c.gridwidth = (label == null) ? 2 : 1;
            c.gridx = (label == null) ? 0 : 1;
            c.gridy = i;
            gb.setConstraints (editors[i], c);
            add (editors[i]);
        }
    }

    /**
     * Returns 'this'.
     */
    public javax.swing.JPanel getPanel ()
    {
        return this;
    }

    /**
     * Returns true if the input fields have valid values.
     * This is tested when the user clicks the OK button.
     */
    public boolean validateFields()
    {
        // Stops at the first invalid editor and shows one dialog at most. An empty or null message
        // shows no dialog but still returns false.
        for (int i = 0; i < editors.length; i++)
        {
            if (!editors[i].validateFields())
            {
                String msg = editors[i].getErrorMessage ();
                if (msg != null && msg.length () > 0)
                {
                    JOptionPane.showMessageDialog (
                        this, msg,
                        Messages.getString("EditPanel.InvalidInput"),// TITLE
                        JOptionPane.WARNING_MESSAGE);
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Validates the contents of the panel. Returns 'null' if no error
     * occurred, or a string containing the error message.
     * @return Message in case of an error
     */
    public String validatePanel()
    {
        // Same check as validateFields but without a dialog. It returns the first failing editor's
        // message.
        for (int i = 0; i < editors.length; i++)
        {
            if (!editors[i].validateFields())
            {
                return editors[i].getErrorMessage ();
            }
        }
        return null;
    }

    /**
     * Applies the values currently stored in the panel's properties.
     */
    public void apply ()
    {
        // apply changes to target properties
        for (int i = 0; i < editors.length; i++)
        {
            // Runs no validation itself, so callers validate first. Editors are applied in array
            // order.
            editors[i].apply ();
        }
    }
}
