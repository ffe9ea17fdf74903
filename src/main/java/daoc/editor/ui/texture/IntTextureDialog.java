package daoc.editor.ui.texture;

import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;

/**
 * Edits one texture page, one width and height shared by every point, and a set of named points.
 */
public class IntTextureDialog extends GroupTextureDialog {

    /**
     * Creates the dialog without showing it.
     *
     * @param page the texture page
     * @param width the width shared by every point
     * @param height the height shared by every point
     * @param coordNames the name of each point
     * @param coordProps the points
     */
    public IntTextureDialog(StringProperty page, IntegerProperty width, IntegerProperty height,
            String[] coordNames, PointProperty[] coordProps) {
        super(page, new IntegerProperty[] { width }, new IntegerProperty[] { height },
                new int[coordProps.length], new int[coordProps.length], coordNames, coordProps);
    }
}
