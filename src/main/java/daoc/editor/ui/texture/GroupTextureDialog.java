package daoc.editor.ui.texture;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.image.Texture;
import daoc.editor.model.IPropertyChangeListener;
import daoc.editor.model.properties.IntegerProperty;
import daoc.editor.model.properties.PointProperty;
import daoc.editor.model.properties.StringProperty;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * Edits one texture page and a set of named points, each the corner of a rect whose width and
 * height come from integer properties. Rect i takes its width from width group widthGroups[i] and
 * its height from height group heightGroups[i], so rects of one group share that size. The
 * SizePanel shows the size of the selected rect. Edits are kept in the m* working copies, and the
 * properties change only in commit().
 */
abstract class GroupTextureDialog extends TextureDialog implements ITextureUpdater, IPropertyChangeListener, ActionListener {

    private StringProperty          page;
    private IntegerProperty[]       widthProps, heightProps;
    private String[]                coordNames;
    private PointProperty[]         coordProps;

    private TexturePanel            panTex;
    private SizePanel               panSize;
    private CoordPanel              panCoord;
    private TexturePreviewPanel     panPreview;
    private TextureRect[]           rects;
    private int                     selected;
    private JButton                 btnOk;
    private JButton                 btnCancel;

    private String                  mPage;
    private int[]                   mWidths, mHeights;
    private int[]                   mCoordX, mCoordY;

    /**
     * Creates the dialog without showing it.
     *
     * @param page the texture page
     * @param widthProps the width of each width group
     * @param heightProps the height of each height group
     * @param widthGroups the width group of each point
     * @param heightGroups the height group of each point
     * @param coordNames the name of each point
     * @param coordProps the points
     */
    GroupTextureDialog(StringProperty page, IntegerProperty[] widthProps, IntegerProperty[] heightProps,
            int[] widthGroups, int[] heightGroups, String[] coordNames, PointProperty[] coordProps) {
        super(Main.getMainFrame(), true);
        setResizable(true);
        setTitle(Messages.getString("PointTextureDialog.TextureEditor")); //$NON-NLS-1$
        setDefaultCloseOperation(HIDE_ON_CLOSE);

        this.page = page;
        this.widthProps = widthProps;
        this.heightProps = heightProps;
        this.coordNames = coordNames;
        this.coordProps = coordProps;

        // working copies, written to the properties by commit()
        mPage = page.toString();
        mWidths = new int[widthProps.length];
        for (int i = 0; i < widthProps.length; i++)
            mWidths[i] = widthProps[i].intValue();
        mHeights = new int[heightProps.length];
        for (int i = 0; i < heightProps.length; i++)
            mHeights[i] = heightProps[i].intValue();
        mCoordX = new int[coordProps.length];
        mCoordY = new int[coordProps.length];
        rects = new TextureRect[coordProps.length];
        for (int i = 0; i < coordProps.length; i++) {
            mCoordX[i] = coordProps[i].getX();
            mCoordY[i] = coordProps[i].getY();
            rects[i] = new TextureRect(i, mCoordX[i], mCoordY[i], mWidths[widthGroups[i]],
                    mHeights[heightGroups[i]], widthGroups[i], heightGroups[i]);
        }

        getContentPane().setLayout(new BorderLayout());
        JPanel panTop = new JPanel();
        getContentPane().add(panTop, BorderLayout.NORTH);
        JPanel panCenter = new JPanel();
        panCenter.setBorder(new TitledBorder(Messages.getString("PointTextureDialog.CoordinateEditor"))); //$NON-NLS-1$
        panCenter.setLayout(new BorderLayout());
        getContentPane().add(panCenter, BorderLayout.CENTER);
        JPanel panBottom = new JPanel();
        getContentPane().add(panBottom, BorderLayout.SOUTH);

        // panTop: texture and zoom, size of the selected rect
        panTex = new TexturePanel(mPage);
        panTex.setBorder(new TitledBorder(Messages.getString("PointTextureDialog.Texture"))); //$NON-NLS-1$
        panTex.addPropertyChangeListener(this);
        panTop.add(panTex);
        selected = 0;
        panSize = new SizePanel(rects[0].w, rects[0].h);
        panSize.setBorder(new TitledBorder(Messages.getString("PointTextureDialog.Size"))); //$NON-NLS-1$
        panSize.addPropertyChangeListener(this);
        panTop.add(panSize);

        // panCenter: coords over the preview. The coord panel writes into the arrays it gets, so
        // it gets copies and the working copies change only in apply().
        panCoord = new CoordPanel(coordNames, mCoordX.clone(), mCoordY.clone());
        panCoord.addPropertyChangeListener(this);
        panCenter.add(panCoord, BorderLayout.NORTH);
        panPreview = new TexturePreviewPanel(this, rects);
        propertyChanged();
        JScrollPane scroll = new JScrollPane(panPreview);
        panCenter.add(scroll, BorderLayout.CENTER);

        // panBottom
        btnOk = new JButton(Messages.getString("PointTextureDialog.OK")); //$NON-NLS-1$
        btnOk.addActionListener(this);
        panBottom.add(btnOk);
        btnCancel = new JButton(Messages.getString("PointTextureDialog.Cancel")); //$NON-NLS-1$
        btnCancel.addActionListener(this);
        panBottom.add(btnCancel);

        scroll.setPreferredSize(new Dimension(400, 300));
        pack();

        getRootPane().setDefaultButton(btnOk);
        setLocationRelativeTo(getParent());
    }

