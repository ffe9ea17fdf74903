/*
 * Exercises three Tools menu dialogs on the loaded project. The adapter editor test browses
 * adapters by type and group, changes a scalar with the slider and a text value with the field,
 * and checks both the adapter manager and the files under data/adapters, putting each value back
 * afterwards. The template overview test checks the type list, the template list and whether a
 * preview panel is present. The font test picks a font, checks the preview label, saves a
 * generated page and loads it back as a Font asset to compare glyph sizes with the Java font's
 * metrics.
 */
package daoc.editor.ui.dialogs;

import static daoc.editor.TestSupport.all;
import static daoc.editor.TestSupport.find;
import static daoc.editor.TestSupport.onEdt;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import daoc.editor.Log;
import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.TestSupport;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.FontNode;
import daoc.editor.model.nodes.FullresizeimagetemplateNode;
import daoc.editor.model.nodes.MenutemplateNode;
import daoc.editor.model.types.NodeInfo;
import daoc.editor.ui.actions.AdapterEditorAction;
import daoc.editor.ui.actions.CreateFontAction;
import daoc.editor.ui.actions.TemplateOverviewHelperAction;
import daoc.editor.ui.controls.ControlPanel;
import daoc.editor.ui.dialogs.adaptereditor.AdapterEditDialog;
import daoc.editor.ui.dialogs.adaptereditor.ScalarEditor;
import daoc.editor.ui.dialogs.adaptereditor.TextEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The Tools menu's adapter editor, font creation tool and template overview, on the stand-in
 * game and the adapter files in data/adapters.
 */
public class ToolDialogsTest {

    static {
        // Removing saved settings and window bounds before the class runs keeps earlier runs from
        // affecting the dialogs.
        new File("settings.ini").delete();
        new File("bounds.dat").delete();
    }

    @BeforeClass
    public static void load() throws Exception {
        TestSupport.loadGameProject();
    }

    @Test(timeout = 60000)
    public void adapterEditorBrowsesByTypeAndGroupAndTriesValues() throws Exception {
        AtomicReference<AdapterEditorAction> action = new AtomicReference<>();
        onEdt(() -> action.set(new AdapterEditorAction(new JFrame())));
        // The action is built on the event thread and then run later, so this thread can go on to
        // wait for its dialog.
        SwingUtilities.invokeLater(() -> action.get().actionPerformed(null));
        Window w = TestSupport.waitFor(TestSupport.ofClass(AdapterEditDialog.class));
        JComboBox<?> types = find(w, JComboBox.class, c -> true);
        // Lists are taken in component order: groups first, adapters second.
        JList<?> groups = all(w, JList.class).get(0);
        JList<?> adapters = all(w, JList.class).get(1);

        // scalars come first, by player group; the slider runs to the adapter's maximum
        assertEquals(Messages.getString("AdapterManager.Scalars"), types.getSelectedItem());
        // The scalar type starts with 12 adapters listed; choosing group 1 narrows the list to the
        // four below, in name order.
        assertEquals(12, adapters.getModel().getSize());
        onEdt(() -> groups.setSelectedIndex(1));
        assertArrayEquals(new Object[] { "player_endurance", "player_health", "player_level", "player_power" },
                items(adapters.getModel()));
        onEdt(() -> adapters.setSelectedValue("player_level", false));
        // Component::isShowing picks the slider of the editor panel that is visible.
        JSlider slider = find(w, JSlider.class, Component::isShowing);
        assertEquals(50, slider.getMaximum());
        assertEquals(20, slider.getValue());
        onEdt(() -> slider.setValue(33));
        // Moving the slider writes at once: the manager holds "33" and scalar_stat_adapters.txt
        // has player_level=33 without any Set button.
        assertEquals("33", UIModel.getAdapterManager().getProperty("player_level"));
        assertTrue(read("scalar_stat_adapters.txt").contains("player_level=33"));
        // Setting the slider back to 20 leaves the adapter file as it was found.
        onEdt(() -> slider.setValue(20));

        // text adapters show the text panel
        onEdt(() -> types.setSelectedIndex(3));
        assertNull(find(w, ScalarEditor.class, Component::isShowing));
        TextEditor text = find(w, TextEditor.class, Component::isShowing);
        onEdt(() -> groups.setSelectedIndex(3));
        onEdt(() -> adapters.setSelectedValue("zone_name", false));
        JTextField field = find(text, JTextField.class, c -> true);
        assertEquals("Starting Valley", field.getText());
        onEdt(() -> {
            field.setText("Misty Shore");
            // The Set Value button commits the field; the next step shows that pressing Enter in
            // the field, via postActionEvent, does the same.
            TestSupport.click(Messages.getString("AdapterEditDialog.SetValue")).accept(w);
        });
        assertEquals("Misty Shore", UIModel.getAdapterManager().getProperty("zone_name"));
        assertTrue(read("text_misc_adapters.txt").contains("zone_name=Misty Shore"));
        onEdt(() -> {
            // Restoring Starting Valley leaves the adapter file as it was found.
            field.setText("Starting Valley");
            field.postActionEvent();
        });
        assertEquals("Starting Valley", UIModel.getAdapterManager().getProperty("zone_name"));

        onEdt(() -> TestSupport.click(Messages.getString("AdapterEditDialog.Close")).accept(w));
        assertFalse(w.isShowing());
    }

