/*
 * Checks the preview's rules on real project data. startProgram loads the game project and builds
 * a MainFrame on the event thread; tests then wrap named windows in WindowPanel objects and
 * exercise WindowStack ordering and picking, hit tests of controls and windows, moves clamped to
 * the preview, ListRootNode, and controls built from XML snippets through TestSupport.node.
 * Templates put into the shared template manager stay there for the tests that run later. Showing,
 * painting and moving run on the event thread, while bounds and order are asserted from the test
 * thread.
 */
package daoc.editor.ui;

import static daoc.editor.TestSupport.node;
import static org.junit.Assert.*;

import daoc.editor.TestSupport;
import daoc.editor.UIParser;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ControlNode;
import daoc.editor.model.nodes.LabeldefNode;
import daoc.editor.model.nodes.TemplateNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.controls.ControlHorizontalresizebuttondef;
import daoc.editor.ui.controls.ControlHorizontalresizeimagebuttondef;
import daoc.editor.ui.controls.ControlHorizontalsliderdef;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.controls.ControlVerticalsliderdef;
import daoc.editor.ui.panels.WindowPanel;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the preview and the lists rest on: window order, hit tests, moving, list roots. */
public class PreviewRulesTest {

    @BeforeClass
    public static void startProgram() throws Exception {
        // Starts from no saved settings or bounds.
        new File("settings.ini").delete();
        new File("bounds.dat").delete();
        TestSupport.loadGameProject();
        // The frame is built so that MainFrame.getPreview exists for the move test; it is not
        // shown here.
        TestSupport.onEdt(() -> new MainFrame(new ImageIcon("icons/icon16.gif").getImage()));
    }

    /** A loaded panel of the window, at (20,20) and hidden. */
    private static WindowPanel panel(String name) {
        // The panel is shown once on the event thread, which the helper relies on to load it, then
        // hidden, so each test decides which windows show.
        WindowPanel p = new WindowPanel(UIModel.getWindowManager().find(name));
        TestSupport.onEdt(() -> {
            p.setVisible(true);
            p.setVisible(false);
        });
        return p;
    }

    /**
     * Copies the stack's panels in their current order, front first, which is how the assertions
     * read it.
     */
    private static List<WindowPanel> order(WindowStack s) {
        List<WindowPanel> l = new ArrayList<>();
        Collections.addAll(l, s.getPanels());
        return l;
    }

    @Test
    public void selectPicksTheFrontmostShownWindowAndBringsItToTheFront() {
        // all at (20,20): chat 320x200, login 256x176, stats 224x144
        WindowPanel chat = panel("chat");
        WindowPanel login = panel("login");
        WindowPanel stats = panel("stats");
        login.setVisible(true);
        stats.setVisible(true);
        WindowStack s = new WindowStack();
        s.add(chat);
        s.add(login);
        s.add(stats);
        assertSame(login, s.select(30, 30)); // chat is in front but hidden
        // Picking moved login to the front and kept chat and stats in their order.
        assertEquals(List.of(login, chat, stats), order(s));
        s.moveToFront(stats);
        assertEquals(List.of(stats, login, chat), order(s));
        assertSame(stats, s.select(30, 30));
        // login covers x 20..275 and y 20..195, while stats ends at x 243 and y 163, so (260,180)
        // lies only in login, which comes to the front.
        assertSame(login, s.select(260, 180));
        assertEquals(List.of(login, stats, chat), order(s));
        assertNull(s.select(330, 215)); // only the hidden chat is there
        assertNull(s.select(276, 30)); // one past login's right edge
        // Misses leave the order as it was.
        assertEquals(List.of(login, stats, chat), order(s));
    }

    @Test
    public void hitsCoverExactlyTheDrawnPixels() {
        WindowPanel stats = panel("stats");
        // Control 1 is the title bar, 224 by 16 at the window's origin.
        ControlPanel title = stats.getControls()[1];
        assertEquals(new java.awt.Rectangle(0, 0, 224, 16), title.getBounds());
        // Hits include the first pixel and exclude width and height, so x 0..223 and y 0..15 hit.
        assertTrue(title.hits(0, 0));
        assertTrue(title.hits(223, 15));
        assertFalse(title.hits(224, 0));
        assertFalse(title.hits(0, 16));
        // just under the title bar the window background is drawn, so a click there picks it
        assertEquals(1, stats.getControlIndex(100, 15));
        // Row 16 is the first one outside the title, so the background, control 0, is picked
        // there.
        assertEquals(0, stats.getControlIndex(100, 16));
        // Window hits use preview coordinates: at (20,20) a 224 by 144 panel covers x 20..243 and
        // y 20..163.
        assertTrue(stats.hits(20 + 223, 20 + 143));
        assertFalse(stats.hits(20 + 224, 20));
        assertFalse(stats.hits(20, 20 + 144));
    }

