/*
 * Pairs a Bounds with a double padding, both stored as passed.
 */
package codec;

public final class BoundsUpdate {
    public final Bounds bounds;
    public final double padding;

    public BoundsUpdate(Bounds bounds, double padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