    @Test(timeout = 60000)
    public void templateOverviewListsTheTemplatesOfEachTypeAndPreviewsThem() {
        SwingUtilities.invokeLater(() -> new TemplateOverviewHelperAction(new JFrame()).actionPerformed(null));
        Window w = TestSupport.waitFor(TestSupport.ofClass(TemplateOverviewHelper.class));
        JList<?> types = all(w, JList.class).get(0);
        JList<?> templates = all(w, JList.class).get(1);
        // The types list holds one entry per template type known to the model.
        assertEquals(UIModel.getTemplateTypes().getTemplates().length, types.getModel().getSize());
        assertTrue(templates.getModel().getSize() > 0);
        assertNotNull(find(w, ControlPanel.class, c -> true));

        // info returns the model's own NodeInfo, since setSelectedValue finds the entry by equals.
        onEdt(() -> types.setSelectedValue(info(FullresizeimagetemplateNode.class), false));
        assertArrayEquals(new Object[] { "panel_bg", "window_bg" }, items(templates.getModel()));
        // Choosing a type selects its first template, which gives the preview.
        assertEquals("panel_bg", templates.getSelectedValue());
        assertNotNull(find(w, ControlPanel.class, c -> true));

        // a type without templates in the game lists and previews nothing
        onEdt(() -> types.setSelectedValue(info(MenutemplateNode.class), false));
        assertEquals(0, templates.getModel().getSize());
        // With no templates there is no preview panel at all.
        assertNull(find(w, ControlPanel.class, c -> true));

        onEdt(() -> TestSupport.click(Messages.getString("TemplateOverviewHelper.Close")).accept(w));
        assertFalse(w.isShowing());
    }

