/*
 * Tests saving in two ways. In the first test, settings for encoding, indent, blank lines and
 * tagline are applied, and a single edited control makes Save write only that window's include.
 * That include gets CRLF line ends, the tagline and both program tag lines in its header, and
 * three-space indentation; a reload then shows the edit kept, and Save As into another folder
 * moves the custom folder with the same text. The second test round-trips all five files in the
 * second encoding, keeping every text leaf and comment, including a non-ASCII, escaped label, and
 * expects a second save to give identical output. Helpers mark all includes changed and flatten
 * XML into path strings for comparison.
 */
package daoc.editor.ui.actions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import daoc.editor.Main;
import daoc.editor.TestSupport;
import daoc.editor.model.Settings;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.LabeldefNode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SaveTest {

    static {
        // Deleting the settings file and bounds.dat in a static block runs once when the class
        // loads, before any test, so values saved by an earlier run don't change the results.
        new File(Settings.FILENAME).delete();
        new File("bounds.dat").delete();
    }

    private static ControlNode firstControl(String window) {
        return (ControlNode) UIModel.getWindowManager().find(window).getNodeList(ControlNode.class).get(0);
    }

    /**
     * File.list returns names in no fixed order, so they are sorted before comparing with expected
     * arrays; for a path that is not a folder it returns null and the sort throws.
     */
    private static String[] files(String dir) {
        String[] names = new File(dir).list();
        Arrays.sort(names);
        return names;
    }

    @Test(timeout = 60000)
    public void saveWritesTheChangedIncludeInTheSettingsFormatAndSaveAsMovesTheProject() throws Exception {
        String dir = TestSupport.loadGameProject();
        Settings s = UIModel.getSettings();
        s.setProperty(Settings.SAVE_ENCODING, Settings.encodings[0]);
        s.setProperty(Settings.SAVE_INDENT, "3");
        s.setProperty(Settings.SAVE_SPACELINES, "1");
        s.setProperty(Settings.SAVE_TAGLINE, "my skin");
        // The save below is expected to use the four values, which is why they are set before
        // loadSettings runs.
        Main.loadSettings();
        ControlNode c = firstControl("chat");
        c.getLocation().setX(77);
        c.fireUpdatedEvent(c);
        assertTrue(UIModel.getInstance().hasChanged());

        new SaveAction().actionPerformed(null);

        assertFalse(UIModel.getInstance().hasChanged());
        // Only the changed include is written: the folder holds chat_window.xml alone, none of the
        // project's other includes.
        assertArrayEquals(new String[] {"chat_window.xml"}, files(dir));
        String text = Files.readString(Paths.get(dir, "chat_window.xml"));
        // Expected head: XML declaration, root element, the tagline as an @@ comment, the two
        // program tag lines, then the window at an indent of 3 with its Name at 6, blank lines
        // between blocks, and CRLF after every line.
        String head = "<?xml version=\"1.0\"?>\r\n<Root_Element ID=\"DAOCUi\">\r\n\r\n<!-- @@ my skin -->\r\n\r\n<!-- "
                + Main.TAG_LINE1 + " -->\r\n<!-- " + Main.TAG_LINE2 + " -->\r\n\r\n"
                + "   <WindowTemplate>\r\n      <Name>chat</Name>\r\n";
        assertTrue(text, text.startsWith(head));
        assertTrue(text, text.endsWith("\r\n   </WindowTemplate>\r\n\r\n</Root_Element>\r\n"));

        // Reloading from disk shows the X of 77 came back from the written file rather than from
        // the node still in memory.
        Main.load(new JFrame(), true, false);
        assertEquals(77, firstControl("chat").getX());

        // other is a sibling of the project folder, made canonical so the expected custom dir
        // string has no "..".
        File other = new File(dir, "../other").getCanonicalFile();
        other.mkdirs();
        TestSupport.whenShown(w -> TestSupport.find(w, JFileChooser.class, f -> true) != null, w -> {
            JFileChooser fc = TestSupport.find(w, JFileChooser.class, f -> true);
            fc.setSelectedFile(other);
            fc.approveSelection();
        });
        new SaveAsAction(new JFrame()).actionPerformed(null);
        // The custom dir is expected as the canonical path plus a trailing "/".
        assertEquals(other.getPath() + "/", Main.getCustomDir());
        assertEquals(text, Files.readString(other.toPath().resolve("chat_window.xml")));
        assertArrayEquals(new String[] {"chat_window.xml"}, files(other.getPath()));
    }

    /** Marks every include changed and saves; returns the written files by name. */
    private static Map<String, String> saveAll(String dir) throws Exception {
        // Firing an update on every include marks all of them changed, so SaveAction writes every
        // file and not only edited ones.
        for (Object inc : UIModel.getRoot().getNodeList(IncludeNode.class))
            ((IncludeNode) inc).fireUpdatedEvent((IncludeNode) inc);
        new SaveAction().actionPerformed(null);
        Map<String, String> m = new TreeMap<>();
        // ISO-8859-1 maps each byte to exactly one char, so the map compares the exact bytes
        // whatever encoding was saved.
        for (String f : files(dir))
            m.put(f, new String(Files.readAllBytes(Paths.get(dir, f)), StandardCharsets.ISO_8859_1));
        return m;
    }

    /** Every text leaf and comment of an XML file as path=text, in document order. */
    private static List<String> leaves(byte[] xml) throws Exception {
        List<String> out = new ArrayList<>();
        collect(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml))
                .getDocumentElement(), "", out);
        return out;
    }

    /**
     * Builds each element's path from its ancestors; an element with no child elements adds
     * path=text, and each comment adds path#comment. For example, <Root><A><B>x</B></A></Root>
     * gives "/Root/A/B=x".
     */
    private static void collect(Element e, String path, List<String> out) {
        path += "/" + e.getNodeName();
        boolean leaf = true;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                leaf = false;
                collect((Element) n, path, out);
            } else if (n.getNodeType() == Node.COMMENT_NODE && !n.getNodeValue().trim().startsWith("@@")) {
                out.add(path + "#" + n.getNodeValue());
            }
        }
        if (leaf)
            out.add(path + "=" + e.getTextContent());
    }

    @Test
    public void loadSaveLoadKeepsEveryPropertyControlAndComment() throws Exception {
        String dir = TestSupport.loadGameProject();
        // The second save encoding is chosen, and the chat source is written as ISO-8859-1 bytes
        // holding é and an escaped ampersand, so the comparison covers both.
        UIModel.getSettings().setProperty(Settings.SAVE_ENCODING, Settings.encodings[1]);
        Path stock = Paths.get(UIModel.getSettings().getGameDir(), "atlantis");
        byte[] chat = Files.readString(stock.resolve("chat_window.xml"))
                .replace("<Data>Chat</Data>", "<Data>Caf\u00e9 &amp; co</Data>").getBytes(StandardCharsets.ISO_8859_1);
        Files.write(Paths.get(dir, "chat_window.xml"), chat);
        Main.load(new JFrame(), true, false);

        Map<String, String> first = saveAll(dir);
        // After every include is saved the folder holds five files.
        assertEquals(5, first.size());
        for (String f : first.keySet()) {
            // chat_window.xml is compared with the edited bytes written above, every other file
            // with its source in the atlantis folder.
            byte[] source = f.equals("chat_window.xml") ? chat : Files.readAllBytes(stock.resolve(f));
            List<String> saved = leaves(Files.readAllBytes(Paths.get(dir, f)));
            // Removing each source leaf from the saved list checks containment with counts: every
            // leaf and comment of the source must appear in the saved file as often as in the
            // source, while extra saved leaves are allowed.
            for (String leaf : leaves(source))
                assertTrue(f + ": " + leaf, saved.remove(leaf));
        }

        Main.load(new JFrame(), true, false);
        LabeldefNode label = (LabeldefNode) UIModel.getWindowManager().find("chat").getNodeList(LabeldefNode.class).get(0);
        assertEquals("Caf\u00e9 & co", label.getData());
        // The second round trip must give exactly the strings of the first save.
        assertEquals(first, saveAll(dir));
    }
}
