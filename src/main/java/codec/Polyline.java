/*
 * Holds a polyline's id, flags, Color, joint type, pattern items, points, end caps, width and
 * z-order. Its startCap and endCap are codec Caps, while PlatformPolylineSink takes mapsmodel.Cap.
 */
package codec;

import java.util.List;

public final class Polyline {
    public final String id;
    public final boolean consumeTapEvents;
    public final Color color;
    public final boolean geodesic;
    public final JointType jointType;
    public final List<PatternItem> patterns;
    public final List<Object> points;
    public final Cap startCap;
    public final Cap endCap;
    public final boolean visible;
    public final long width;
    public final long zIndex;

    @SuppressWarnings("unchecked")
    public Polyline(String id, boolean consumeTapEvents, Color color, boolean geodesic, JointType jointType, List<Object> patterns, List<Object> points, Cap startCap, Cap endCap, boolean visible, long width, long zIndex) {
        this.id = id;
        this.consumeTapEvents = consumeTapEvents;
        this.color = color;
        this.geodesic = geodesic;
        this.jointType = jointType;
        // The cast relabels the untyped list without checking elements, so an element that is not
        // a PatternItem fails only when read as one.
        this.patterns = (List<PatternItem>)(List<?>)patterns;
        this.points = points;
        this.startCap = startCap;
        this.endCap = endCap;
        this.visible = visible;
        this.width = width;
        this.zIndex = zIndex;
    }
}
