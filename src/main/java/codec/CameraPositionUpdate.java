/*
 * Wraps a single CameraPosition, stored as passed with no checks.
 */
package codec;

public final class CameraPositionUpdate {
    public final CameraPosition cameraPosition;

    public CameraPositionUpdate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }
}
