package daoc.editor;

import daoc.editor.model.IPropertyChangeListener;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.dialogs.DonationsDialog;
import daoc.editor.ui.dialogs.LoadingDialog;
import daoc.editor.ui.dialogs.LogDialog;
import daoc.editor.ui.dialogs.SettingsDialog;
import daoc.editor.ui.dialogs.WelcomeDialog;

import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Invokes the program and initializes the application by showing the main UI
 * frame and loading all necessary data.
 * 
 */
public class Main {

    /**
     * These constants call Messages when Main is initialized, so the message bundle must be
     * loadable before anything in Main runs.
     */
    public static final String PROGRAM_NAME = Messages.getString("Main.ProgramVersion"); //$NON-NLS-1$

    public static final String DEFAULT_DIR = "data/"; //$NON-NLS-1$

    public static final String TAG_ID = "@@ "; //$NON-NLS-1$

    public static final String TAG_LINE1 = TAG_ID + Messages.getString("Main.EditedWith") + PROGRAM_NAME; //$NON-NLS-1$

    public static final String TAG_LINE2 = TAG_ID + Messages.getString("Main.DownloadURL"); //$NON-NLS-1$

    /**
     * These defaults apply only until loadSettings runs. The listener below keeps them in step
     * with later settings changes.
     */
    private static int indent = 1;

    private static int spaces = 2;

    // Global variables
    private static String customDir; // Holds the last selected custom directory

    private static MainFrame mainFrame; // reference to main ui screen

    /**
     * Launching main program.
     * 
     * @param args
     */
    public static void main(String[] args) {
        // Record startup message
        Log.addInfo(Messages.getString("Main.Started") + PROGRAM_NAME); //$NON-NLS-1$

        // Attempt to set native look and feel
        setLookAndFeel();

        Settings settings = UIModel.getSettings();

        // Add a listener to update program values
        settings.addPropertyChangeListener(new IPropertyChangeListener() {

            public void propertyChanged() {
                // This re-reads indent and spacing whenever settings change. The direct call after
                // it loads the values at startup.
                loadSettings();
            }
        });

        loadSettings();

        // Get program default icon
        Image iconImage = new ImageIcon("icons/program.gif").getImage(); //$NON-NLS-1$

        // Create a temporary frame for dialogs
        JFrame temp = new JFrame();
        // Dialogs shown before the main frame exists need a parent. This frame is never shown; it
        // supplies the icon and the screen bounds, and it is disposed after loading.
        temp.setIconImage(iconImage);
        // Set the desktop size limits
        temp.setBounds(getDesktopSize());

        // Check if first load of program
        checkFirstLoad(temp, settings);

        // Load the last data from disk
        boolean fallback = true;

        // fallback stays true only when auto-load is on and the saved directory exists. An empty
        // or missing directory, or auto-load turned off, loads DEFAULT_DIR with fallback false.
        if (settings.autoLoad()) {
            Log.addInfo(Messages.getString("Main.AutoLoading")); //$NON-NLS-1$

            customDir = settings.getProperty(Settings.CUSTOM_DIR);
            if (customDir == null || customDir.length() < 1 || !new File(customDir).exists()) {
                Log.addInfo(Messages.getString("Main.CustomProjectEmptyLoadingDefault")); //$NON-NLS-1$
                customDir = DEFAULT_DIR;
                // if the dir is missing, don't go to fall-back model
                fallback = false;
            }
        } else {
            customDir = DEFAULT_DIR;
            // if load on start-up is false, don't go to fall-back model
            fallback = false;
        }

        // Increment the number of times application has been ran
        settings.incTimesLoaded();

        // Load the XML data model
        load(temp, fallback, false);

        // Dispose of the temp frame
        temp.dispose();

        // Create a new application instance
        mainFrame = new MainFrame(iconImage);
        // Check the application log
        checkLog(mainFrame);

    }

