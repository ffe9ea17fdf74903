package daoc.editor.image;

import java.awt.image.BufferedImage;

/**
 * An image asset (texture, canvas or font page) that the asset list can preview.
 */
public interface Asset {

    /**
     * Returns the image that represents this asset.
     *
     * @return the preview image, or null when the asset could not be loaded
     */
    BufferedImage getImage();
}
