/*
 * Drives the add actions against a loaded project. Each action runs on the event thread through
 * start; the test thread waits for its select dialog and EditDialog, fills fields found by editor
 * label, presses a button, and finish waits for actionPerformed to return. After Cancel the
 * parent's child count must be unchanged; after OK the new node is the last child, holds the typed
 * values and is registered where the action puts it: the window panel, the template manager or the
 * texture manager. A field that fails its check shows an option pane and leaves the edit dialog
 * open for another try.
 */
package daoc.editor.ui.actions;

import static daoc.editor.TestSupport.click;
import static daoc.editor.TestSupport.find;
import static daoc.editor.TestSupport.ofClass;
import static daoc.editor.TestSupport.onEdt;
import static daoc.editor.TestSupport.optionPane;
import static daoc.editor.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import daoc.editor.Messages;
import daoc.editor.TestSupport;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ChatcontroltemplateNode;
import daoc.editor.model.nodes.CommentNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.LabeldefNode;
import daoc.editor.model.nodes.TextureNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.dialogs.EditDialog;
import daoc.editor.ui.dialogs.SelectAssetDialog;
import daoc.editor.ui.dialogs.SelectControlDialog;
import daoc.editor.ui.dialogs.SelectTemplateDialog;
import daoc.editor.ui.editors.Editor;
import daoc.editor.ui.panels.WindowPanel;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Adding controls, comments, templates and assets: the type picked in the select dialog, the
 * fields filled in the edit dialog, OK keeps the new node, Cancel removes it.
 */
public class AddActionsTest {

    static {
        // Starts from no saved settings or bounds.
        new File("settings.ini").delete();
        new File("bounds.dat").delete();
    }

    /**
     * The button texts are looked up once, for all the tests.
     */
    private static final String OK = Messages.getString("EditDialog.OK");
    private static final String CANCEL = Messages.getString("EditDialog.Cancel");

    @BeforeClass
    public static void load() throws Exception {
        TestSupport.loadGameProject();
        // The list panels register new templates and assets with their managers.
        onEdt(() -> new MainFrame(null));
    }

    @Test(timeout = 60000)
    public void addControlAddsThePickedTypeOnOkAndNothingOnCancel() throws Exception {
        // The login window's panel is loaded on the event thread, so its control count is known
        // before anything is added.
        WindowtemplateNode win = UIModel.getWindowManager().find("login");
        WindowPanel panel = UIModel.getWindowManager().find(win);
        onEdt(panel::load);
        int kids = win.getChildCount();
        int shown = panel.getControls().length;
        AddControlAction act = new AddControlAction();
        act.setNode(win);

        // Cancel after picking the label type must leave both the window's children and the
        // panel's controls as they were.
        add(act, SelectControlDialog.class, LabeldefNode.class, ed -> { }, CANCEL);
        assertEquals(kids, win.getChildCount());
        assertEquals(shown, panel.getControls().length);

        // A word in a number field shows that editor's message and keeps the dialog open.
        CountDownLatch t = start(act);
        pick(SelectControlDialog.class, LabeldefNode.class);
        Window ed = waitFor(ofClass(EditDialog.class));
        onEdt(() -> {
            text(ed, "ControlID", "77");
            text(ed, "Data", "Hello");
            text(ed, "Width", "wide");
        });
        SwingUtilities.invokeLater(() -> click(OK).accept(ed));
        // The message is the field's label followed by the integer editor's text.
        Window msg = waitFor(optionPane(Messages.getString("Width")
                + Messages.getString("IntegerEditor.MustContainAnInteger")));
        onEdt(() -> TestSupport.answer(JOptionPane.OK_OPTION).accept(msg));
        assertTrue(ed.isShowing());
        // While the dialog stays open, the new label is already the child at index kids, and its
        // width is still 128, not the rejected word.
        LabeldefNode node = (LabeldefNode) win.getChildAt(kids);
        assertEquals(128, node.getWidth());

        onEdt(() -> text(ed, "Width", "140"));
        SwingUtilities.invokeLater(() -> click(OK).accept(ed));
        finish(t);
        // After OK the panel gains one control at index shown, 140 wide, and finding id 77 returns
        // the new node.
        assertEquals(kids + 1, win.getChildCount());
        assertEquals("77", node.getId());
        assertEquals("Hello", node.getData());
        assertEquals(140, node.getWidth());
        assertEquals(shown + 1, panel.getControls().length);
        assertEquals(140, panel.getControls()[shown].getWidth());
        assertEquals(node, panel.find("77"));
    }

    @Test(timeout = 60000)
    public void addCommentAddsTheTypedTextOnOkOnly() throws Exception {
        WindowtemplateNode win = UIModel.getWindowManager().find("stats");
        int kids = win.getChildCount();
        AddCommentAction act = new AddCommentAction();
        act.setNode(win);

        // Comments need no type, so no select dialog is passed and the edit dialog opens at once.
        add(act, null, null, ed -> text(ed, "CommentText", "dropped"), CANCEL);
        assertEquals(kids, win.getChildCount());

        add(act, null, null, ed -> text(ed, "CommentText", "kept"), OK);
        assertEquals(kids + 1, win.getChildCount());
        // The added comment is the window's last child and holds the typed text.
        assertEquals("kept", ((CommentNode) win.getLastChild()).getValue());
    }

