/*
 * Holds a heatmap's id, weighted points, gradient, opacity, radius and an optional maxIntensity.
 */
package codec;

import java.util.List;

public final class Heatmap {
    public final String id;
    public final List<WeightedPoint> weightedData;
    public final HeatmapGradient gradient;
    public final double opacity;
    public final long radius;
    public final Double maxIntensity;

    @SuppressWarnings("unchecked")
    public Heatmap(String id, List<Object> weightedData, HeatmapGradient gradient, double opacity, long radius, Double maxIntensity) {
        this.id = id;
        // The double cast only relabels the list and checks no element, so an element that is not
        // a WeightedPoint fails with ClassCastException when first read as one.
        this.weightedData = (List<WeightedPoint>)(List<?>)weightedData;
        this.gradient = gradient;
        this.opacity = opacity;
        this.radius = radius;
        this.maxIntensity = maxIntensity;
    }
}
