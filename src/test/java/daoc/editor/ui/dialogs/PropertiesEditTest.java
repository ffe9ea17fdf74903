/*
 * Each test opens a node's properties with PropertiesAction, which shows an EditDialog and does
 * not return until the dialog closes. The edit helper runs the action on the event thread, waits
 * for the dialog and lets a callback fill editors found by their translated label. It then clicks
 * OK or Cancel and waits on a latch for the action to return. browse presses an editor's "..."
 * button, or its first button, and hands the dialog it opens to a callback. Assertions read the
 * node, its written XML, or the WindowPanel preview, which each test loads first; all tests share
 * one project and MainFrame set up in load().
 */
package daoc.editor.ui.dialogs;

import static daoc.editor.TestSupport.click;
import static daoc.editor.TestSupport.find;
import static daoc.editor.TestSupport.ofClass;
import static daoc.editor.TestSupport.onEdt;
import static daoc.editor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import daoc.editor.Messages;
import daoc.editor.TestSupport;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ButtondefNode;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.LabeldefNode;
import daoc.editor.model.nodes.ListboxtemplateNode;
import daoc.editor.model.nodes.TabsdefNode;
import daoc.editor.model.nodes.TextureNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.properties.StringintProperty;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.actions.PropertiesAction;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.editors.TooltipEditor;
import daoc.editor.ui.panels.WindowPanel;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Editing the properties of windows, controls, templates and assets through PropertiesAction and
 * EditDialog, one test per way the editors take a value: typed fields, browser dialogs, list
 * editors (tabs) and the list box header.
 */
public class PropertiesEditTest {

    static {
        new File("settings.ini").delete();
        new File("bounds.dat").delete();
    }

    /**
     * Buttons are found by their text, so the translated OK label is resolved once here.
     */
    private static final String OK = Messages.getString("EditDialog.OK");

    @BeforeClass
    public static void load() throws Exception {
        TestSupport.loadGameProject();
        // The asset list panel re-keys renamed textures in the texture manager.
        onEdt(() -> new MainFrame(null));
    }

    @Test(timeout = 60000)
    public void windowFieldsChangeTheNodeAndPreviewOnOkAndNothingOnCancel() throws Exception {
        WindowtemplateNode win = UIModel.getWindowManager().find("stats");
        WindowPanel panel = UIModel.getWindowManager().find(win);
        // The preview is loaded before editing so that panel.getWidth can show the change after
        // OK.
        onEdt(panel::load);

        // Cancel must drop the typed 999, leaving the width read from the file, 224.
        edit(win, ed -> onEdt(() -> field(ed, "Width").setText("999")),
                Messages.getString("EditDialog.Cancel"));
        assertEquals(224, win.getWidth());

        edit(win, ed -> onEdt(() -> {
            field(ed, "Width").setText("300");
            find(editor(ed, "WindowtemplateNode.CloseButton"), JCheckBox.class, c -> true).setSelected(false);
            // The resize offset editor has two text fields: the first takes X, and the other one,
            // found by excluding the first, takes Y.
            JTextField x = field(ed, "WindowtemplateNode.ResizeOffset");
            x.setText("5");
            find(editor(ed, "WindowtemplateNode.ResizeOffset"), JTextField.class, f -> f != x).setText("6");
        }), OK);
        assertEquals(300, win.getWidth());
        assertFalse(win.hasCloseButton());
        assertEquals(5, win.getResizeOffX());
        assertEquals(6, win.getResizeOffY());
        assertEquals(300, panel.getWidth());
    }

