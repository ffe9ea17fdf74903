/*
 * Offers a page combo and a zoom combo. Index 0 of the page combo is a "none" entry, for which
 * getPage() returns an empty string and getTexture() returns null. Both combos report to this
 * panel as their action listener. The +/= and -/_ keys step the zoom one level while the panel's
 * window has focus.
 */
package daoc.editor.ui.texture;

import daoc.editor.Messages;
import daoc.editor.image.Texture;
import daoc.editor.model.UIModel;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

public class TexturePanel extends AbstractTexPanel {
    
    /**
     * Parallel arrays: the selected index of boxZoom picks both the label and the factor, so index
     * 1 shows "  x2" and getZoom() returns 2.
     */
    private static final String[]       strZoom     = {"  x1", "  x2", "  x4"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    private static final int[]          intZoom     = {1, 2, 4};

    private JComboBox<String>           boxPage;
    private JComboBox<String>           boxZoom;
    
    public TexturePanel(String page) {
        setLayout(new GridLayout(2, 2, 5, 5));
        JLabel labPage = new JLabel(Messages.getString("TexturePanel.PageField")); //$NON-NLS-1$
        add(labPage);
        String[] strPages = UIModel.getTextureManager().getList();
        Arrays.sort(strPages);
        boxPage = new JComboBox<String>(strPages);
        // The "none" entry is added after sorting so it always sits first, shifting every real
        // page by one index.
        boxPage.insertItemAt(Messages.getString("TexturePanel.None"), 0); //$NON-NLS-1$
        // The case-insensitive match returns the list's own spelling so setSelectedItem() finds an
        // equal entry; an unknown or null page selects "none".
        String item = findItem(strPages, page);
        if(item != null) {
            boxPage.setSelectedItem(item);
        } else {
            boxPage.setSelectedIndex(0);
        }
        boxPage.addActionListener(this);
        add(boxPage);
        JLabel labZoom = new JLabel(Messages.getString("TexturePanel.ZoomField")); //$NON-NLS-1$
        add(labZoom);
        boxZoom = new JComboBox<String>(strZoom);
        // Starts at x2; the dialog reads this through getZoom() in its first propertyChanged().
        boxZoom.setSelectedIndex(1);
        boxZoom.addActionListener(this);
        add(boxZoom);
        
        // WHEN_IN_FOCUSED_WINDOW makes the zoom keys work whichever component of the dialog has
        // focus.
        InputMap im = boxZoom.getInputMap(JComboBox.WHEN_IN_FOCUSED_WINDOW);
        ActionMap am = boxZoom.getActionMap();
        
        // Define and add two new actions.
        Action zoomOut = new AbstractAction() {
        	public void actionPerformed(ActionEvent e) {
        		int idx = boxZoom.getSelectedIndex();
        		if(idx > 0)
        			boxZoom.setSelectedIndex(idx - 1);
        	}
        };
        Action zoomIn = new AbstractAction() {
        	public void actionPerformed(ActionEvent e) {
        		int idx = boxZoom.getSelectedIndex();
        		// Clamps at the last zoom level; zoomOut clamps at index 0 the same way.
        		if(idx < TexturePanel.intZoom.length - 1)
        			boxZoom.setSelectedIndex(idx + 1);
        	}
        };

        im.put(KeyStroke.getKeyStroke('+'), "zoomIn");
        im.put(KeyStroke.getKeyStroke('='), "zoomIn");
        am.put("zoomIn", zoomIn);
        im.put(KeyStroke.getKeyStroke('-'), "zoomOut");
        im.put(KeyStroke.getKeyStroke('_'), "zoomOut");
        am.put("zoomOut", zoomOut);
    }

    private String findItem(String[] items, String match) {
        for (int i = 0; i < items.length; i++) {
            if(items[i].equalsIgnoreCase(match))
                return items[i];
        }
        return null;
    }
    
    public String getPage() {
        if(boxPage.getSelectedIndex() == 0)
            return ""; //$NON-NLS-1$
        return (String) boxPage.getSelectedItem(); 
    }
    
    public Texture getTexture() {
        if(boxPage.getSelectedIndex() == 0)
            return null;
        return UIModel.getTextureManager().get((String) boxPage.getSelectedItem());
    }
    
    public int getZoom() {
        return intZoom[boxZoom.getSelectedIndex()];
    }
}
