/*
 * Wraps one Position, named latLng, set once by the constructor.
 */
package codec;

public final class TargetUpdate {
    public final Position latLng;

    public TargetUpdate(Position latLng) {
        this.latLng = latLng;
    }
}