    @Test(timeout = 60000)
    public void labelTakesAlignmentFontColourAndTooltip() throws Exception {
        WindowtemplateNode win = UIModel.getWindowManager().find("login");
        WindowPanel panel = UIModel.getWindowManager().find(win);
        onEdt(panel::load);
        // panel.find looks up a control of the loaded preview by its id.
        LabeldefNode label = (LabeldefNode) panel.find("5");

        edit(label, ed -> {
            onEdt(() -> {
                find(editor(ed, "Alignment"), JCheckBox.class, c -> c.getText()
                        .equals(Messages.getString("AlignEditor.CenterHorizontally"))).setSelected(true);
                combo(ed, "FontName").setSelectedItem("arial14");
                // The colour editor's text field takes the alpha: 128 here, which ends up with the
                // chooser's RGB as (10, 20, 30, 128).
                field(ed, "Color").setText("128");
                // The tooltip editor is found by its type rather than by its label; its combo
                // takes tooltip id 42.
                find(find(ed, TooltipEditor.class, x -> true), JComboBox.class, c -> true).setSelectedItem("42");
            });
            // The colour button opens a colour chooser whose choice the editor keeps.
            browse(ed, "Color", w -> find(w, JColorChooser.class, c -> true) != null, w -> {
                find(w, JColorChooser.class, c -> true).setColor(new Color(10, 20, 30));
                // The colour chooser's OK text comes from UIManager, because that dialog uses the
                // look and feel's label, not the program's messages.
                click(UIManager.getString("ColorChooser.okText")).accept(w);
            });
        }, OK);
        assertTrue(label.getAlignment().isCenterHorizontally());
        assertEquals("arial14", label.getFontName());
        assertEquals(new Color(10, 20, 30, 128), label.getColor());
        assertTrue(xml(label).contains("<ToolTipID>42</ToolTipID>"));
        // Centred in the 256 wide window: 128 - 64 / 2.
        assertEquals(96, panel.getControls()[controlIndex(win, label)].getX());
    }

    @Test(timeout = 60000)
    public void browserDialogsFillTheirFieldsAndCancelKeepsThem() throws Exception {
        WindowtemplateNode win = UIModel.getWindowManager().find("login");
        WindowPanel panel = UIModel.getWindowManager().find(win);
        onEdt(panel::load);
        ButtondefNode button = (ButtondefNode) panel.find("10");
        // event is a one-slot array so the lambda, which runs on the event thread, can hand back
        // the chosen event name.
        String[] event = new String[1];

        edit(button, ed -> {
            browse(ed, "Template", ofClass(TemplateBrowser.class), w -> {
                find(w, JList.class, l -> true).setSelectedValue("small_button", false);
                click(Messages.getString("TemplateBrowser.OK")).accept(w);
            });
            // The adapter browser's combo chooses the adapter type, and secondList then gives the
            // names of that type.
            browse(ed, "Adapter", ofClass(AdapterBrowser.class), w -> {
                find(w, JComboBox.class, c -> true).setSelectedItem(Messages.getString("AdapterManager.Text"));
                secondList(w).setSelectedValue("target_name", false);
                click(Messages.getString("AdapterBrowser.OK")).accept(w);
            });
            browse(ed, "OnClickEvent", ofClass(EventBrowser.class), w -> {
                JList<?> events = secondList(w);
                // Index 1 picks the second event of the listed group; its name is kept for the XML
                // check instead of being fixed here.
                events.setSelectedIndex(1);
                event[0] = (String) events.getSelectedValue();
                click(Messages.getString("EventBrowser.OK")).accept(w);
            });
            // Cancel in the second event browser leaves OnShiftClickEvent unset, so it is not
            // written at all.
            browse(ed, "OnShiftClickEvent", ofClass(EventBrowser.class),
                    click(Messages.getString("EventBrowser.Cancel")));
        }, OK);
        assertEquals("small_button", button.getTemplateName());
        String out = xml(button);
        assertTrue(out.contains("<Adapter>target_name</Adapter>"));
        assertTrue(out, out.contains("<OnClickEvent>" + event[0] + "</OnClickEvent>"));
        assertFalse(out.contains("OnShiftClickEvent"));
        // The preview button takes the size of the new template.
        assertEquals(28, panel.getControls()[controlIndex(win, button)].getWidth());
    }

