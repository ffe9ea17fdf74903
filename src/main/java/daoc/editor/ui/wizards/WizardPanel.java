package daoc.editor.ui.wizards;

import javax.swing.JPanel;

/**
 * One page of a {@link WizardDialog}.
 */
public interface WizardPanel {
    /**
     * Takes over the page's values. Called only after {@link #validatePanel()} found no error.
     */
    void apply();

    /**
     * Checks the page's values.
     *
     * @return null if the page is valid, otherwise the error message to show
     */
    String validatePanel();

    /**
     * @return the component that shows the page
     */
    JPanel getPanel();
}
