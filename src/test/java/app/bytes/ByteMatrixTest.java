/*
 * Checks how ByteMatrix stores cells and renders them as text; a cell set with true reads back as
 * 1.
 */
package app.bytes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** ByteMatrix cells: row first, then column, on a matrix that is not square. */
public class ByteMatrixTest {

    @Test
    public void cellsAreAddressedByRowThenColumn() {
        ByteMatrix matrix = new ByteMatrix(3, 2);
        matrix.set(1, 2, true);
        matrix.set(0, 1, 7);
        assertEquals(1, matrix.get(1, 2));
        assertEquals(7, matrix.get(0, 1));
        // The expected text has two lines of three cells, so the constructor's 3 and 2 make three
        // columns and two rows.
        assertEquals(" 0   0\n 0 0 1\n", matrix.toString());
    }
}
