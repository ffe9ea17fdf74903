package daoc.editor.ui.dialogs;

import daoc.editor.Messages;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.model.properties.StringProperty;
import daoc.editor.model.properties.settings.BoolPropProperty;
import daoc.editor.model.properties.settings.ColorPropProperty;
import daoc.editor.model.properties.settings.IntPropProperty;
import daoc.editor.model.properties.settings.StringPropProperty;
import daoc.editor.ui.editors.BooleanEditor;
import daoc.editor.ui.editors.ColorEditor;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.FileEditor;
import daoc.editor.ui.editors.GameDirEditor;
import daoc.editor.ui.editors.IntegerEditor;
import daoc.editor.ui.editors.ListEditor;
import daoc.editor.ui.editors.StringEditor;
import daoc.editor.ui.panels.EditPanel;
import daoc.editor.ui.panels.TabbedEditPanel;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Modal dialog that edits the program settings on tabs. OK and Apply write the values into
 * the Settings object (which notifies its listeners) and save settings.ini; Cancel changes
 * nothing. Every key except CustomDir and TimesLoaded is editable. The constructor shows the
 * dialog and returns once it is closed.
 */
public class SettingsDialog extends EditDialog
{
    private Settings settings;

    private GameDirCheckEditor gameDir;

    /**
     * When set, a game folder that fails Settings.validateGameDir is refused.
     */
    private boolean firstRun;

    /**
     * Builds and shows the dialog, blocking until it is closed.
     * 
     * @param parent
     *            the owner frame
     * @param firstRun
     *            true on the first start, when a valid game folder is required
     */
    public SettingsDialog(JFrame parent, boolean firstRun)
    {
        super(parent, Messages.getString("SettingsDialog.Title")); //$NON-NLS-1$
        this.firstRun = firstRun;
        settings = UIModel.getSettings();

        gameDir = new GameDirCheckEditor(Messages.getString("SettingsDialog.GameDir"), //$NON-NLS-1$
            new StringPropProperty(settings, Settings.GAME_DIR));

        EditPanel general = new EditPanel(new Editor[] {
            gameDir,
            bool("SettingsDialog.AutoLoad", Settings.AUTO_LOAD), //$NON-NLS-1$
            bool("SettingsDialog.ShowSplashScreen", Settings.SHOW_SPLASH), //$NON-NLS-1$
            bool("SettingsDialog.ShowWarning", Settings.SHOW_WARNING), //$NON-NLS-1$
            bool("SettingsDialog.ShowDeleteWarning", Settings.SHOW_DELETE_WARN) //$NON-NLS-1$
        });

        EditPanel preview = new EditPanel(new Editor[] {
            bool("SettingsDialog.ShowBackground", Settings.PREVIEW_SHOW_BG), //$NON-NLS-1$
            new FileEditor(Messages.getString("SettingsDialog.BackgroundImage"), //$NON-NLS-1$
                new StringPropProperty(settings, Settings.PREVIEW_BG_IMAGE), false),
            list("SettingsDialog.PreviewSize", Settings.PREVIEW_SIZE, Settings.previewSizes), //$NON-NLS-1$
            color("SettingsDialog.ColorSelect", Settings.PREVIEW_COL_SELECT), //$NON-NLS-1$
            color("SettingsDialog.ColorBg", Settings.PREVIEW_COL_BG) //$NON-NLS-1$
        });

        EditPanel save = new EditPanel(new Editor[] {
            integer("SettingsDialog.SaveIndent", Settings.SAVE_INDENT), //$NON-NLS-1$
            integer("SettingsDialog.SaveSpaceLines", Settings.SAVE_SPACELINES), //$NON-NLS-1$
            bool("SettingsDialog.UseTabsNotSpaces", Settings.SAVE_TABS_NOT_SPACES), //$NON-NLS-1$
            new StringEditor(Messages.getString("SettingsDialog.TagLine"), //$NON-NLS-1$
                new StringPropProperty(settings, Settings.SAVE_TAGLINE)),
            list("SettingsDialog.Encoding", Settings.SAVE_ENCODING, Settings.encodings) //$NON-NLS-1$
        });

        String[] sizes = new String[] {
            Messages.getString("Settings.Small"), //$NON-NLS-1$
            Messages.getString("PreviewTitlePanel.Large") //$NON-NLS-1$
        };
        EditPanel toolbar = new EditPanel(new Editor[] {
            list("SettingsDialog.CompassSize", Settings.TB_COMPASS_SIZE, sizes), //$NON-NLS-1$
            list("SettingsDialog.PerfMonitorSize", Settings.TB_PERFMON_SIZE, sizes), //$NON-NLS-1$
            // The same font names as the toolbar combo in PreviewTitlePanel.
            list("SettingsDialog.ResizeFont", Settings.TB_RESIZE_FONT, //$NON-NLS-1$
                new String[] {"arial9", "arial11", "arial14"}) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        });

        EditPanel misc = new EditPanel(new Editor[] {
            bool("SettingsDialog.LeftClickToClose", Settings.MISC_LEFTCLICK), //$NON-NLS-1$
            bool("SettingsDialog.RememberDialogSizes", Settings.MISC_REMEMBERSIZES) //$NON-NLS-1$
        });

        String[] titles = new String[] {
            Messages.getString("SettingsDialog.General"), //$NON-NLS-1$
            Messages.getString("SettingsDialog.Preview"), //$NON-NLS-1$
            Messages.getString("SettingsDialog.Save"), //$NON-NLS-1$
            Messages.getString("SettingsDialog.Toolbar"), //$NON-NLS-1$
            Messages.getString("SettingsDialog.Misc") //$NON-NLS-1$
        };
        loadControls(new Editor[] {
            new TabbedEditPanel(titles, new EditPanel[] {general, preview, save, toolbar, misc})
        });
        setVisible(true);
    }

