/*
 * UI tests for the templates, assets and files tabs of the shared main frame. Each tab's JTree is
 * read through its model and compared with the UIModel's lists and managers. A row is selected on
 * the event thread with the tab shown, then the preview beside it is inspected. The project is not
 * reloaded between tests, so a test that changes the panel, such as its filter, sets it back at
 * the end.
 */
package daoc.editor.ui.panels;

import static org.junit.Assert.*;

import daoc.editor.TestSupport;
import daoc.editor.image.Asset;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.ElementNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.TemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.actions.RemoveNodeAction;
import daoc.editor.ui.controls.ControlPanel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/** The templates, assets and files tabs. */
public class ListPanelsTest {

    /**
     * A single frame is started once and shared by all tests in this class.
     */
    private static MainFrame frame;

    @BeforeClass
    public static void startProgram() throws Exception {
        frame = MainFrameFixture.start();
    }

    /**
     * The model's children under parent are collected in index order.
     */
    private static List<Object> children(TreeModel m, Object parent) {
        List<Object> r = new ArrayList<>();
        for (int i = 0; i < m.getChildCount(parent); i++)
            r.add(m.getChild(parent, i));
        return r;
    }

    /** Shows the tab holding the panel and selects the tree row of the node. */
    private static void select(Container panel, JTree tree, Object node) {
        // The holding tab is made current before the row is selected, and the path is always root
        // followed by node, one level deep.
        TestSupport.onEdt(() -> {
            JTabbedPane tabs = TestSupport.find(frame, JTabbedPane.class, t -> true);
            tabs.setSelectedComponent(panel);
            tree.setSelectionPath(new TreePath(new Object[] {tree.getModel().getRoot(), node}));
        });
    }

    /**
     * Nodes are matched by their toString; null is returned when no row has that name.
     */
    private static ElementNode named(List<Object> nodes, String name) {
        for (Object o : nodes)
            if (o.toString().equals(name))
                return (ElementNode) o;
        return null;
    }

    @Test
    public void templatesAreListedWithAPreviewOfTheSelectedOne() {
        TemplateListPanel panel = TestSupport.find(frame, TemplateListPanel.class, p -> true);
        JTree tree = TestSupport.find(panel, JTree.class, t -> true);
        List<Object> rows = children(tree.getModel(), tree.getModel().getRoot());
        // The rows are exactly the model's TemplateNode list, in the same order.
        assertEquals(new ArrayList<Object>(UIModel.getRoot().getNodeList(TemplateNode.class)), rows);
        // The split pane's bottom component is the template preview.
        Container preview = (Container) TestSupport.find(panel, JSplitPane.class, s -> true).getBottomComponent();

        // the preview is rebuilt whenever it is resized, so it is read on the event thread
        select(panel, tree, named(rows, "std_button"));
        // The two templates are each previewed as a ControlPanel subclass, and the two classes
        // differ.
        Class<?> button = shown(preview);
        select(panel, tree, named(rows, "title_bar"));
        Class<?> title = shown(preview);
        assertTrue(ControlPanel.class.isAssignableFrom(button));
        assertTrue(ControlPanel.class.isAssignableFrom(title));
        assertNotEquals(button, title);
    }

    /** The class of the one control the preview holds. */
    private static Class<?> shown(Container preview) {
        AtomicReference<Class<?>> c = new AtomicReference<>();
        TestSupport.onEdt(() -> {
            // The preview must hold exactly one component when it is read.
            assertEquals(1, preview.getComponentCount());
            c.set(preview.getComponent(0).getClass());
        });
        return c.get();
    }

    @Test
    public void assetsAreListedWithAnImagePreview() {
        AssetListPanel panel = TestSupport.find(frame, AssetListPanel.class, p -> true);
        JTree tree = TestSupport.find(panel, JTree.class, t -> true);
        ImagePreviewPanel image = TestSupport.find(panel, ImagePreviewPanel.class, p -> true);
        List<Object> rows = children(tree.getModel(), tree.getModel().getRoot());
        List<String> names = new ArrayList<>();
        for (Object o : rows)
            names.add(o.toString());
        // Rows come in this order: frame, buttons, arial9, arial11, arial14, logo.
        assertEquals(List.of("frame", "buttons", "arial9", "arial11", "arial14", "logo"), names);

        // One asset is taken from each of the texture, font and canvas managers, at rows 0, 2 and
        // 5.
        Asset[] assets = {UIModel.getTextureManager().get("frame"), UIModel.getFontManager().get("arial9"),
                UIModel.getCanvasManager().get("logo")};
        int[] row = {0, 2, 5};
        for (int i = 0; i < 3; i++) {
            select(panel, tree, rows.get(row[i]));
            Image img = assets[i].getImage();
            // The image preview's preferred size equals the selected asset's image size in pixels.
            assertEquals(new Dimension(img.getWidth(null), img.getHeight(null)), image.getPreferredSize());
        }
    }

    @Test
    public void theFilesTabShowsTheWholeTree() {
        AllListPanel panel = TestSupport.find(frame, AllListPanel.class, p -> true);
        TreeModel m = TestSupport.find(panel, JTree.class, t -> true).getModel();
        // The files tree is rooted at the model's own root node.
        assertSame(UIModel.getRoot(), m.getRoot());
        List<String> files = new ArrayList<>();
        for (Object o : children(m, m.getRoot()))
            files.add(((IncludeNode) o).getFilename());
        // Top-level rows are the include files, listed by file name in this order.
        assertEquals(List.of("assets.xml", "styles.xml", "chat_window.xml", "login_window.xml", "stats_window.xml"), files);
        // Index 3 is login_window.xml. Its first child is the login window node found by the
        // window manager, with 13 children.
        Object loginFile = m.getChild(m.getRoot(), 3);
        TreeNode login = (TreeNode) m.getChild(loginFile, 0);
        assertSame(UIModel.getWindowManager().find("login"), login);
        assertEquals(13, m.getChildCount(login));
    }

    @Test
    public void removingATemplateKeepsTheListFiltered() {
        TemplateListPanel panel = TestSupport.find(frame, TemplateListPanel.class, p -> true);
        JTree tree = TestSupport.find(panel, JTree.class, t -> true);
        JComboBox<?> filter = TestSupport.find(panel, JComboBox.class, c -> true);
        AbstractButton remove = TestSupport.find(panel, AbstractButton.class, b -> b.getAction() instanceof RemoveNodeAction);
        // Every filter entry is scanned, and the one whose node class is
        // FullresizeimagetemplateNode is selected. After that only two templates are listed.
        TestSupport.onEdt(() -> {
            for (int i = 0; i < filter.getItemCount(); i++)
                if (((NodeInfo) filter.getItemAt(i)).getNodeClass() == FullresizeimagetemplateNode.class)
                    filter.setSelectedIndex(i);
        });
        List<Object> rows = children(tree.getModel(), tree.getModel().getRoot());
        assertEquals("[window_bg, panel_bg]", rows.toString());
        select(panel, tree, named(rows, "panel_bg"));
        TestSupport.onEdt(() -> {
            // The delete warning is switched off so the remove button deletes without a
            // confirmation dialog.
            UIModel.getSettings().setProperty("ShowDeleteWarning", "false");
            remove.doClick();
        });
        // After the removal the tree still applies the filter and lists only window_bg.
        assertEquals("[window_bg]", children(tree.getModel(), tree.getModel().getRoot()).toString());
        // Index 0 is selected again, so later tests see the filter reset.
        TestSupport.onEdt(() -> filter.setSelectedIndex(0));
    }
}
