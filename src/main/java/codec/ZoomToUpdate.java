/*
 * Holds one target zoom level as a double.
 */
package codec;

public final class ZoomToUpdate {
    public final double zoom;

    public ZoomToUpdate(double zoom) {
        this.zoom = zoom;
    }
}