    @Test(timeout = 60000)
    public void assetFileComesFromTheResourceBrowser() throws Exception {
        // The texture node is reached through the texture manager's entry for buttons.
        TextureNode tex = (TextureNode) UIModel.getTextureManager().get("buttons").getNode();
        edit(tex, ed -> {
            onEdt(() -> field(ed, "AssetNode.Name").setText("buttons2"));
            browse(ed, "AssetNode.File", ofClass(ResourceBrowser.class), w -> {
                JList<?> files = find(w, JList.class, l -> true);
                // Entries are matched by toString; if none matches, nothing is selected and the
                // filename assertion fails.
                for (int i = 0; i < files.getModel().getSize(); i++)
                    if (files.getModel().getElementAt(i).toString().equals("atlantis/frame.tga"))
                        files.setSelectedIndex(i);
                click(Messages.getString("ResourceBrowser.OK")).accept(w);
            });
        }, OK);
        assertEquals("atlantis/frame.tga", tex.getFilename());
        // The rename to buttons2 must also re-key the texture manager, so the new name can be
        // looked up.
        assertNotNull(UIModel.getTextureManager().get("buttons2"));
    }

    @Test(timeout = 60000)
    public void tabEditorsStoreTabsSortedByIdAndControlsInListOrder() throws Exception {
        WindowtemplateNode win = UIModel.getWindowManager().find("chat");
        AtomicReference<ElementNode> made = new AtomicReference<>();
        // NodeInfo.newNode creates a fresh Tabs node under the chat window on the event thread;
        // the reference hands it back to the test thread.
        onEdt(() -> made.set(new NodeInfo("Tabs", TabsdefNode.class).newNode(win)));
        TabsdefNode tabs = (TabsdefNode) made.get();
        edit(tabs, ed -> onEdt(() -> {
            Editor t = editor(ed, "Tabs");
            // Two new clicks add two tabs; the first is then given the name First and id 5, and
            // edit stores it.
            button(t, "new").doClick();
            button(t, "new").doClick();
            find(t, JList.class, l -> true).setSelectedIndex(0);
            JTextField name = find(t, JTextField.class, f -> true);
            name.setText("First");
            // The tab editor's second text field holds the id.
            find(t, JTextField.class, f -> f != name).setText("5");
            button(t, "edit").doClick();
            // In the TabControl editor the first field goes to int1 and the other to int2, as the
            // assertions below read them: 2 and 9.
            Editor c = editor(ed, "TabControl");
            button(c, "new").doClick();
            find(c, JList.class, l -> true).setSelectedIndex(0);
            JTextField id = find(c, JTextField.class, f -> true);
            id.setText("2");
            find(c, JTextField.class, f -> f != id).setText("9");
            button(c, "edit").doClick();
        }), OK);
        StringintProperty[] t = tabs.getTabs();
        assertEquals(2, t.length);
        // Tabs come back sorted by id, so the untouched tab, read back with id 2, comes before
        // First with id 5.
        assertEquals(2, t[0].getTabId());
        assertEquals("First", t[1].getTabName());
        assertEquals(5, t[1].getTabId());
        StringintProperty[] c = tabs.getTabControls();
        assertEquals(1, c.length);
        assertEquals(2, c[0].getInt1());
        assertEquals(9, c[0].getInt2());
    }

    @Test(timeout = 60000)
    public void listBoxHeaderTakesTheTypedTemplateNameAndColumn() throws Exception {
        // The list box template is parsed from inline XML with one header column, so the header
        // editor starts with col_a in column 1.
        ListboxtemplateNode list = new ListboxtemplateNode(UIParser.loadElement("<x><ListBoxTemplate>"
                + "<Name>hdr_list</Name><HeaderHorizResizeTemplate>h</HeaderHorizResizeTemplate>"
                + "<HeaderControl><Column>1</Column><TemplateName>col_a</TemplateName></HeaderControl>"
                + "</ListBoxTemplate></x>"));
        onEdt(() -> {
            // The node is added to styles.xml and initialised on the event thread before its
            // properties are opened.
            UIModel.getRoot().findIncludeFile("styles.xml").add(list);
            list.init();
        });

        edit(list, ed -> onEdt(() -> {
            Editor header = editor(ed, "Listboxheader");
            JComboBox<?> box = find(header, JComboBox.class, c -> true);
            // The combo is editable, so typing goes through its editor component rather than
            // setSelectedItem.
            JTextField typed = (JTextField) box.getEditor().getEditorComponent();
            // The combo text of a name that is no template turns red.
            typed.setText("col_b");
            assertEquals(Color.RED, typed.getForeground());
            // Selecting the typed text commits it as the combo value that OK stores.
            box.setSelectedItem("col_b");
            // The column field is the text field directly inside the header editor, which excludes
            // the combo's own editor field.
            find(header, JTextField.class, f -> f.getParent() == header).setText("2");
        }), OK);
        assertEquals("col_b", list.getHeaderControl()[0].getStr1());
        assertEquals(2, list.getHeaderControl()[0].getInt1());
    }

