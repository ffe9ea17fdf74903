/*
 * Checks the model's loading rules: when an include falls back to the game's copy, what is logged
 * when it cannot, how element names map to node classes, and how WindowTemplate and other controls
 * read their values and write them back. Several tests round-trip through writeXML, so whatever a
 * node writes must parse back to the same values. count tallies log entries by type and message
 * text, so a test can check each message on its own.
 */
package daoc.editor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import daoc.editor.Log;
import daoc.editor.LogEntry;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestSupport;
import daoc.editor.UIParser;
import daoc.editor.model.nodes.ButtondefNode;
import daoc.editor.model.nodes.ComboboxdefNode;
import daoc.editor.model.nodes.CommentNode;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.HorizontalresizeimagebuttondefNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.LabeldefNode;
import daoc.editor.model.nodes.TtffontNode;
import daoc.editor.model.nodes.WindowtemplateNode;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFrame;

import org.junit.Test;
import org.w3c.dom.Element;

public class ModelRulesTest {

    private static int count(int type, String text) {
        int n = 0;
        for (LogEntry e : Log.getEntries())
            if (e.type == type && e.message.contains(text))
                n++;
        return n;
    }

    @Test
    public void includesFallBackToTheGameCopyOnlyWhenAskedAndReportWhyTheyCouldNot() throws Exception {
        // Setup: the project keeps an intact chat_window.xml and a broken styles.xml, while the
        // game directory gets a broken stats_window.xml and loses login_window.xml.
        String dir = TestSupport.loadGameProject();
        Path atlantis = Paths.get(UIModel.getSettings().getGameDir(), "atlantis");
        String broken = "<Root_Element><Texture></Root_Element>";
        Files.copy(atlantis.resolve("chat_window.xml"), Paths.get(dir, "chat_window.xml"));
        Files.writeString(Paths.get(dir, "styles.xml"), broken);
        Files.writeString(atlantis.resolve("stats_window.xml"), broken);
        Files.delete(atlantis.resolve("login_window.xml"));
        String parseError = Messages.getString("IncludeNode.ParsingErrorInFile");

        // With fallback allowed, the broken project styles.xml gives way to the game's copy, which
        // marks the include default and gives it children; the parse error is still logged.
        Main.load(new JFrame(), true, false);
        IncludeNode styles = UIModel.getRoot().findIncludeFile("styles.xml");
        assertTrue(styles.isDefault());
        assertTrue(styles.getChildCount() > 0);
        assertEquals(1, count(LogEntry.MSG_ERROR, parseError + "styles.xml"));
        // a broken game copy is a parse error, not a missing file
        assertEquals(1, count(LogEntry.MSG_ERROR, parseError + "stats_window.xml"));
        assertEquals(1, count(LogEntry.MSG_WARN,
                Messages.getString("IncludeNode.UnableToLocateIncludeFile") + "login_window.xml"));
        // Two errors in all, for the project styles.xml and the game's stats_window.xml; the
        // deleted login file counts only as a warning.
        assertEquals(2, Log.getErrors());

        // With fallback off, assets.xml stays an empty default include, no textures load and only
        // the project's chat window exists.
        Main.load(new JFrame(), false, false);
        IncludeNode assets = UIModel.getRoot().findIncludeFile("assets.xml");
        assertTrue(assets.isDefault());
        assertEquals(0, assets.getChildCount());
        assertTrue(UIModel.getTextureManager().isEmpty());
        IncludeNode chat = UIModel.getRoot().findIncludeFile("chat_window.xml");
        assertFalse(chat.isDefault());
        assertEquals(1, UIModel.getWindowManager().getNodes().size());
    }

    @Test
    public void elementNamesMapToNodeClassesIgnoringCase() throws Exception {
        ElementNode font = UIParser.loadNode(UIParser.loadElement(
                "<x><TTFFont><Name>t</Name><File>t.ttf</File><Height>12</Height></TTFFont></x>"));
        // The class comes from the tag name, and the node parses its own fields such as Height.
        assertEquals(TtffontNode.class, font.getClass());
        assertEquals(12, ((TtffontNode) font).getHeight());
        // Mixed case still maps to the same class.
        assertEquals(LabeldefNode.class, UIParser.loadNode(UIParser.loadElement("<x><lAbElDeF/></x>")).getClass());
        // Clearing the log lets count see only the error from the next call.
        Log.clear();
        // An unknown tag gives null and one error naming the tag in angle brackets.
        assertNull(UIParser.loadNode(UIParser.loadElement("<x><Bogus/></x>")));
        assertEquals(1, count(LogEntry.MSG_ERROR, "<Bogus>"));
    }

    private static WindowtemplateNode window(String xml) throws Exception {
        return (WindowtemplateNode) TestSupport.node(xml);
    }

    /**
     * Used on both the parsed and the rewritten window, so every value here must survive writing
     * and parsing again.
     */
    private static void assertWindow(WindowtemplateNode w) {
        assertEquals("w1", w.getName());
        assertEquals(300, w.getWidth());
        assertEquals(120, w.getHeight());
        assertTrue(w.hasCloseButton());
        assertFalse(w.hasMoveButton());
        assertTrue(w.hasTopRightResize());
        assertFalse(w.hasBotRightResize());
        assertTrue(w.hasBotLeftResize());
        assertEquals(3, w.getResizeOffX());
        assertEquals(4, w.getResizeOffY());
        assertEquals(3, w.getChildCount());
        assertEquals(" a note ", ((CommentNode) w.getChildAt(0)).getValue());
        assertEquals("hi", ((LabeldefNode) w.getChildAt(1)).getData());
        assertEquals("8", ((ButtondefNode) w.getChildAt(2)).getId());
    }

