/*
 * Holds a polygon's id, flags, fill and stroke Colors, outline points, holes, stroke width and
 * z-order; points and holes are untyped lists kept by reference.
 */
package codec;

import java.util.List;

public final class Polygon {
    public final String id;
    public final boolean consumeTapEvents;
    public final Color fillColor;
    public final boolean geodesic;
    public final List<Object> points;
    public final List<List<Object>> holes;
    public final boolean visible;
    public final Color strokeColor;
    public final long strokeWidth;
    public final long zIndex;

    @SuppressWarnings("unchecked")
    public Polygon(String id, boolean consumeTapEvents, Color fillColor, boolean geodesic, List<Object> points, List<Object> holes, boolean visible, Color strokeColor, long strokeWidth, long zIndex) {
        this.id = id;
        this.consumeTapEvents = consumeTapEvents;
        this.fillColor = fillColor;
        this.geodesic = geodesic;
        this.points = points;
        // The cast only relabels the list as a list of lists, so an element that is not a List
        // fails with ClassCastException only when read as one.
        this.holes = (List<List<Object>>)(List<?>)holes;
        this.visible = visible;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.zIndex = zIndex;
    }
}