    /**
     * Called by the preview when a rect is selected, moved or resized; shows its values.
     */
    public void updateSelected(int idx, int x, int y, int w, int h, int wg, int hg) {
        selected = idx;
        panCoord.setSelection(idx, x, y);
        panSize.setTexSize(w, h);
    }

    /**
     * Pushes zoom, texture and the panels' values for the selected rect into the preview. When
     * another point was picked in the coord panel, the size panel first shows that rect's size.
     */
    public void propertyChanged() {
        int sel = panCoord.getSelectedIndex();
        if (sel != selected) {
            selected = sel;
            panSize.setTexSize(rects[sel].w, rects[sel].h);
        }
        panPreview.setZoom(panTex.getZoom());
        panPreview.setTexture(panTex.getTexture());
        panPreview.updateSelected(sel, panCoord.getTexX(), panCoord.getTexY(), panSize.getTexWidth(),
                panSize.getTexHeight(), rects[sel].widthGroup, rects[sel].heightGroup);
    }

    /**
     * Takes the values into the working copies and hides the dialog, when both panels validate
     * and every rect fits the image. Otherwise the dialog and the working copies stay as they are.
     */
    public void apply() {
        if (!panSize.validateFields())
            return;
        if (!panCoord.validateFields())
            return;
        // the rects hold every value; this brings in the fields of the selected one
        propertyChanged();
        if (!checkBounds())
            return;

        mPage = panTex.getPage();
        for (int i = 0; i < rects.length; i++) {
            mCoordX[i] = rects[i].x;
            mCoordY[i] = rects[i].y;
            mWidths[rects[i].widthGroup] = rects[i].w;
            mHeights[rects[i].heightGroup] = rects[i].h;
        }
        setVisible(false);
    }

    /**
     * Writes the working copies back to the properties.
     */
    public void commit() {
        page.setValue(mPage);
        for (int i = 0; i < widthProps.length; i++)
            widthProps[i].setValue(mWidths[i]);
        for (int i = 0; i < heightProps.length; i++)
            heightProps[i].setValue(mHeights[i]);
        for (int i = 0; i < coordProps.length; i++) {
            coordProps[i].setX(mCoordX[i]);
            coordProps[i].setY(mCoordY[i]);
        }
    }

    /**
     * Every rect needs values of 0 or more (a point left with an invalid field has -1) and, when
     * an image is loaded, must lie inside it. Only the first offending point is reported.
     */
    private boolean checkBounds() {
        Texture t = panTex.getTexture();
        Image img = t == null ? null : t.getImage();
        for (int i = 0; i < rects.length; i++) {
            TextureRect r = rects[i];
            boolean bad = r.x < 0 || r.y < 0 || r.w < 0 || r.h < 0;
            if (img != null)
                bad = bad || r.x + r.w > img.getWidth(this) || r.y + r.h > img.getHeight(this);
            if (bad) {
                JOptionPane.showMessageDialog(
                        this,
                        Messages.getString("PointTextureDialog.OutOfBounds1") //$NON-NLS-1$
                        + coordNames[i]
                        + Messages.getString("PointTextureDialog.OutOfBounds2"), //$NON-NLS-1$
                        Messages.getString("PointTextureDialog.Warning"), //$NON-NLS-1$
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    /**
     * Hides the dialog; the working copies stay as they were.
     */
    public void cancel() {
        setVisible(false);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btnOk) {
            apply();
        } else if (e.getSource() == btnCancel) {
            cancel();
        }
    }
}
