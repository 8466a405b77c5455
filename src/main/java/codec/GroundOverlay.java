/*
 * Holds a ground overlay's image, placement and display options. Placement comes either from a
 * Position with width and height or from a Bounds, as PlatformGroundOverlaySink's setPosition and
 * setPositionFromBounds expect.
 */
package codec;

public final class GroundOverlay {
    public final String id;
    public final Bitmap image;
    public final Position position;
    public final Bounds bounds;
    /**
     * setPosition takes width as a non-null Float but height as Float?, so only height may stay
     * null on that path.
     */
    public final Double width;
    public final Double height;
    public final Offset anchor;
    public final double transparency;
    public final double bearing;
    public final long zIndex;
    public final boolean visible;
    public final boolean clickable;

    public GroundOverlay(String id, Bitmap image, Position position, Bounds bounds, Double width, Double height, Offset anchor, double transparency, double bearing, long zIndex, boolean visible, boolean clickable) {
        this.id = id;
        this.image = image;
        this.position = position;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.anchor = anchor;
        this.transparency = transparency;
        this.bearing = bearing;
        this.zIndex = zIndex;
        this.visible = visible;
        this.clickable = clickable;
    }
}
