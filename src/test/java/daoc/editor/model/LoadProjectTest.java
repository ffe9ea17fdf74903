package daoc.editor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import daoc.editor.Log;
import daoc.editor.TestSupport;

import org.junit.Test;

public class LoadProjectTest {

    @Test
    public void loadFillsTheManagersFromTheStockFiles() throws Exception {
        TestSupport.loadGameProject();
        assertEquals(0, Log.getErrors());
        assertEquals(3, UIModel.getWindowManager().getNodes().size());
        assertNotNull(UIModel.getTextureManager().get("frame"));
        assertNotNull(UIModel.getTextureManager().get("buttons"));
        assertNotNull(UIModel.getFontManager().get("arial9"));
        assertNotNull(UIModel.getCanvasManager().get("logo"));
    }
}
