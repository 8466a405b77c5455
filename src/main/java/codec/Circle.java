/*
 * Holds one circle's options: tap handling, fill and stroke Colors, visibility, stroke width,
 * z-order, center, radius and a string id. Apart from id, its fields match the setters of
 * PlatformMarkerSink.
 */
package codec;

public final class Circle {
    public final boolean consumeTapEvents;
    public final Color fillColor;
    public final Color strokeColor;
    public final boolean visible;
    public final long strokeWidth;
    /**
     * A double here, while that sink's setZIndex takes a Float.
     */
    public final double zIndex;
    public final Position center;
    public final double radius;
    public final String id;

    public Circle(boolean consumeTapEvents, Color fillColor, Color strokeColor, boolean visible, long strokeWidth, double zIndex, Position center, double radius, String id) {
        this.consumeTapEvents = consumeTapEvents;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.visible = visible;
        this.strokeWidth = strokeWidth;
        this.zIndex = zIndex;
        this.center = center;
        this.radius = radius;
        this.id = id;
    }
}
