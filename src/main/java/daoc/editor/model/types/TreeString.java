/*
 * Parses text like "<a>[x|y]<b>[z]" into node names, taken from between '<' and '>', and the table
 * text that follows each name, which is parsed by TableString.
 */
package daoc.editor.model.types;

import java.util.ArrayList;

public class TreeString {
    private String[] nodes;
    private TableString[] children;

    public TreeString(String t) {
        StringBuffer sb = new StringBuffer();
        ArrayList<String> nodeList = new ArrayList<String>();
        ArrayList<TableString> childList = new ArrayList<TableString>();

        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            switch (c) {
            case '<':
                // A '<' closes any pending table text, and non-empty text before the first '<'
                // also becomes a table.
                if (sb.length() > 0) {
                    childList.add(new TableString(sb.toString()));
                    sb.setLength(0);
                }
                break;
            case '>':
                nodeList.add(sb.toString());
                sb.setLength(0);
                break;
            default:
                sb.append(c);
            }
        }
        if (sb.length() > 0) {
            childList.add(new TableString(sb.toString()));
            sb.setLength(0);
        }
        nodes = nodeList.toArray(new String[0]);
        children = childList.toArray(new TableString[0]);
    }

    public String[] getNodes() {
        return nodes;
    }

    /**
     * Tables are counted apart from names, so index i matches node i only when every name is
     * followed by table text; "<a><b>[x]" gives names a and b but only one table, at index 0.
     */
    public TableString getNodeTable(int index) {
        return children[index];
    }
}
