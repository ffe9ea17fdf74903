/*
 * Top of the node tree, with a fixed name and no XML output of its own; saving is passed on to
 * each IncludeNode child found by getNodeList.
 */
package daoc.editor.model.nodes;

import daoc.editor.Log;
import daoc.editor.Messages;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.w3c.dom.Element;

/**
 * RootNode is a dummy Node
 */
public class RootNode extends ElementNode {

	public RootNode(Element e) {
		super(e);
	}
	
	@Override
	public String getName() {
		return "uimain.xml";
	}
	
	@Override
	public void init() {
	}

	public void save() {
		List includes = getNodeList(IncludeNode.class);
		for (int i = 0; i < includes.size(); i++) {
			IncludeNode inc = (IncludeNode) includes.get(i);
			inc.save();
		}
		Log.addInfo(Messages.getString("RootNode.ProjectSaved"));
	}

	@Override
	public void writeXML(Writer fout, int indent) throws IOException {
	}

	/**
	 * Matches by substring and returns the first include in list order whose filename contains the
	 * argument, so a search for "a.xml" also matches "data.xml".
	 */
	public IncludeNode findIncludeFile(String filename) {
		List l = getNodeList(IncludeNode.class);
		for (int i = 0; i < l.size(); i++) {
			IncludeNode n = (IncludeNode) l.get(i);
			if (n.getFilename().indexOf(filename) != -1) {
				return n;
			}
		}
		return null;
	}

}
