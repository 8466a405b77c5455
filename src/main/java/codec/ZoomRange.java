/*
 * Holds nullable min and max zoom bounds, either of which may be absent.
 */
package codec;

public final class ZoomRange {
    public final Double min;
    public final Double max;

    public ZoomRange(Double min, Double max) {
        this.min = min;
        this.max = max;
    }
}