    /**
     * Checks if this is the first time the application has been ran, judged by
     * whether the configured game directory is valid. Also shows the donation
     * dialog on the 25th load.
     * 
     * @param temp
     * @param settings
     */
    public static void checkFirstLoad(JFrame temp, Settings settings) {

        // The welcome and settings dialogs appear only when the saved GameDir fails validation.
        if (!Settings.validateGameDir(settings.getProperty(Settings.GAME_DIR))) {
            // Show welcome message
            new WelcomeDialog(temp);

            // Show settings dialog
            Log.addInfo(Messages.getString("Main.BringingUpSettings")); //$NON-NLS-1$
            JOptionPane.showMessageDialog(temp, Messages.getString("Main.PleaseAdjustProgramSettings")); //$NON-NLS-1$
            // open the settings dialog
            new SettingsDialog(temp, true);
        }

        // check if show donation dialog: the count of earlier starts is raised only after this.
        if (settings.getTimesLoaded() + 1 == 25) {
            // Show donation dialog
            new DonationsDialog(temp);
        }
    }

    /**
     * Loads the XML data from disk, updating the UI model.
     * 
     * @param parent
     * @param fallback
     * @param check
     *            if true, it will perform another check if errors occurred
     *            during loading
     */
    public static void load(JFrame parent, boolean fallback, boolean check) {
        // clear existing messages
        Log.clear();
        // The Log.clear() above also removes startup messages from the list, so the log dialog
        // shows only this load.
        Log.addInfo(Messages.getString("Main.LoadingProject") + customDir); //$NON-NLS-1$

        // check if dir is not correctly named
        File f = new File(customDir);
        if (f != null && f.exists()) {
            // Warns when the directory's last name is not "custom", compared ignoring case.
            // DEFAULT_DIR is exempt, but only when the string matches "data/" exactly.
            if (!f.getName().equalsIgnoreCase("custom") && !customDir.equals(DEFAULT_DIR)) //$NON-NLS-1$
                Log.addWarning(Messages.getString("Main.NonCustomDir")); //$NON-NLS-1$
        }
        // start loading data from disk and parsing the XML
        new LoadingDialog(parent, customDir, fallback);

        if (check)
            checkLog(parent);

        Log.addInfo(Messages.getString("Main.Loaded") + customDir); //$NON-NLS-1$
    }

    /**
     * Checks the error count of the program log.
     * 
     */
    public static void checkLog(JFrame parent) {

        // Defaults to NO_OPTION, so no prompt appears when there are no errors. Only an explicit
        // Yes opens the log; closing the prompt skips it.
        int retval = JOptionPane.NO_OPTION;
        if (Log.getErrors() > 0) {
            retval = JOptionPane.showConfirmDialog(parent, Messages.getString("Main.ErrorsWhileLoading") //$NON-NLS-1$
                    + Messages.getString("Main.ViewLogPrompt"), Messages.getString("Main.Warning"), //$NON-NLS-1$ //$NON-NLS-2$
                    JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        }
        if (retval == JOptionPane.YES_OPTION) {
            new LogDialog(parent);
        }
    }

    /**
     * Returns the custom directory name.
     * 
     * @return String
     */
    public static String getCustomDir() {
        return customDir;
    }

    /**
     * Sets the new custom directory
     * 
     * @param newDir
     */
    public static void setCustomDir(String newDir) {
        // Each call saves the settings to disk at once and updates the frame title.
        customDir = newDir;
        // Update the settings
        UIModel.getSettings().setProperty(Settings.CUSTOM_DIR, newDir);
        // Resave the settings
        UIModel.getSettings().save();

        // Update the frame title
        MainFrame.updateTitle();
    }

    /**
     * Attempts to set the Java application to the native looking OS style.
     * 
     */
    private static void setLookAndFeel() {
        try {
            // Any failure is ignored and the default Swing look stays in effect.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            // eat it
        }
    }

    /**
     * Gets the current instance of the main JFrame.
     * 
     * @return MainFrame
     */
    public static MainFrame getMainFrame() {
        return mainFrame;
    }

    /**
     * Loads data from the settings object
     */
    public static void loadSettings() {
        Settings settings = UIModel.getSettings();

        indent = settings.getSaveIndent();
        spaces = settings.getSaveSpaceLines();
    }

    public static int getSpaces() {
        return spaces;
    }

    public static int getIndent() {
        return indent;
    }

    public static Rectangle getDesktopSize() {

        // Usable desktop area, excluding taskbars.
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    }
}
