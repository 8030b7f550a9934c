/*
 * A fixed-size byte grid stored as cells[row][column], so the outer array has height rows of width
 * bytes; set and get take the row first, and toString draws each row as one text line.
 */
package app.bytes;

public final class ByteMatrix {

    public final byte[][] cells;
    public final int width, height;

    public ByteMatrix(int width, int height) {
        // The row count comes first here, which is why get(row, column) indexes cells[row] before
        // the column.
        cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public void set(int row, int column, boolean value) {
        cells[row][column] = (byte) (value ? 1 : 0);
    }

    public void set(int row, int column, int value) {
        cells[row][column] = (byte) value;
    }

    public byte get(int row, int column) {
        return cells[row][column];
    }

    @Override
    public String toString() {
        // Each cell adds exactly two characters, so the initial capacity fits the cells without
        // resizing.
        StringBuilder sb = new StringBuilder(height * width * 2 + 2);
        for (int y = 0; y < height; y++) {
            byte[] row = cells[y];
            for (int x = 0; x < width; x++) {
                switch (row[x]) {
                case 0:
                    sb.append(" 0");
                    break;
                case 1:
                    sb.append(" 1");
                    break;
                // Any value other than 0 or 1 is drawn as two spaces, which keeps the columns
                // aligned.
                default:
                    sb.append("  ");
                    break;
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }

}
