/*
 * Holds one texture asset and loads its image whenever it is built or updated from an asset node.
 * loadImage first tries silently under the parent of the custom directory, then falls back to the
 * game directory with warnings logged.
 */
package daoc.editor.image;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.AssetNode;

import java.awt.image.BufferedImage;
import java.io.File;

public class Texture implements Asset {

    private String name;

    private String file;

    private BufferedImage image;

    private AssetNode node;

    public Texture(AssetNode assetNode) {
        update(assetNode);
    }

    public void update(AssetNode assetNode) {
        this.node = assetNode;
        this.name = assetNode.getName();
        this.file = assetNode.getFilename();
        loadImage();
    }

    public String getName() {
        return name;
    }

    public BufferedImage getImage() {
        return image;
    }

    public AssetNode getNode() {
        return node;
    }

    private void loadImage() {
        try {
            File custom = new File(Main.getCustomDir());
            // The parent of the custom directory plus a slash forms the root to which the asset's
            // relative file name is appended.
            String customRoot = custom.getParentFile().getAbsoluteFile() + "/";
            String atlantisRoot = UIModel.getSettings().getGameDir();
            // Prefer the custom directory, fall back to the game directory
            image = ImageLoader.loadImage(customRoot + file, false);
            // Only the fallback attempt logs, so a texture missing from the custom root raises no
            // warning when the game directory has it.
            if(image == null)
                image = ImageLoader.loadImage(atlantisRoot + file, true);
        }
        catch(Throwable e) {
            Log.addWarning(Messages.getString("Texture.UnableToLoadImage") + name + Messages.getString("Texture.Reason") + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
    }

}
