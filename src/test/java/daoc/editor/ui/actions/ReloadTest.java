/*
 * Checks that reload asks before dropping unsaved changes and follows the answer. The window file
 * for stats is rewritten on disk to rename the window, then a chat control is edited so the model
 * has a change. Answering No keeps the in-memory model, still with stats and still changed.
 * Answering Yes rereads the project, so mystats appears, stats is gone and the change flag clears.
 */
package daoc.editor.ui.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import daoc.editor.Messages;
import daoc.editor.TestSupport;
import daoc.editor.model.UIModel;
import daoc.editor.model.WindowManager;
import daoc.editor.model.nodes.ControlNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.Test;

public class ReloadTest {

    @Test(timeout = 60000)
    public void reloadWarnsAboutUnsavedChangesThenRereadsTheProject() throws Exception {
        String dir = TestSupport.loadGameProject();
        Path stock = Paths.get(UIModel.getSettings().getGameDir(), "atlantis", "stats_window.xml");
        // Only the disk copy is renamed; the loaded model still has stats, which is what tells the
        // two answers apart.
        Files.writeString(Paths.get(dir, "stats_window.xml"),
                Files.readString(stock).replace("<Name>stats</Name>", "<Name>mystats</Name>"));
        ControlNode c = (ControlNode) UIModel.getWindowManager().find("chat").getNodeList(ControlNode.class).get(0);
        c.getLocation().setX(5);
        c.fireUpdatedEvent(c);
        ReloadAction reload = new ReloadAction(new JFrame());
        String warning = Messages.getString("ReloadAction.UnsavedChangesWillBeLost");

        // Each handler is registered right before its actionPerformed, since the warning pane
        // blocks that call until it is answered.
        TestSupport.whenShown(TestSupport.optionPane(warning), TestSupport.answer(JOptionPane.NO_OPTION));
        reload.actionPerformed(null);
        // wm is fetched once and reused after the Yes reload, so the later asserts expect this
        // same manager to hold the reread windows.
        WindowManager wm = UIModel.getWindowManager();
        assertNotNull(wm.find("stats"));
        assertTrue(UIModel.getInstance().hasChanged());

        TestSupport.whenShown(TestSupport.optionPane(warning), TestSupport.answer(JOptionPane.YES_OPTION));
        reload.actionPerformed(null);
        assertNull(wm.find("stats"));
        assertNotNull(wm.find("mystats"));
        assertFalse(UIModel.getInstance().hasChanged());
    }
}