    @Test(timeout = 60000)
    public void addTemplateGoesIntoStylesAndTheTemplateList() throws Exception {
        // Templates are added to the styles.xml include.
        IncludeNode styles = UIModel.getRoot().findIncludeFile("styles.xml");
        int kids = styles.getChildCount();
        AddTemplateAction act = new AddTemplateAction(styles);

        // Cancel in the type list opens no edit dialog and adds nothing.
        CountDownLatch t = start(act);
        Window sel = waitFor(ofClass(SelectTemplateDialog.class));
        // The template list answers to the same Cancel text as the asset dialog.
        onEdt(() -> click(Messages.getString("SelectAssetDialog.Cancel")).accept(sel));
        finish(t);
        assertEquals(kids, styles.getChildCount());

        // Cancel after naming the template removes it again.
        add(act, SelectTemplateDialog.class, ChatcontroltemplateNode.class,
                ed -> text(ed, "Name", "gone_chat"), CANCEL);
        assertEquals(kids, styles.getChildCount());

        add(act, SelectTemplateDialog.class, ChatcontroltemplateNode.class,
                ed -> text(ed, "Name", "my_chat"), OK);
        assertEquals(kids + 1, styles.getChildCount());
        assertTrue(styles.getLastChild() instanceof ChatcontroltemplateNode);
        // After OK the template is found in the template manager by its class and name.
        assertNotNull(UIModel.getTemplateManager().get(ChatcontroltemplateNode.class, "my_chat"));
    }

    @Test(timeout = 60000)
    public void addAssetNeedsAFileAndGoesIntoAssetsAndTheTextures() throws Exception {
        IncludeNode assets = UIModel.getRoot().findIncludeFile("assets.xml");
        int kids = assets.getChildCount();
        AddAssetAction act = new AddAssetAction(assets);

        CountDownLatch t = start(act);
        pick(SelectAssetDialog.class, TextureNode.class);
        Window ed = waitFor(ofClass(EditDialog.class));
        // Only the name is filled, so OK must fail on the blank file field.
        onEdt(() -> text(ed, "AssetNode.Name", "extra"));
        SwingUtilities.invokeLater(() -> click(OK).accept(ed));
        Window msg = waitFor(optionPane(Messages.getString("AssetNode.File")
                + Messages.getString("GameFileEditor.CannotBeBlank")));
        onEdt(() -> TestSupport.answer(JOptionPane.OK_OPTION).accept(msg));
        assertTrue(ed.isShowing());

        onEdt(() -> text(ed, "AssetNode.File", "atlantis/frame.tga"));
        SwingUtilities.invokeLater(() -> click(OK).accept(ed));
        finish(t);
        assertEquals(kids + 1, assets.getChildCount());
        TextureNode node = (TextureNode) assets.getLastChild();
        // The file is stored as typed, and the texture manager knows the asset by its name.
        assertEquals("atlantis/frame.tga", node.getFilename());
        assertNotNull(UIModel.getTextureManager().get("extra"));
    }

    /** Runs the action, picks the type (when a select dialog class is given), fills, presses. */
    private static void add(Action act, Class<?> dialog, Class<?> type, Consumer<Window> fill,
            String button) throws Exception {
        // When dialog is null, type is never read.
        CountDownLatch t = start(act);
        if (dialog != null)
            pick(dialog, type);
        Window ed = waitFor(ofClass(EditDialog.class));
        onEdt(() -> fill.accept(ed));
        SwingUtilities.invokeLater(() -> click(button).accept(ed));
        finish(t);
    }

    /** Runs the action on the event thread, as a menu does; it returns once its dialogs close. */
    private static CountDownLatch start(Action act) {
        // The latch is counted down in finally, so finish also returns if the action throws; the
        // action gets a null event.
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
        // Fails if the action has not returned within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @SuppressWarnings("unchecked")
    private static void pick(Class<?> dialog, Class<?> type) {
        Window sel = waitFor(ofClass(dialog));
        onEdt(() -> {
            JList<NodeInfo> list = find(sel, JList.class, l -> true);
            for (int i = 0; i < list.getModel().getSize(); i++)
                if (list.getModel().getElementAt(i).getNodeClass() == type)
                    list.setSelectedIndex(i);
            click(Messages.getString("SelectAssetDialog.OK")).accept(sel);
        });
    }

    /** Types into the text field of the editor labelled with the message key. */
    private static void text(Window w, String key, String value) {
        String label = Messages.getString(key);
        // Takes the first editor whose label equals the message for the key, then the first text
        // field inside it.
        Editor e = find(w, Editor.class, x -> label.equals(x.getLabel()));
        find(e, JTextField.class, x -> true).setText(value);
    }
}
