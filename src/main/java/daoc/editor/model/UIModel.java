/*
 * Process-wide hub for the editor's data model: a single eager instance owns the settings, the
 * type registries and the managers for templates, textures, canvases, fonts, adapters and windows,
 * and static getters expose each one. load parses uimain.xml into a new root and then has each
 * manager rebuild itself from that root. The model also tracks the selected element for selection
 * listeners and keeps a changed flag that root update events set.
 */
package daoc.editor.model;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.UIParser;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.RootNode;
import daoc.editor.model.types.AssetTypes;
import daoc.editor.model.types.ControlTypes;
import daoc.editor.model.types.TemplateTypes;
import daoc.editor.ui.IModelSelectionListener;
import daoc.editor.ui.IUpdateListener;
import daoc.editor.ui.dialogs.LoadingDialog;

import java.io.IOException;

import javax.swing.event.EventListenerList;

import org.xml.sax.SAXException;

public class UIModel implements IUpdateListener {

    /**
     * Created during class initialization, so the constructor's settings read from disk happens
     * the first time UIModel is used.
     */
    private static UIModel instance = new UIModel();

    private RootNode root;
    private Settings settings;

    private ElementNode selectedNode;
    private EventListenerList listeners = new EventListenerList();

    private WindowManager winManager;
    private TextureManager texManager;
    private CanvasManager canManager;
    private FontManager fntManager;
    private AdapterManager adpManager;
    private TemplateManager templateManager;

    private ControlTypes controlTypes;
    private TemplateTypes templateTypes;
    private AssetTypes assetTypes;

    private EventManager eventManager;
    private BoundsStore bounds;

    private boolean changed;
    private boolean fallback;

    /**
     * Only builds empty managers; none holds data until load runs, because they read from a root
     * that does not exist yet.
     */
    public UIModel() {
        settings = new Settings();
        settings.load();

        eventManager = new EventManager();
        adpManager = new AdapterManager();
        bounds = new BoundsStore();

        controlTypes = new ControlTypes();
        templateTypes = new TemplateTypes();
        assetTypes = new AssetTypes();

        templateManager = new TemplateManager();
        winManager = new WindowManager();
        texManager = new TextureManager();
        canManager = new CanvasManager();
        fntManager = new FontManager();
    }

    public static UIModel getInstance() {
        return instance;
    }

    /**
     * Resets the changed flag and selection before parsing, so a reload starts with no unsaved
     * changes and nothing selected. Any failure building the root is logged and ends the process
     * with status 2; the IOException and SAXException in the signature are not raised from that
     * part. The managers run after the root is set because each one reads UIModel.getRoot(), and
     * the window manager comes last. The dialog is advanced seven times: once before each of the
     * six steps and once at the end.
     */
    public void load(LoadingDialog dialog, String customDir, boolean fallback) throws IOException, SAXException {

        this.fallback = fallback;
        changed = false;
        selectedNode = null;

        // The game directory comes from settings with "ui/" already appended.
        UIParser parser = new UIParser(settings.getGameDir(), customDir);

        dialog.incProgress();
        Log.showTask(Messages.getString("UIModel.ParsingXML"));
        try {
            root = new RootNode(parser.parseRoot("uimain.xml"));
            // Registers this model so that root update events set the changed flag.
            root.addUpdateListener(this);
        } catch (Exception e) {
            Log.addError(Messages.getString("UIModel.FailedToLoadRootNode"), e);
            System.exit(2);
        }

        dialog.incProgress();
        // Templates load before textures, canvases, fonts and windows.
        templateManager.load();

        dialog.incProgress();
        texManager.load();

        dialog.incProgress();
        canManager.load();

        dialog.incProgress();
        fntManager.load();

        dialog.incProgress();
        winManager.load();

        dialog.incProgress();
    }

    /**
     * Static shortcut that reads the flag stored by the last load call.
     */
    public static boolean fallback() {
        return getInstance().fallback;
    }

    /**
     * Edits through the root also set this flag, so calling setChanged(false) only clears it until
     * the next update event.
     */
    public void setChanged(boolean value) {
        changed = value;
    }

    public boolean hasChanged() {
        return changed;
    }

    public static RootNode getRoot() {
        return getInstance().root;
    }

    public static WindowManager getWindowManager() {
        return getInstance().winManager;
    }

    public static TextureManager getTextureManager() {
        return getInstance().texManager;
    }

    public static TemplateManager getTemplateManager() {
        return getInstance().templateManager;
    }

    public static CanvasManager getCanvasManager() {
        return getInstance().canManager;
    }

    public static AdapterManager getAdapterManager() {
        return getInstance().adpManager;
    }

    public static FontManager getFontManager() {
        return getInstance().fntManager;
    }

    public static Settings getSettings() {
        return getInstance().settings;
    }

    public static ControlTypes getControlTypes() {
        return getInstance().controlTypes;
    }

    public static TemplateTypes getTemplateTypes() {
        return getInstance().templateTypes;
    }

    public static AssetTypes getAssetTypes() {
        return getInstance().assetTypes;
    }

    public static EventManager getEventManager() {
        return getInstance().eventManager;
    }

    public static BoundsStore getBoundsStore() {
        return getInstance().bounds;
    }

    /**
     * Notifies listeners even when the same node is selected again or the selection is null.
     */
    public void setSelection(ElementNode node) {
        selectedNode = node;
        fireSelectionChanged();
    }

    public ElementNode getSelection() {
        return selectedNode;
    }

    public void addSelectionListener(IModelSelectionListener l) {
        listeners.add(IModelSelectionListener.class, l);
    }

    public void removeSelectionListener(IModelSelectionListener l) {
        listeners.remove(IModelSelectionListener.class, l);
    }

    private void fireSelectionChanged() {
        IModelSelectionListener[] l = listeners.getListeners(IModelSelectionListener.class);
        for (int i = 0; i < l.length; i++) {
            l[i].itemSelected(selectedNode);
        }
    }

    /**
     * Any update, addition or removal under the root marks the model as changed.
     */
    @Override
    public void nodeUpdated(ElementNode node) {
        changed = true;
    }

    @Override
    public void nodeAdded(ElementNode node, ElementNode child) {
        changed = true;
    }

    @Override
    public void nodeRemoved(ElementNode node, ElementNode child) {
        changed = true;
    }
}
