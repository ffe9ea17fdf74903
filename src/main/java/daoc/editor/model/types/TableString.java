/*
 * Parses bracketed text such as "[a|b][c]" into rows of cells: '|' ends a cell, ']' ends a cell
 * and its row, and '[' is skipped. That example yields rows {a, b} and {c}, which are then read
 * back by row index.
 */
package daoc.editor.model.types;

import java.util.ArrayList;
import java.util.List;

public class TableString {

    private String[][] data;

    public TableString(String t) {
        StringBuffer sb = new StringBuffer();
        List<String> cellList = new ArrayList<String>();
        List<String[]> rowList = new ArrayList<String[]>();

        for (int index = 0; index < t.length(); index++) {
            char c = t.charAt(index);
            switch (c) {
            case '[':
                // Brackets are neither escaped nor nested, so a literal '[' inside a cell is
                // dropped.
                break;
            case ']':
                cellList.add(sb.toString());
                sb.setLength(0);
                rowList.add(cellList.toArray(new String[0]));
                cellList.clear();
                break;
            case '|':
                cellList.add(sb.toString());
                sb.setLength(0);
                break;
            default:
                sb.append(c);
            }
        }
        // Cells closed by '|' after the last ']' still form a final row; an empty string yields
        // zero rows.
        if (cellList.size() > 0) {
            rowList.add(cellList.toArray(new String[0]));
        }
        data = new String[rowList.size()][];
        for (int i = 0; i < data.length; i++) {
            data[i] = rowList.get(i);
        }
    }

    public int rows() {
        return data.length;
    }

    public String[] getRow(int index) {
        return data[index];
    }
}
