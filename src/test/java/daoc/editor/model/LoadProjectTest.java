/*
 * Checks Main.load against the stub game project. A file in the project directory replaces the
 * game's copy of the same include, the remaining includes come from the game and are flagged as
 * default, and the textures, canvas and fonts they declare must load. A second test breaks an
 * include and follows the path from the logged parse error to the prompt and the log dialog that
 * show it.
 */
package daoc.editor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestSupport;
import daoc.editor.image.Font;
import daoc.editor.image.Texture;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.RootNode;
import daoc.editor.ui.dialogs.LogDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

public class LoadProjectTest {

    @Test
    public void loadTakesCustomCopiesFirstAndTheGameFilesForTheRest() throws Exception {
        String dir = TestSupport.loadGameProject();
        Path stock = Paths.get(UIModel.getSettings().getGameDir(), "atlantis");
        // The custom chat_window.xml renames its window, so the asserts can tell which copy was
        // loaded.
        Files.writeString(Paths.get(dir, "chat_window.xml"), Files.readString(stock.resolve("chat_window.xml"))
                .replace("<Name>chat</Name>", "<Name>mychat</Name>"));
        Main.load(new JFrame(), true, false);

        assertEquals(0, Log.getErrors());
        WindowManager wm = UIModel.getWindowManager();
        // Three windows: the custom chat and the game's other two, one of them login.
        assertEquals(3, wm.getNodes().size());
        assertNotNull(wm.find("mychat"));
        assertNull(wm.find("chat"));
        assertNotNull(wm.find("login"));
        RootNode root = UIModel.getRoot();
        assertFalse(root.findIncludeFile("chat_window.xml").isDefault());
        IncludeNode login = root.findIncludeFile("login_window.xml");
        assertTrue(login.isDefault());
        // Default includes are labelled with the suffix from IncludeNode.Default.
        assertTrue(login.toString().endsWith(Messages.getString("IncludeNode.Default")));
        assertNotNull(UIModel.getTemplateManager().get(FullresizeimagetemplateNode.class, "window_bg"));

        Texture tga = UIModel.getTextureManager().get("frame");
        Texture dds = UIModel.getTextureManager().get("BUTTONS");
        // frame is a TGA texture and BUTTONS a DDS one, so both texture readers are exercised.
        assertEquals(128, tga.getImage().getWidth());
        assertNotNull(dds.getImage());
        assertNotNull(UIModel.getCanvasManager().get("logo").getImage());
        Font font = UIModel.getFontManager().get("arial9");
        assertTrue(font.getHeight() > 0);
        // Widths grow with the text, which shows that glyph widths were read from the font's page.
        assertTrue(font.getWidth("AB") > font.getWidth("A"));
        assertTrue(font.getWidth("A") > 0);
    }

    @Test(timeout = 60000)
    public void brokenIncludeLogsItsParseErrorAndCheckLogOffersTheLog() throws Exception {
        String dir = TestSupport.loadGameProject();
        // The unclosed ButtonTemplate makes styles.xml malformed XML.
        Files.writeString(Paths.get(dir, "styles.xml"), "<Root_Element><ButtonTemplate></Root_Element>");
        JFrame frame = new JFrame();
        frame.setSize(800, 600);
        AtomicReference<String> shown = new AtomicReference<>("");
        // Both handlers are armed before load because the prompt and the log dialog open during
        // it: YES on the prompt opens the LogDialog, whose third table column is read row by row
        // before the dialog is closed.
        TestSupport.whenShown(TestSupport.optionPane(Messages.getString("Main.ViewLogPrompt")),
                TestSupport.answer(JOptionPane.YES_OPTION));
        TestSupport.whenShown(TestSupport.ofClass(LogDialog.class), w -> {
            JTable t = TestSupport.find(w, JTable.class, c -> true);
            StringBuilder b = new StringBuilder();
            for (int r = 0; r < t.getRowCount(); r++)
                b.append(t.getValueAt(r, 2)).append('\n');
            shown.set(b.toString());
            TestSupport.click(Messages.getString("LogDialog.Close")).accept(w);
        });
        Main.load(frame, true, true);

        assertEquals(1, Log.getErrors());
        // The logged message follows the file name with a closing quote.
        assertTrue(shown.get(), shown.get().contains(Messages.getString("IncludeNode.ParsingErrorInFile") + "styles.xml\""));
        // the broken copy gives way to the game's own styles
        assertNotNull(UIModel.getTemplateManager().get(FullresizeimagetemplateNode.class, "window_bg"));
    }
}