    @Test(timeout = 60000)
    public void fontToolPreviewsTheChosenFontAndSavesAPageTheProgramLoadsAsAFont() throws Exception {
        SwingUtilities.invokeLater(() -> new CreateFontAction().actionPerformed(null));
        Window w = TestSupport.waitFor(TestSupport.ofClass(FontGeneratorDialog.class));
        List<JList> lists = all(w, JList.class);
        onEdt(() -> {
            lists.get(0).setSelectedValue("DejaVu Sans", true);
            lists.get(1).setSelectedValue(Messages.getString("FontGeneratorDialog.Bold"), false);
            lists.get(2).setSelectedValue("14", false);
        });
        // The preview label is found by its sample text; its font must follow the three list
        // choices.
        Font f = find(w, JLabel.class,
                l -> Messages.getString("FontGeneratorDialog.PreviewText").equals(l.getText())).getFont();
        assertEquals("DejaVu Sans", f.getFamily());
        assertTrue(f.isBold());
        assertEquals(14, f.getSize());

        // Create asks where to save, proposing a name in the project folder, and says where it went
        File out = new File(Main.getCustomDir(), "generated.tga");
        // proposed keeps the chooser's initial file before the handler replaces it with out.
        AtomicReference<File> proposed = new AtomicReference<>();
        TestSupport.whenShown(v -> find(v, JFileChooser.class, c -> true) != null, v -> {
            JFileChooser chooser = find(v, JFileChooser.class, c -> true);
            proposed.set(chooser.getSelectedFile());
            chooser.setSelectedFile(out);
            chooser.approveSelection();
        });
        // The confirmation pane is found by the saved path in its text and answered with OK.
        TestSupport.whenShown(TestSupport.optionPane(out.getPath()), TestSupport.answer(JOptionPane.OK_OPTION));
        // Warnings are counted before Create so the test can check that generating and loading the
        // page logs none.
        int warnings = Log.getWarnings();
        onEdt(() -> TestSupport.click(Messages.getString("FontGeneratorDialog.Create")).accept(w));
        assertFalse(w.isShowing());
        // The proposed name joins the family in lower case without spaces, the style and the size:
        // DejaVu Sans, Bold and 14 give font_dejavusansbold14.tga.
        assertEquals(new File(Main.getCustomDir(), "font_dejavusansbold14.tga"), proposed.get());

        // loaded as a Font asset with File relative to the ui folder, the page gives one glyph per
        // character '!'..'~', each as wide as the font's advance
        Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(
                new StringReader("<Font><Name>gen</Name><File>custom/generated.tga</File></Font>"))).getDocumentElement();
        daoc.editor.image.Font font = new daoc.editor.image.Font(new FontNode(e));
        FontMetrics fm = new JLabel().getFontMetrics(f);
        BufferedImage[] glyphs = font.getMapForColor(Color.WHITE);
        // 94 glyphs cover '!' (33) to '~' (126); glyph i stands for character i + 33, so 'W' is
        // glyphs['W' - 33] and '~' is glyphs[93].
        assertEquals(94, glyphs.length);
        assertEquals(fm.getHeight(), font.getHeight());
        assertEquals(fm.charWidth('W'), font.getWidth("W"));
        assertEquals(fm.charWidth('~'), glyphs[93].getWidth());
        assertTrue(font.getWidth("W") > font.getWidth("i"));
        // More opaque pixels in W than in i shows the page holds rendered shapes, not blank boxes
        // of the advance width.
        assertTrue(opaque(glyphs['W' - 33]) > opaque(glyphs['i' - 33]));
        assertEquals(warnings, Log.getWarnings());
    }

    private static int opaque(BufferedImage glyph) {
        int n = 0;
        for (int y = 0; y < glyph.getHeight(); y++)
            for (int x = 0; x < glyph.getWidth(); x++)
                if (glyph.getRGB(x, y) >>> 24 > 128)
                    n++;
        return n;
    }

    private static NodeInfo info(Class<?> c) {
        for (NodeInfo n : UIModel.getTemplateTypes().getTemplates())
            if (n.getNodeClass() == c)
                return n;
        // Fails the test if the model lists no template type for that class.
        throw new AssertionError(c);
    }

    private static String read(String adapterFile) throws Exception {
        // The path is relative to the working directory, where the adapter editor writes its
        // files.
        return Files.readString(Path.of("data/adapters", adapterFile));
    }

    private static Object[] items(ListModel<?> m) {
        Object[] o = new Object[m.getSize()];
        for (int i = 0; i < o.length; i++)
            o[i] = m.getElementAt(i);
        return o;
    }
}
