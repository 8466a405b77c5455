/*
 * Holds a marker's options: opacity, anchor, the tap, drag and flat flags, icon, info window,
 * position, rotation, visibility, z-order, two strings and a collision mode. PlatformCircleSink's
 * setters cover all of these except the two strings, taking the doubles as Float and the collision
 * mode as an Int.
 */
package codec;

public final class Marker {
    public final double alpha;
    public final Offset anchor;
    public final boolean consumeTapEvents;
    public final boolean draggable;
    public final boolean flat;
    public final Bitmap icon;
    public final InfoWindow infoWindow;
    public final Position position;
    public final double rotation;
    public final boolean visible;
    public final double zIndex;
    public final String massCode;
    public final String reportRef;
    public final CollisionBehavior collisionBehavior;

    /**
     * The fourteen positional parameters include runs of booleans and doubles, so swapped
     * arguments compile; the test builds one in this order.
     */
    public Marker(double alpha, Offset anchor, boolean consumeTapEvents, boolean draggable, boolean flat, Bitmap icon, InfoWindow infoWindow, Position position, double rotation, boolean visible, double zIndex, String massCode, String reportRef, CollisionBehavior collisionBehavior) {
        this.alpha = alpha;
        this.anchor = anchor;
        this.consumeTapEvents = consumeTapEvents;
        this.draggable = draggable;
        this.flat = flat;
        this.icon = icon;
        this.infoWindow = infoWindow;
        this.position = position;
        this.rotation = rotation;
        this.visible = visible;
        this.zIndex = zIndex;
        this.massCode = massCode;
        this.reportRef = reportRef;
        this.collisionBehavior = collisionBehavior;
    }
}