    @Test
    public void windowTemplateReadsAndWritesItsPropertiesAndControls() throws Exception {
        // Width comes after the controls and a Bogus element sits among them: the asserts expect
        // Width to be read, Bogus to leave no child, and the comment starting with @@ to be left
        // out of the three children.
        WindowtemplateNode w = window("<WindowTemplate><Name>w1</Name><Height>120</Height>"
                + "<CloseButton>true</CloseButton><MoveButton>false</MoveButton><ResizeTopRight>true</ResizeTopRight>"
                + "<ResizeBottomLeft>true</ResizeBottomLeft><!-- a note --><!-- @@ tag -->"
                + "<LabelDef><ControlId>7</ControlId><Data>hi</Data></LabelDef><Width>300</Width><Bogus/>"
                + "<ButtonDef><ControlId>8</ControlId></ButtonDef><ResizeOffset><X>3</X><Y>4</Y></ResizeOffset>"
                + "</WindowTemplate>");
        assertWindow(w);
        StringWriter out = new StringWriter();
        w.writeXML(out, 0);
        // The written XML must reload to the same window.
        assertWindow(window(out.toString()));

        WindowtemplateNode bare = window("<WindowTemplate><Name>e</Name></WindowTemplate>");
        // Without its elements, a window defaults to 150x100, with the checked flags off and no
        // children.
        assertEquals(150, bare.getWidth());
        assertEquals(100, bare.getHeight());
        assertFalse(bare.hasCloseButton() || bare.hasBotLeftResize());
        assertEquals(0, bare.getChildCount());
    }

    @Test
    public void tabsControlWritesItsClickEventInsideItsElement() throws Exception {
        ElementNode tabs = TestSupport.node("<TabsDef><ControlId>9</ControlId><OnClickEvent>ev</OnClickEvent></TabsDef>");
        StringWriter out = new StringWriter();
        tabs.writeXML(out, 0);
        // Wrapping the output in x lets it parse as a document, and the event must come back as a
        // child of the written TabsDef element.
        Element event = UIParser.getChild(UIParser.loadElement("<x>" + out + "</x>"), "OnClickEvent");
        assertNotNull(out.toString(), event);
        assertEquals("ev", UIParser.getCharData(event));
    }

    @Test
    public void valuesAreReadPastACommentOrTheIndentationBeforeThem() throws Exception {
        // Values may follow a comment, and whitespace and a comment before a CDATA section are
        // skipped.
        WindowtemplateNode w = window("<WindowTemplate><Name><!-- n -->w1</Name>"
                + "<Height>\n  <!-- rows -->\n  <![CDATA[120]]>\n</Height><CloseButton><!-- c -->true</CloseButton>"
                + "<LabelDef><ControlId>7</ControlId><Data>\n  <![CDATA[hi]]>\n</Data></LabelDef></WindowTemplate>");
        assertEquals("w1", w.getName());
        assertEquals(120, w.getHeight());
        assertTrue(w.hasCloseButton());
        assertEquals("hi", ((LabeldefNode) w.getChildAt(0)).getData());

        TestSupport.loadGameProject();
        Path root = Paths.get(UIModel.getSettings().getGameDir(), "uimain.xml");
        // A comment now comes before the include's file name in uimain.xml, and the include must
        // still resolve by that name.
        Files.writeString(root, Files.readString(root).replace("<Include>styles.xml", "<Include><!-- frames -->styles.xml"));
        Main.load(new JFrame(), true, false);
        assertNotNull(UIModel.getRoot().findIncludeFile("styles.xml"));
    }

    /** Loads the control from its element, writes it and loads what was written. */
    private static ElementNode writtenAndReloaded(String xml) throws Exception {
        StringWriter out = new StringWriter();
        TestSupport.node(xml).writeXML(out, 0);
        return TestSupport.node(out.toString());
    }

    @Test
    public void controlsWriteBackTheFieldsTheyLoaded() throws Exception {
        // The combo box's change event and adapter name must survive the round trip.
        ComboboxdefNode combo = (ComboboxdefNode) writtenAndReloaded("<ComboBoxDef><ControlId>3</ControlId>"
                + "<TemplateName>t</TemplateName><OnChangeEvent>ev</OnChangeEvent><AdapterName>servers</AdapterName>"
                + "</ComboBoxDef>");
        assertEquals("ev", combo.getOnChangeEvent());
        assertEquals("servers", combo.getAdapterName());

        HorizontalresizeimagebuttondefNode button = (HorizontalresizeimagebuttondefNode) writtenAndReloaded(
                "<HorizontalResizeImageButtonDef><ControlId>4</ControlId>"
                + "<LabelAlignment><OffsetRight>true</OffsetRight></LabelAlignment></HorizontalResizeImageButtonDef>");
        // The nested LabelAlignment flags survive as well: OffsetRight stays set and TopLeft stays
        // off.
        assertTrue(button.getLabelAlignment().isOffsetRight());
        assertFalse(button.getLabelAlignment().isTopLeft());
    }
}
