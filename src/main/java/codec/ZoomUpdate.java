/*
 * Holds a single boolean, out, set once by the constructor.
 */
package codec;

public final class ZoomUpdate {
    public final boolean out;

    public ZoomUpdate(boolean out) {
        this.out = out;
    }
}
