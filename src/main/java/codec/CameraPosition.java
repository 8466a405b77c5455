/*
 * Holds a camera's bearing, target Position, tilt and zoom; the constructor takes them in that
 * positional order, and three of them are doubles.
 */
package codec;

public final class CameraPosition {
    public final double bearing;
    public final Position target;
    public final double tilt;
    public final double zoom;

    public CameraPosition(double bearing, Position target, double tilt, double zoom) {
        this.bearing = bearing;
        this.target = target;
        this.tilt = tilt;
        this.zoom = zoom;
    }
}
