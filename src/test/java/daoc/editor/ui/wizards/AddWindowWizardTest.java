/*
 * Drives the add-window wizard through its Swing dialog on a loaded game project, then checks the
 * window XML, the assets.xml include and the window model it leaves behind. The helpers find
 * buttons by their label and collect lists and text fields in component order, so the tests reach
 * each field by its index. Both tests share the project loaded once for the class and the static
 * window manager.
 */
package daoc.editor.ui.wizards;

import static daoc.editor.TestSupport.all;
import static daoc.editor.TestSupport.waitUntil;
import static daoc.editor.TestSupport.find;
import static daoc.editor.TestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestSupport;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.FullresizeimagedefNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.actions.AddWindowAction;
import daoc.editor.ui.actions.RemoveWindowAction;
import daoc.editor.ui.wizards.addwindow.AddWindowWizard;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Add window wizard as the window list's add button runs it, and Remove window.
 */
public class AddWindowWizardTest {

    static {
        // Deleting these before the class loads keeps any settings.ini or bounds.dat in the
        // working directory out of the run.
        new File("settings.ini").delete();
        new File("bounds.dat").delete();
    }

    /**
     * Directory of the loaded project; the written window XML and assets.xml are read from here.
     */
    private static String dir;

    @BeforeClass
    public static void load() throws Exception {
        dir = TestSupport.loadGameProject();
    }

    /**
     * The timeout fails the test instead of hanging if a modal dialog never closes.
     */
    @Test(timeout = 60000)
    public void wizardWritesAnIncludedWindowAndRemoveDeletesIt() throws Exception {
        Window w = start();
        onEdt(() -> lists(w).get(0).setSelectedValue("custom1_window", false));
        press(w, Messages.getString("WizardDialog.Next"));
        onEdt(() -> {
            // The first field takes the width, as the <Width>200</Width> check below confirms.
            fields(w).get(0).setText("200");
            fields(w).get(1).setText("120");
            lists(w).get(0).setSelectedValue("window_bg", false);
        });
        press(w, Messages.getString("WizardDialog.Finish"));
        // Finish hides the dialog, so the files are read only after that.
        waitUntil(() -> !w.isShowing());

        File file = new File(dir, "custom1_window.xml");
        assertTrue(file.isFile());
        String xml = Files.readString(file.toPath());
        assertTrue(xml, xml.contains("<Name>custom1_window</Name>"));
        assertTrue(xml, xml.contains("<Width>200</Width>"));
        assertTrue(xml, xml.contains("<TemplateName>window_bg</TemplateName>"));
        String assets = Files.readString(new File(dir, "assets.xml").toPath());
        assertTrue(assets, assets.contains("<Include>custom1_window.xml</Include>"));
        WindowtemplateNode win = UIModel.getWindowManager().find("custom1_window");
        assertNotNull(win);
        assertEquals(200, win.getWidth());
        assertTrue(win.getChildAt(0) instanceof FullresizeimagedefNode);
        // The project's 3 windows plus the new one; removing it below brings the count back to 3.
        assertEquals(4, UIModel.getWindowManager().getNodes().size());

        // the project as loaded again keeps the window
        Main.load(new JFrame(), true, false);
        win = UIModel.getWindowManager().find("custom1_window");
        assertNotNull(win);

        RemoveWindowAction remove = new RemoveWindowAction();
        remove.setNode(win);
        assertTrue(remove.isEnabled());
        // The Yes answer is registered before actionPerformed shows the confirm dialog that names
        // the file, so the dialog does not wait for a user.
        TestSupport.whenShown(TestSupport.optionPane("custom1_window.xml"), TestSupport.answer(JOptionPane.YES_OPTION));
        remove.actionPerformed(null);
        assertFalse(file.exists());
        assertNull(UIModel.getWindowManager().find("custom1_window"));
        assertEquals(3, UIModel.getWindowManager().getNodes().size());
        assets = Files.readString(new File(dir, "assets.xml").toPath());
        assertFalse(assets, assets.contains("custom1_window"));
    }

    @Test(timeout = 60000)
    public void invalidPageKeepsTheWizardOnItAndBackOrCancelCreateNothing() {
        // Counting first makes the final check independent of what the other test added or
        // removed.
        int windows = UIModel.getWindowManager().getNodes().size();
        Window w = start();
        JButton back = button(w, Messages.getString("WizardDialog.Back"));
        assertFalse(back.isEnabled());
        press(w, Messages.getString("WizardDialog.Next"));
        assertTrue(back.isEnabled());
        onEdt(() -> fields(w).get(0).setText("wide"));
        // invokeLater is used because the invalid-integer warning is modal, and a blocking click
        // on the event thread would not return before the test needs to answer it.
        SwingUtilities.invokeLater(() -> button(w, Messages.getString("WizardDialog.Finish")).doClick());
        Window warn = TestSupport.waitFor(TestSupport.optionPane(Messages.getString("IntegerEditor.MustContainAnInteger")));
        onEdt(() -> TestSupport.answer(JOptionPane.OK_OPTION).accept(warn));
        waitUntil(() -> !warn.isShowing());
        assertTrue(w.isShowing());
        // A Finish button that is still present shows the wizard stayed on the second page.
        assertNotNull(button(w, Messages.getString("WizardDialog.Finish")));

        press(w, Messages.getString("WizardDialog.Back"));
        assertFalse(back.isEnabled());
        assertNotNull(button(w, Messages.getString("WizardDialog.Next")));
        // The first page has exactly one list, the one the name is picked from.
        assertEquals(1, lists(w).size());
        press(w, Messages.getString("WizardDialog.Cancel"));
        waitUntil(() -> !w.isShowing());
        assertEquals(windows, UIModel.getWindowManager().getNodes().size());
        assertFalse(new File(dir, "custom0_window.xml").exists());
    }

    /** Runs the add action, which shows the modal wizard, and waits for it. */
    private static Window start() {
        // The action runs later on the event thread because the modal wizard would block the test
        // thread.
        SwingUtilities.invokeLater(() -> new AddWindowAction().actionPerformed(null));
        return TestSupport.waitFor(TestSupport.ofClass(AddWindowWizard.class));
    }

    private static JButton button(Window w, String text) {
        return find(w, JButton.class, b -> text.equals(b.getText()));
    }

    private static void press(Window w, String text) {
        onEdt(() -> button(w, text).doClick());
    }

    /**
     * all returns raw JLists, and the tests assume they hold String items.
     */
    @SuppressWarnings("unchecked")
    private static List<JList<String>> lists(Window w) {
        List<JList<String>> l = new ArrayList<>();
        for (Object o : all(w, JList.class))
            l.add((JList<String>) o);
        return l;
    }

    private static List<JTextField> fields(Window w) {
        return all(w, JTextField.class);
    }
}
