/*
 * Runs a two-page wizard that creates a custom window: the first page picks an unused custom
 * window name, and the second sets the size and an optional background. On finish, the chosen
 * values are read from both pages and the dialog is closed. A new include file is then built
 * holding a window template, plus a full-size background image when one was picked. It is attached
 * under the assets.xml include, both files are saved, and the window manager and main frame are
 * reloaded.
 */
package daoc.editor.ui.wizards.addwindow;

import daoc.editor.Log;
import daoc.editor.Messages;
import daoc.editor.model.UIModel;
import daoc.editor.model.nodes.FullresizeimagedefNode;
import daoc.editor.model.nodes.IncludeNode;
import daoc.editor.model.nodes.WindowtemplateNode;
import daoc.editor.ui.MainFrame;
import daoc.editor.ui.wizards.WizardDialog;
import daoc.editor.ui.wizards.WizardPanel;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Wizard for adding a new custom window.
 */
public class AddWindowWizard extends WizardDialog {

	private SelectName namePage = new SelectName();
	private SetupPage setupPage = new SetupPage();
	
	public AddWindowWizard(JFrame parent) {
		super(parent,Messages.getString("AddWindowWizard.AddCustomWindow"),"images/newwindow.gif");
	}
	
	/**
	 * Index 0 is the name page and index 1 the setup page; any other index yields null.
	 */
	public WizardPanel getPanel(int idx) {
		switch (idx) {
			case 0:
				return namePage;
			case 1:
				return setupPage;
			default:
				return null;
		}
	}

	/**
	 * Only index 1 ends the wizard, so it has two pages.
	 */
	public boolean isLastPanel(int idx) {
		if (idx == 1) return true;
		return false;
	}
	
	protected void processPanel(int num) {

	}

	protected void finish() {
		String filename = namePage.getSelection();
		String background = setupPage.getBg();
		int w = setupPage.getWindowWidth();
		int h = setupPage.getWindowHeight();
		dispose();
		createWindow(filename,w,h,background);
	}

	/**
	 * The include file is named after the window, so "custom3_window" becomes
	 * "custom3_window.xml". A background image gets the same width and height as the window.
	 */
	private void createWindow(String filename, int w, int h, String bg) {
		IncludeNode customInc = new IncludeNode(filename+".xml");
		WindowtemplateNode customWin = new WindowtemplateNode(filename,w,h);
		customInc.add(customWin);
		
		if (bg != null) {
			// we have a background to add
			FullresizeimagedefNode customBg = new FullresizeimagedefNode(bg,w,h);
			customWin.add(customBg);
		}
		
		// find assets.xml (required)
		IncludeNode parent = UIModel.getRoot().findIncludeFile("assets.xml");
		// Without an assets.xml include nothing is attached or saved; only a warning is logged.
		if (parent != null) {
			parent.add(customInc);
			parent.save();
			customInc.save();
			UIModel.getWindowManager().load();
			MainFrame.reload();
		}
		else {
			Log.addWarning(Messages.getString("AddWindowWizard.AssetsNotFound"));
		}
	}

	public void showWizard() {
		// When every custom window name is already taken, the name list is empty, so a warning
		// dialog is shown instead of the wizard.
		if (namePage.hasCustomWindows()) super.showWizard();
		else JOptionPane.showMessageDialog(AddWindowWizard.this, Messages.getString("AddWindowWizard.CannotAddWindow1")+Messages.getString("AddWindowWizard.CannotAddWindow2")+Messages.getString("AddWindowWizard.CannotAddWindow3"), Messages.getString("AddWindowWizard.CannotAddWindow"), JOptionPane.WARNING_MESSAGE);
	}
}