    /** Opens the properties of the node, fills the dialog and presses the button. */
    private static void edit(ElementNode node, Consumer<Window> fill, String button) throws Exception {
        // start returns at once, while the action holds the event thread in the EditDialog that
        // waitFor then finds.
        CountDownLatch t = start(new PropertiesAction(node));
        Window ed = waitFor(ofClass(EditDialog.class));
        fill.accept(ed);
        // The click is queued with invokeLater so this thread can go on to finish(t) and wait for
        // the action to return.
        SwingUtilities.invokeLater(() -> click(button).accept(ed));
        finish(t);
    }

    /** Presses the browse button of the editor and handles the dialog it opens. */
    private static void browse(Window ed, String key, Predicate<Window> dialog, Consumer<Window> choose) {
        Editor e = editor(ed, key);
        // Editors with a "..." button use it; otherwise the editor's first button opens the
        // browser.
        JButton dots = find(e, JButton.class, b -> "...".equals(b.getText()));
        JButton go = dots != null ? dots : find(e, JButton.class, b -> true);
        // The click is queued rather than run here because the browser dialog it opens would block
        // the caller until it closes.
        SwingUtilities.invokeLater(go::doClick);
        Window w = waitFor(dialog);
        // choose runs on the event thread and must close the dialog, or the queued click never
        // returns.
        onEdt(() -> choose.accept(w));
    }

    /** The browsers list the groups first and the names to pick second. */
    private static JList<?> secondList(Window w) {
        // The first JList found is the groups list; the second is the first one that is not it.
        JList<?> groups = find(w, JList.class, l -> true);
        return find(w, JList.class, l -> l != groups);
    }

    /** Runs the action on the event thread, as a menu does; it returns once its dialogs close. */
    private static CountDownLatch start(PropertiesAction act) {
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                act.actionPerformed(null);
            } finally {
                done.countDown();
            }
        });
        return done;
    }

    private static void finish(CountDownLatch done) throws InterruptedException {
        // If the action has not returned within 20 seconds, await gives false and the test fails.
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private static Editor editor(Window w, String key) {
        // Editors are matched by their label, the translated text of the key, so keys must be the
        // ones the dialog uses.
        String label = Messages.getString(key);
        return find(w, Editor.class, x -> label.equals(x.getLabel()));
    }

    private static JTextField field(Window w, String key) {
        return find(editor(w, key), JTextField.class, f -> true);
    }

    private static JComboBox<?> combo(Window w, String key) {
        return find(editor(w, key), JComboBox.class, c -> true);
    }

    private static JButton button(Editor e, String text) {
        return find(e, JButton.class, b -> text.equals(b.getText()));
    }

    /** Index of the control among the window's controls, as the preview holds them. */
    private static int controlIndex(WindowtemplateNode win, ControlNode node) {
        int n = 0;
        // Counts the ControlNode children before node: children [texture, control A, label B] give
        // index 1 for B. node must be a child of win, or the loop never meets it.
        for (int i = 0; win.getChildAt(i) != node; i++)
            if (win.getChildAt(i) instanceof ControlNode)
                n++;
        return n;
    }

    private static String xml(ElementNode node) throws Exception {
        StringWriter w = new StringWriter();
        // Writing at indent 0 into a string lets tests check the node's serialised elements.
        node.writeXML(w, 0);
        return w.toString();
    }
}