    private Editor bool(String labelKey, String key)
    {
        return new BooleanEditor(Messages.getString(labelKey), new BoolPropProperty(settings, key));
    }

    private Editor integer(String labelKey, String key)
    {
        return new IntegerEditor(Messages.getString(labelKey), new IntPropProperty(settings, key));
    }

    private Editor color(String labelKey, String key)
    {
        return new ColorEditor(Messages.getString(labelKey), new ColorPropProperty(settings, key), false);
    }

    /**
     * A fixed, unsorted choice: ListEditor would sort the given array in place otherwise, and
     * Settings.previewSizes must keep the order of Settings.sizes.
     */
    private Editor list(String labelKey, String key, String[] values)
    {
        return new ListEditor(Messages.getString(labelKey), new StringPropProperty(settings, key),
            values, false, false);
    }

    /**
     * After the editors' own checks, tests the game folder. An invalid one is reported; it is
     * refused on the first run and accepted otherwise.
     * 
     * @see daoc.editor.ui.dialogs.EditDialog#areEditorsValid()
     */
    @Override
    protected boolean areEditorsValid()
    {
        if (!super.areEditorsValid())
            return false;
        if (gameDir.isGameDir())
            return true;
        JOptionPane.showMessageDialog(this, Messages.getString("SettingsDialog.InvalidGameDir"), //$NON-NLS-1$
            Messages.getString("EditPanel.InvalidInput"), JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
        return !firstRun;
    }

    /**
     * Writes the values into Settings, then saves settings.ini.
     * 
     * @see daoc.editor.ui.dialogs.EditDialog#applyEditors()
     */
    @Override
    protected void applyEditors()
    {
        super.applyEditors();
        settings.save();
    }

    /**
     * Game folder editor that can test its entered value, before it is applied.
     */
    private static class GameDirCheckEditor extends GameDirEditor
    {
        GameDirCheckEditor(String label, StringProperty prop)
        {
            super(label, prop);
        }

        boolean isGameDir()
        {
            return Settings.validateGameDir(getValue());
        }
    }
}
