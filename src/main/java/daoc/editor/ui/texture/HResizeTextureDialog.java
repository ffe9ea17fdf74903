package daoc.editor.ui.texture;

import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;

/**
 * Edits a horizontally resizable image: a left, a repeated and a right part, each with its own
 * width and point, and one height for all three.
 */
public class HResizeTextureDialog extends GroupTextureDialog {

    /**
     * Creates the dialog without showing it.
     *
     * @param page the texture page
     * @param size the height shared by the three parts
     * @param leftSize the width of the left part
     * @param repeatSize the width of the repeated part
     * @param rightSize the width of the right part
     * @param coordNames the names of the left, repeated and right part
     * @param coordProps the points of the left, repeated and right part
     */
    public HResizeTextureDialog(StringProperty page, IntegerProperty size, IntegerProperty leftSize,
            IntegerProperty repeatSize, IntegerProperty rightSize, String[] coordNames,
            PointProperty[] coordProps) {
        super(page, new IntegerProperty[] { leftSize, repeatSize, rightSize },
                new IntegerProperty[] { size }, new int[] { 0, 1, 2 }, new int[] { 0, 0, 0 },
                coordNames, coordProps);
    }
}
