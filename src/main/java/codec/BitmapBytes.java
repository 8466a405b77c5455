/*
 * Pairs a byte array with an Offset; the array is stored as passed, not copied.
 */
package codec;

public final class BitmapBytes {
    public final byte[] byteData;
    public final Offset qty;

    public BitmapBytes(byte[] byteData, Offset qty) {
        this.byteData = byteData;
        this.qty = qty;
    }
}