    @Test
    public void movingKeepsTheWindowOnThePreview() {
        TestSupport.onEdt(() -> {
            // The preview is set to 800x600 and the frame revalidated on the event thread, so the
            // moves below are clamped to that size.
            UIModel.getSettings().setProperty("PreviewSize", "800x600");
            MainFrame.getPreview().getTopLevelAncestor().validate();
        });
        WindowPanel stats = panel("stats");
        // A move far off the top left clamps to (0,0); far off the bottom right it clamps to
        // (800-224, 600-144) = (576,456); moving by (-6,-7) from there gives (570,449).
        TestSupport.onEdt(() -> stats.moveBy(-1000, -1000));
        assertEquals(new java.awt.Rectangle(0, 0, 224, 144), stats.getBounds());
        TestSupport.onEdt(() -> stats.moveBy(5000, 5000));
        assertEquals(new java.awt.Rectangle(800 - 224, 600 - 144, 224, 144), stats.getBounds());
        TestSupport.onEdt(() -> stats.moveBy(-6, -7));
        assertEquals(new java.awt.Rectangle(800 - 230, 600 - 151, 224, 144), stats.getBounds());

        // a window larger than the preview keeps its top left corner on it
        WindowPanel big = new WindowPanel(new WindowtemplateNode("big", 1000, 700));
        TestSupport.onEdt(() -> {
            big.setVisible(true);
            // The window is wider and taller than the preview, so after a move by (10,10) its
            // corner must still be at (0,0).
            big.moveBy(10, 10);
        });
        assertEquals(0, big.getX());
        assertEquals(0, big.getY());
    }

    @Test
    public void aListRootLeavesTheNodesWhereTheyAre() {
        // The templates keep their real parents: a list root only lists them, so building and
        // expanding a tree over it must not reparent any node, mark the model changed, or change
        // the model's own list.
        List<TreeNode> templates = UIModel.getRoot().getNodeList(TemplateNode.class);
        List<TreeNode> parents = new ArrayList<>();
        for (TreeNode n : templates)
            parents.add(n.getParent());
        UIModel.getInstance().setChanged(false);
        ListRootNode root = new ListRootNode(templates);
        TestSupport.onEdt(() -> new JTree(new DefaultTreeModel(root)).expandRow(0));
        assertEquals(templates, Collections.list(root.children()));
        // Needs at least four templates; the root's index of a node is its position in the list.
        assertEquals(3, root.getIndex(templates.get(3)));
        assertNull(root.getParent());
        for (int i = 0; i < templates.size(); i++)
            assertSame(parents.get(i), templates.get(i).getParent());
        assertFalse(UIModel.getInstance().hasChanged());
        assertEquals(templates, UIModel.getRoot().getNodeList(TemplateNode.class));
    }

    /** A parent of 300x200 at (0,0) for a control built on its own. */
    private static JPanel parent() {
        // Gives the controls built in these tests a parent with a known size.
        JPanel p = new JPanel();
        p.setBounds(0, 0, 300, 200);
        return p;
    }

    @Test
    public void aSliderWhoseImageRunsPastItsTextureIsStillBuilt() throws Exception {
        // frame is 128x128, so a 16x16 image at (120,0) runs 8 pixels past its right edge
        UIModel.getTemplateManager().put((TemplateNode) node("<ImageAreaTemplate><Name>knob</Name><TextureName>frame</TextureName>"
                + "<TopLeft><X>120</X><Y>0</Y></TopLeft><Size><X>16</X><Y>16</Y></Size></ImageAreaTemplate>"));
        UIModel.getTemplateManager().put((TemplateNode) node("<HorizontalSliderTemplate><Name>hs</Name>"
                + "<BackgroundHResizeTemplate>title_bar</BackgroundHResizeTemplate><ImageAreaTemplate>knob</ImageAreaTemplate>"
                + "<Height>16</Height></HorizontalSliderTemplate>"));
        UIModel.getTemplateManager().put((TemplateNode) node("<VerticalSliderTemplate><Name>vs</Name>"
                + "<BackgroundVResizeTemplate>scroll_gutter</BackgroundVResizeTemplate><ImageAreaTemplate>knob</ImageAreaTemplate>"
                + "<Width>16</Width></VerticalSliderTemplate>"));
        // The horizontal slider takes its width from the def (100) and its height from the
        // template (16); the vertical one takes 16 wide from the template and 80 high from the
        // def.
        ControlPanel h = new ControlHorizontalsliderdef(parent(), (ControlNode) node(
                "<HorizontalSliderDef><ControlId>1</ControlId><TemplateName>hs</TemplateName><Width>100</Width></HorizontalSliderDef>"));
        assertEquals(new Rectangle(0, 0, 100, 16), h.getBounds());
        ControlPanel v = new ControlVerticalsliderdef(parent(), (ControlNode) node(
                "<VerticalSliderDef><ControlId>2</ControlId><TemplateName>vs</TemplateName><Height>80</Height></VerticalSliderDef>"));
        assertEquals(new Rectangle(0, 0, 16, 80), v.getBounds());
    }

