/*
 * Wraps any update object; CodecExample puts a TargetZoomUpdate here and casts it back.
 */
package codec;

public final class CameraUpdate {
    public final Object cameraUpdate;

    public CameraUpdate(Object cameraUpdate) {
        this.cameraUpdate = cameraUpdate;
    }
}
