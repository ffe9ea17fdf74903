package daoc.editor.ui;

import static org.junit.Assert.*;

import daoc.editor.TestSupport;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.TemplateNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.panels.WindowPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the preview and the lists rest on: window order, hit tests, moving, list roots. */
public class PreviewRulesTest {

    @BeforeClass
    public static void startProgram() throws Exception {
        new File("settings.ini").delete();
        new File("bounds.dat").delete();
        TestSupport.loadGameProject();
        TestSupport.onEdt(() -> new MainFrame(new ImageIcon("icons/icon16.gif").getImage()));
    }

    /** A loaded panel of the window, at (20,20) and hidden. */
    private static WindowPanel panel(String name) {
        WindowPanel p = new WindowPanel(UIModel.getWindowManager().find(name));
        TestSupport.onEdt(() -> {
            p.setVisible(true);
            p.setVisible(false);
        });
        return p;
    }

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
        assertEquals(List.of(login, chat, stats), order(s));
        s.moveToFront(stats);
        assertEquals(List.of(stats, login, chat), order(s));
        assertSame(stats, s.select(30, 30));
        assertSame(login, s.select(260, 180));
        assertEquals(List.of(login, stats, chat), order(s));
        assertNull(s.select(330, 215)); // only the hidden chat is there
        assertNull(s.select(276, 30)); // one past login's right edge
        assertEquals(List.of(login, stats, chat), order(s));
    }

    @Test
    public void hitsCoverExactlyTheDrawnPixels() {
        WindowPanel stats = panel("stats");
        ControlPanel title = stats.getControls()[1];
        assertEquals(new java.awt.Rectangle(0, 0, 224, 16), title.getBounds());
        assertTrue(title.hits(0, 0));
        assertTrue(title.hits(223, 15));
        assertFalse(title.hits(224, 0));
        assertFalse(title.hits(0, 16));
        // just under the title bar the window background is drawn, so a click there picks it
        assertEquals(1, stats.getControlIndex(100, 15));
        assertEquals(0, stats.getControlIndex(100, 16));
        assertTrue(stats.hits(20 + 223, 20 + 143));
        assertFalse(stats.hits(20 + 224, 20));
        assertFalse(stats.hits(20, 20 + 144));
    }

    @Test
    public void movingKeepsTheWindowOnThePreview() {
        TestSupport.onEdt(() -> {
            UIModel.getSettings().setProperty("PreviewSize", "800x600");
            MainFrame.getPreview().getTopLevelAncestor().validate();
        });
        WindowPanel stats = panel("stats");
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
            big.moveBy(10, 10);
        });
        assertEquals(0, big.getX());
        assertEquals(0, big.getY());
    }

    @Test
    public void aListRootLeavesTheNodesWhereTheyAre() {
        List<TreeNode> templates = UIModel.getRoot().getNodeList(TemplateNode.class);
        List<TreeNode> parents = new ArrayList<>();
        for (TreeNode n : templates)
            parents.add(n.getParent());
        UIModel.getInstance().setChanged(false);
        ListRootNode root = new ListRootNode(templates);
        TestSupport.onEdt(() -> new JTree(new DefaultTreeModel(root)).expandRow(0));
        assertEquals(templates, Collections.list(root.children()));
        assertEquals(3, root.getIndex(templates.get(3)));
        assertNull(root.getParent());
        for (int i = 0; i < templates.size(); i++)
            assertSame(parents.get(i), templates.get(i).getParent());
        assertFalse(UIModel.getInstance().hasChanaged());
        assertEquals(templates, UIModel.getRoot().getNodeList(TemplateNode.class));
    }
}
