/*
 * Runs a modal editor for one texture page, one size shared by every point, and a list of named
 * point coordinates. The constructor copies the property values into working fields and builds
 * panels from them. Panel edits call propertyChanged(), which pushes zoom, texture and selection
 * into the preview, and preview clicks, drags and keys come back through updateSelected() into the
 * coordinate and size panels. OK runs apply(), which validates and copies panel values into the
 * working fields before hiding. Properties change only when commit() is called; cancel() only
 * hides.
 */
package daoc.editor.ui.texture;

import daoc.editor.Main;
import daoc.editor.Messages;
import daoc.editor.image.Texture;
import daoc.editor.model.IPropertyChangeListener;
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

public class PointTextureDialog extends TextureDialog implements ITextureUpdater, IPropertyChangeListener, ActionListener {

	private StringProperty			page;
	private PointProperty			size;
	private String[]				coordNames;
	private PointProperty[]			coordProps;

	private TexturePanel			panTex;
	private SizePanel				panSize;
	private CoordPanel				panCoord;
	private TexturePreviewPanel		panPreview;
	private JButton					btnOk;
	private JButton					btnCancel;

	/**
	 * Working values that commit() writes back; they start as the property values and are
	 * overwritten only in apply(), once both panels validate.
	 */
	private String					mPage;
	private int						mWidth, mHeight;
	private int[]					mCoordX, mCoordY;

	public PointTextureDialog(StringProperty page, PointProperty size, String[] coordNames, PointProperty[] coordProps) {
		super(Main.getMainFrame(), true);
		setResizable(true);
		setTitle(Messages.getString("PointTextureDialog.TextureEditor")); //$NON-NLS-1$
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		this.page = page;
		this.size = size;
		this.coordNames = coordNames;
		this.coordProps = coordProps;

		mPage = page.toString();
		mWidth = size.getX();
		mHeight = size.getY();
		
		// Parallel to coordProps: index i holds point i, the same index used as the rect id in
		// createRects().
		mCoordX = new int[coordProps.length];
		mCoordY = new int[coordProps.length];
		for (int i = 0; i < coordProps.length; i++) {
			mCoordX[i] = coordProps[i].getX();
			mCoordY[i] = coordProps[i].getY();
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

		// panTop
		// texture and zoom box
		panTex = new TexturePanel(mPage);
		panTex.setBorder(new TitledBorder(Messages.getString("PointTextureDialog.Texture"))); //$NON-NLS-1$
		panTex.addPropertyChangeListener(this);
		panTop.add(panTex);
		// width and height panel
		panSize = new SizePanel(mWidth, mHeight);
		panSize.setBorder(new TitledBorder(Messages.getString("PointTextureDialog.Size"))); //$NON-NLS-1$
		panSize.addPropertyChangeListener(this);
		panTop.add(panSize);

		// panCenter
		// coords; the panel writes into the arrays it gets, so it gets copies and the working
		// copies change only in apply()
		panCoord = new CoordPanel(coordNames, mCoordX.clone(), mCoordY.clone());
		panCoord.addPropertyChangeListener(this);
		panCenter.add(panCoord, BorderLayout.NORTH);
		// preview 
		panPreview = new TexturePreviewPanel(this, createRects());
		// Must run after panPreview is created, because it dereferences it; it loads the initial
		// zoom, texture and selection into the preview.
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

		// Set before pack() so the preview area starts at 400x300; TextureDialog.pack() may then
		// enlarge the dialog to a remembered size.
		scroll.setPreferredSize(new Dimension(400, 300));
		pack();

		getRootPane().setDefaultButton(btnOk);
		setLocationRelativeTo(getParent());
	}

	/**
	 * Each rect takes its id from its array index and its size from the shared size property, with
	 * width and height group 1 for all, so resizing any rect in the preview resizes all of them.
	 */
	protected TextureRect[] createRects() {
		TextureRect[] rects = new TextureRect[coordProps.length];
		for (int i = 0; i < coordProps.length; i++) {
			rects[i] = new TextureRect(i, coordProps[i].getX(), coordProps[i].getY(), size.getX(), size.getY(), 1, 1);
		}
		return rects;
	}

	/**
	 * Called by the preview with a rect id; the group arguments are ignored because every rect
	 * here is in group 1.
	 */
	public void updateSelected(int idx, int x, int y, int w, int h, int wg, int hg) {
		panCoord.setSelection(idx, x, y);
		panSize.setTexSize(w, h);
	}

	public void propertyChanged() {
		panPreview.setZoom(panTex.getZoom());
		panPreview.setTexture(panTex.getTexture());
		// Groups are passed as 1 so the preview's updateSizes() applies the panel's size to every
		// rect.
		panPreview.updateSelected(panCoord.getSelectedIndex(), panCoord.getTexX(), panCoord.getTexY(), panSize.getTexWidth(), panSize.getTexHeight(), 1, 1);
	}

	public void apply() {
		if (!panSize.validateFields())
			return;
		if (!panCoord.validateFields())
			return;
		
		// apply page, width, height
		mPage = panTex.getPage();
		mWidth = panSize.getTexWidth();
		mHeight = panSize.getTexHeight();
		// Every point is read back from the panel by index; the selected point is then overwritten
		// from the no-argument getters, so its value comes from those getters even if getTexX(sel)
		// differs.
		for (int i = 0; i < mCoordX.length; i++) {
			mCoordX[i] = panCoord.getTexX(i);
			mCoordY[i] = panCoord.getTexY(i);
		}
		int sel = panCoord.getSelectedIndex();
		mCoordX[sel] = panCoord.getTexX();
		mCoordY[sel] = panCoord.getTexY();		
		// check bounds
		if (!checkBounds())
			return;
		
		// Reached only when both panels validate and every point fits; the working fields were
		// already overwritten before checkBounds() ran, even when it fails.
		setVisible(false);
	}

	public void commit() {
		page.setValue(mPage);
		size.setX(mWidth);
		size.setY(mHeight);
		for (int i = 0; i < coordProps.length; i++) {
			coordProps[i].setX(mCoordX[i]);
			coordProps[i].setY(mCoordY[i]);
		}
	}

	/**
	 * Passes when no texture or image is selected. Otherwise each point plus the shared size must
	 * fit inside the image: with a 256-pixel-wide image, size 32 and x 230, 230+32=262 > 256, so a
	 * warning naming that point is shown and false returned at the first failing point.
	 */
	private boolean checkBounds() {
		Texture t = panTex.getTexture();
		if (t == null || t.getImage() == null)
			return true;
		Image img = t.getImage();
		int maxw = img.getWidth(this);
		int maxh = img.getHeight(this);
		for (int i = 0; i < mCoordX.length; i++) {
			if (mCoordX[i] + mWidth > maxw || mCoordY[i] + mHeight > maxh) {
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
	
	public void cancel() {
		setVisible(false);
	}

	/**
	 * Both buttons share this listener; the event source decides which button was pressed.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOk) {
			apply();
		} else if (e.getSource() == btnCancel) {
			cancel();
		}
	}

}
