package daoc.editor.ui;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.ui.actions.AboutAction;
import daoc.editor.ui.actions.AdapterEditorAction;
import daoc.editor.ui.actions.ClientLoadAction;
import daoc.editor.ui.actions.CloseAllAction;
import daoc.editor.ui.actions.CreateFontAction;
import daoc.editor.ui.actions.ExportAsZipAction;
import daoc.editor.ui.actions.HelpAction;
import daoc.editor.ui.actions.ImportFileAction;
import daoc.editor.ui.actions.LoadProjectAction;
import daoc.editor.ui.actions.NewProjectAction;
import daoc.editor.ui.actions.PreviewAction;
import daoc.editor.ui.actions.ReloadAction;
import daoc.editor.ui.actions.SaveAction;
import daoc.editor.ui.actions.SaveAsAction;
import daoc.editor.ui.actions.SettingsAction;
import daoc.editor.ui.actions.ShowLogAction;
import daoc.editor.ui.actions.TemplateOverviewHelperAction;
import daoc.editor.ui.panels.AllListPanel;
import daoc.editor.ui.panels.AssetListPanel;
import daoc.editor.ui.panels.PreviewPanel;
import daoc.editor.ui.panels.PreviewTitlePanel;
import daoc.editor.ui.panels.TemplateListPanel;
import daoc.editor.ui.panels.WindowListPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The main window: menu bar and toolbar, the list panels on the left, the preview on the right
 * and the status bar at the bottom. There is only one, and the static methods act on it; they do
 * nothing while it does not exist yet.
 */
public class MainFrame extends JFrame {

    private static final String HELP_FILE = "README.txt"; //$NON-NLS-1$

    /** The single main window, set once it is completely built. */
    private static MainFrame instance;

    private PreviewPanel preview;

    private StatusBar status;

    private WindowListPanel windowList;

    private TemplateListPanel templateList;

    private AssetListPanel assetList;

    private AllListPanel allList;

