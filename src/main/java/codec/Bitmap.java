/*
 * Wraps one untyped value; callers cast bitmap back, as the test does with DefaultMarker.
 */
package codec;

public final class Bitmap {
    public final Object bitmap;

    public Bitmap(Object bitmap) {
        this.bitmap = bitmap;
    }
}
