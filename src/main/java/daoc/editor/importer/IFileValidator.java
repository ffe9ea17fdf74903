package daoc.editor.importer;

import java.awt.Component;
import java.io.File;

/**
 * Checks a file picked for import before it is copied.
 */
public interface IFileValidator {

    /**
     * Validate the source file. The check may ask the user.
     * @param parent parent component for any message dialog
     * @param source the file to import
     * @return true if the import may continue
     */
    boolean validateSource(Component parent, File source);
}
