/*
 * Pairs a target Position with a double zoom; CodecExample round-trips one.
 */
package codec;

public final class TargetZoomUpdate {
    public final Position latLng;
    public final double zoom;

    public TargetZoomUpdate(Position latLng, double zoom) {
        this.latLng = latLng;
        this.zoom = zoom;
    }
}
