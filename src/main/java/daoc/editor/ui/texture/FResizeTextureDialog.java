package daoc.editor.ui.texture;

import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;

/**
 * Edits an image resizable on both axes: nine parts in three rows and three columns. The parts of
 * a column share its width, and the parts of a row share its height.
 */
public class FResizeTextureDialog extends GroupTextureDialog {

    /**
     * Creates the dialog without showing it.
     *
     * @param page the texture page
     * @param leftWidth the width of the left column
     * @param repeatWidth the width of the middle column
     * @param rightWidth the width of the right column
     * @param topHeight the height of the top row
     * @param repeatHeight the height of the middle row
     * @param bottomHeight the height of the bottom row
     * @param coordNames the names of the nine parts, row by row from the top left
     * @param coordProps the points of the nine parts, in the same order
     */
    public FResizeTextureDialog(StringProperty page, IntegerProperty leftWidth,
            IntegerProperty repeatWidth, IntegerProperty rightWidth, IntegerProperty topHeight,
            IntegerProperty repeatHeight, IntegerProperty bottomHeight, String[] coordNames,
            PointProperty[] coordProps) {
        super(page, new IntegerProperty[] { leftWidth, repeatWidth, rightWidth },
                new IntegerProperty[] { topHeight, repeatHeight, bottomHeight },
                new int[] { 0, 1, 2, 0, 1, 2, 0, 1, 2 }, new int[] { 0, 0, 0, 1, 1, 1, 2, 2, 2 },
                coordNames, coordProps);
    }
}