    @Test
    public void aControlThatCannotBeBuiltLeavesTheLaterControlsWithTheirOwnNodes() throws Exception {
        // Label 1 has no position; label 2 sits at (100,50) and is 50 by 12.
        WindowtemplateNode w = (WindowtemplateNode) node("<WindowTemplate><Name>w</Name><Width>200</Width><Height>100</Height>"
                + "<LabelDef><ControlId>1</ControlId><FontName>arial11</FontName><Width>50</Width><Height>12</Height></LabelDef>"
                + "<LabelDef><ControlId>2</ControlId><Position><X>100</X><Y>50</Y></Position><FontName>arial11</FontName>"
                + "<Width>50</Width><Height>12</Height></LabelDef></WindowTemplate>");
        // a control of a kind the editor has no control class for
        w.insert(new LabeldefNode(UIParser.loadElement("<x><GaugeDef><ControlId>3</ControlId></GaugeDef></x>")), 0);
        // The GaugeDef node sits at index 0, ahead of both labels; the click at (110,55) falls
        // inside label 2's box of x 100..149 and y 50..61, and the selection must be label 2's own
        // node and control, not one shifted by the control that could not be built.
        WindowPanel p = new WindowPanel(w);
        TestSupport.onEdt(() -> {
            p.setVisible(true);
            p.mouseClicked(110, 55);
        });
        assertEquals("2", p.getSelectedNode().getId());
        assertEquals(new Rectangle(100, 50, 50, 12), p.getSelectedControl().getBounds());
    }

    /** The leftmost column the control paints a pixel in. */
    private static int leftmostPixel(ControlPanel c) {
        // Paints the control into a transparent ARGB image on the event thread, then scans columns
        // from the left and returns the first column holding any pixel with non-zero alpha, or -1
        // when nothing was drawn.
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
        TestSupport.onEdt(() -> {
            java.awt.Graphics g = img.createGraphics();
            c.paint(g);
            g.dispose();
        });
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                if (img.getRGB(x, y) >>> 24 != 0)
                    return x;
        return -1;
    }

    @Test
    public void aResizeButtonLabelStartsAtTheIndentUnlessItIsCentredAcross() throws Exception {
        // the label "Log in" is about 30 pixels wide, on a button 100 wide with an indent of 4
        UIModel.getTemplateManager().put((TemplateNode) node("<HorizontalResizeButtonTemplate><Name>hrb</Name><Height>16</Height>"
                + "<Font><Name>arial11</Name><ColorNormal><R>255</R><G>255</G><B>255</B><A>255</A></ColorNormal></Font>"
                + "</HorizontalResizeButtonTemplate>"));
        // One alignment pins the label to the top left; the other centres it both ways.
        String left = "<LabelAlignment><TopLeft>true</TopLeft></LabelAlignment>";
        String centred = "<LabelAlignment><CenterHorizontally>true</CenterHorizontally><CenterVertically>true</CenterVertically></LabelAlignment>";
        String button = "<HorizontalResizeButtonDef><ControlId>1</ControlId><TemplateName>hrb</TemplateName><Width>100</Width>"
                + "<Label>Log in</Label><LabelIndent>4</LabelIndent>%s</HorizontalResizeButtonDef>";
        String imageButton = "<HorizontalResizeImageButtonDef><ControlId>2</ControlId><HRButtonTemplateName>hrb</HRButtonTemplateName>"
                + "<Width>100</Width><Label>Log in</Label><LabelIndent>4</LabelIndent>%s</HorizontalResizeImageButtonDef>";
        // Pinned to the top left, the label starts near its 4-pixel indent, so under column 10;
        // centred, a label about 30 wide on a 100-wide button starts near column 35, so past 20.
        // The image button must follow the same rule.
        assertTrue(leftmostPixel(new ControlHorizontalresizebuttondef(parent(), (ControlNode) node(String.format(button, left)))) < 10);
        assertTrue(leftmostPixel(new ControlHorizontalresizebuttondef(parent(), (ControlNode) node(String.format(button, centred)))) > 20);
        assertTrue(leftmostPixel(new ControlHorizontalresizeimagebuttondef(parent(), (ControlNode) node(String.format(imageButton, left)))) < 10);
        assertTrue(leftmostPixel(new ControlHorizontalresizeimagebuttondef(parent(), (ControlNode) node(String.format(imageButton, centred)))) > 20);
    }
}