    /**
     * Builds the main window, sizes it to the desktop and shows it. The model must be loaded.
     *
     * @param iconImage
     *            the program icon
     */
    public MainFrame(Image iconImage) {
        setIconImage(iconImage);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });

        status = new StatusBar();

        windowList = new WindowListPanel();
        templateList = new TemplateListPanel();
        assetList = new AssetListPanel();
        allList = new AllListPanel();

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(Messages.getString("WindowListPanel.Windows"), windowList); //$NON-NLS-1$
        tabs.addTab(Messages.getString("TemplateListPanel.Templates"), templateList); //$NON-NLS-1$
        tabs.addTab(Messages.getString("AssetListPanel.Asset"), assetList); //$NON-NLS-1$
        tabs.addTab(Messages.getString("AllListPanel.Files"), allList); //$NON-NLS-1$

        // The template list sits in a hidden tab; its divider can only be placed once it is shown.
        templateList.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                templateList.removeComponentListener(this);
                templateList.setDivider();
            }
        });

        CloseAllAction closeAll = new CloseAllAction();

        preview = new PreviewPanel();
        PreviewTitlePanel previewTitle = new PreviewTitlePanel(
                Messages.getString("MainFrame.Preview"), new ImageIcon("icons/window.gif")); //$NON-NLS-1$ //$NON-NLS-2$
        previewTitle.addToolbarItem(closeAll);

        JPanel panPreview = new JPanel(new BorderLayout());
        panPreview.add(previewTitle, BorderLayout.NORTH);
        // A viewport stretches its view to fill it; the holder keeps the preview at its own size.
        JPanel previewHolder = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        previewHolder.add(preview);
        panPreview.add(new JScrollPane(previewHolder), BorderLayout.CENTER);

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabs, panPreview);

        NewProjectAction newProject = new NewProjectAction();
        LoadProjectAction loadProject = new LoadProjectAction(this);
        ReloadAction reload = new ReloadAction(this);
        SaveAction save = new SaveAction();
        SaveAsAction saveAs = new SaveAsAction(this);
        ImportFileAction importFile = new ImportFileAction();
        ExportAsZipAction export = new ExportAsZipAction(this);
        PreviewAction fullPreview = new PreviewAction();
        ShowLogAction showLog = new ShowLogAction(this);
        ClientLoadAction clientLoad = new ClientLoadAction();
        SettingsAction settings = new SettingsAction(this);
        AdapterEditorAction adapterEditor = new AdapterEditorAction(this);
        CreateFontAction createFont = new CreateFontAction();
        TemplateOverviewHelperAction templateOverview = new TemplateOverviewHelperAction(this);

        JMenuBar menuBar = new JMenuBar();

        JMenu menuFile = new JMenu(Messages.getString("MainFrame.File")); //$NON-NLS-1$
        menuFile.add(newProject);
        menuFile.add(loadProject);
        menuFile.add(reload);
        menuFile.addSeparator();
        menuFile.add(save);
        menuFile.add(saveAs);
        menuFile.addSeparator();
        JMenuItem itemImport = menuFile.add(importFile);
        menuFile.add(export);
        menuFile.addSeparator();
        JMenuItem itemExit = new JMenuItem(Messages.getString("MainFrame.Exit")); //$NON-NLS-1$
        itemExit.addActionListener(e -> exit());
        menuFile.add(itemExit);
        // ImportFileAction computes its enabled state on each query and fires no change event.
        menuFile.addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) {
                itemImport.setEnabled(importFile.isEnabled());
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });
        menuBar.add(menuFile);

        JMenu menuView = new JMenu(Messages.getString("MainFrame.View")); //$NON-NLS-1$
        menuView.add(closeAll);
        menuView.add(fullPreview);
        menuView.add(showLog);
        menuBar.add(menuView);

        JMenu menuTools = new JMenu(Messages.getString("MainFrame.Tools")); //$NON-NLS-1$
        menuTools.add(clientLoad);
        menuTools.add(settings);
        menuTools.addSeparator();
        menuTools.add(adapterEditor);
        menuTools.add(createFont);
        menuTools.add(templateOverview);
        menuBar.add(menuTools);

        JMenu menuHelp = new JMenu(Messages.getString("MainFrame.Help")); //$NON-NLS-1$
        menuHelp.add(new HelpAction(this));
        menuHelp.add(new AboutAction(this));
        menuBar.add(menuHelp);

        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        addTool(toolBar, newProject);
        addTool(toolBar, loadProject);
        addTool(toolBar, reload);
        addTool(toolBar, save);
        addTool(toolBar, saveAs);
        addTool(toolBar, export);
        toolBar.addSeparator();
        addTool(toolBar, closeAll);
        addTool(toolBar, showLog);
        toolBar.addSeparator();
        addTool(toolBar, clientLoad);
        addTool(toolBar, settings);

        JPanel panNorth = new JPanel(new BorderLayout());
        panNorth.add(menuBar, BorderLayout.NORTH);
        panNorth.add(toolBar, BorderLayout.SOUTH);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panNorth, BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(status, BorderLayout.SOUTH);

        instance = this;
        updateTitle();
        setBounds(Main.getDesktopSize());
        setVisible(true);
        // The window list is the visible tab; its divider is placed once the frame is laid out.
        SwingUtilities.invokeLater(windowList::setDivider);
    }

    /**
     * Adds an icon-only button for the action; the action name becomes the tooltip when the
     * action has no short description.
     */
    private static void addTool(JToolBar toolBar, Action action) {
        JButton button = toolBar.add(action);
        if (action.getValue(Action.SHORT_DESCRIPTION) == null) {
            button.setToolTipText((String) action.getValue(Action.NAME));
        }
    }

    /**
     * Closes the program after confirming the loss of unsaved changes. Saves the dialog sizes
     * and closes the log first.
     */
    private void exit() {
        if (UIModel.getInstance().hasChanged()) {
            String title = Messages.getString("LoadProjectAction.Warning"); //$NON-NLS-1$
            String msg = Messages.getString("LoadProjectAction.UnsavedChangesWillBeLost"); //$NON-NLS-1$
            if (JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
                return;
            }
        }
        UIModel.getBoundsStore().save();
        Log.close();
        System.exit(0);
    }

    /**
     * Shows the text of README.txt from the working folder in a dialog.
     */
    public void showHelp() {
        String text;
        try {
            text = new String(Files.readAllBytes(Path.of(HELP_FILE)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            text = Messages.getString("AboutDialog.UnableToLocate") + HELP_FILE; //$NON-NLS-1$
        }
        JTextArea txtHelp = new JTextArea(text, 30, 80);
        txtHelp.setEditable(false);
        txtHelp.setCaretPosition(0);
        JOptionPane.showMessageDialog(this, new JScrollPane(txtHelp),
                Messages.getString("HelpAction.TableOfContents"), JOptionPane.PLAIN_MESSAGE); //$NON-NLS-1$
    }

    /**
     * Repaints the preview. Cheap; called on every hover or visibility change.
     */
    public static void redrawPreview() {
        if (instance != null) {
            instance.preview.repaint();
        }
    }

    /**
     * Rebuilds the loaded window previews after a template, asset or position changed.
     */
    public static void refresh() {
        if (instance != null) {
            instance.preview.refresh();
            instance.preview.repaint();
        }
    }

    /**
     * Binds the panels to the model after it was loaded again. It does not load the model.
     */
    public static void reload() {
        if (instance != null) {
            instance.preview.reload();
            instance.windowList.reload();
            instance.templateList.reload();
            instance.assetList.reload();
            instance.allList.reload();
            updateTitle();
            instance.getContentPane().validate();
            instance.repaint();
        }
    }

    /**
     * Shows the program name and the project folder in the title.
     */
    public static void updateTitle() {
        if (instance != null) {
            instance.setTitle(Main.PROGRAM_NAME + " - " + Main.getCustomDir()); //$NON-NLS-1$
        }
    }

    /**
     * Returns the status bar, or null while the main window does not exist.
     *
     * @return the status bar
     */
    public static StatusBar getStatus() {
        return instance == null ? null : instance.status;
    }

    /**
     * Returns the preview panel, or null while the main window does not exist.
     *
     * @return the preview panel
     */
    public static PreviewPanel getPreview() {
        return instance == null ? null : instance.preview;
    }
}
