package daoc.editor.ui.texture;

import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;

/**
 * Edits a vertically resizable image: a top, a repeated and a bottom part, each with its own
 * height and point, and one width for all three.
 */
public class VResizeTextureDialog extends GroupTextureDialog {

    /**
     * Creates the dialog without showing it.
     *
     * @param page the texture page
     * @param size the width shared by the three parts
     * @param topSize the height of the top part
     * @param repeatSize the height of the repeated part
     * @param bottomSize the height of the bottom part
     * @param coordNames the names of the top, repeated and bottom part
     * @param coordProps the points of the top, repeated and bottom part
     */
    public VResizeTextureDialog(StringProperty page, IntegerProperty size, IntegerProperty topSize,
            IntegerProperty repeatSize, IntegerProperty bottomSize, String[] coordNames,
            PointProperty[] coordProps) {
        super(page, new IntegerProperty[] { size },
                new IntegerProperty[] { topSize, repeatSize, bottomSize }, new int[] { 0, 0, 0 },
                new int[] { 0, 1, 2 }, coordNames, coordProps);
    }
}
