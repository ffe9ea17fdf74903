package daoc.editor.image;

/**
 * One row of text split into columns, each with its own label, x position and width, as drawn by
 * {@link Font#drawRow}.
 */
public class MultiColumnString {

    private String[] labels;

    private int[] offsets;

    private int[] widths;

    private int y;

    private int height;

    /**
     * Creates a row.
     *
     * @param labels  the text of each column
     * @param offsets the x position of each column
     * @param y       the y position of the row
     * @param widths  the width of each column
     * @param height  the height left below the row
     */
    public MultiColumnString(String[] labels, int[] offsets, int y, int[] widths, int height) {
        this.labels = labels;
        this.offsets = offsets;
        this.y = y;
        this.widths = widths;
        this.height = height;
    }

    /**
     * Returns the number of columns that can be drawn: the arrays may differ in length, so only
     * the columns present in all three count.
     *
     * @return the column count
     */
    public int size() {
        return Math.min(labels.length, Math.min(offsets.length, widths.length));
    }

    /**
     * Returns the x position of a column.
     *
     * @param i the column index
     * @return the x position
     */
    public int getX(int i) {
        return offsets[i];
    }

    /**
     * Returns the y position of the row.
     *
     * @return the y position
     */
    public int getY() {
        return y;
    }

    /**
     * Returns the text of a column.
     *
     * @param i the column index
     * @return the text
     */
    public String getLabel(int i) {
        return labels[i];
    }

    /**
     * Returns the width of a column.
     *
     * @param i the column index
     * @return the width
     */
    public int getWidth(int i) {
        return widths[i];
    }

    /**
     * Returns the height left below the row.
     *
     * @return the height
     */
    public int getHeight() {
        return height;
    }
}
