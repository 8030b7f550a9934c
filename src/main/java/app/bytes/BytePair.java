/*
 * Holds two byte arrays by reference; the constructor does not copy them.
 */
package app.bytes;

public final class BytePair {

    public final byte[] first, second;

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

}
