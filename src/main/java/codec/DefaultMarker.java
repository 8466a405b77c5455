/*
 * Holds a nullable hue; the test round-trips one with hue 210.0 inside a Bitmap.
 */
package codec;

public final class DefaultMarker {
    public final Double hue;

    public DefaultMarker(Double hue) {
        this.hue = hue;
    }
}
