/*
 * Holds gradient colours, their start points and a colour map size; the constructor relabels the
 * untyped lists as typed ones without checking any element.
 */
package codec;

import java.util.List;

public final class HeatmapGradient {
    public final List<Color> colors;
    public final List<Double> startPoints;
    public final long colorMapSize;

    @SuppressWarnings("unchecked")
    public HeatmapGradient(List<Object> colors, List<Object> startPoints, long colorMapSize) {
        this.colors = (List<Color>)(List<?>)colors;
        this.startPoints = (List<Double>)(List<?>)startPoints;
        this.colorMapSize = colorMapSize;
    }
}
