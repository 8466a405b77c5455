/*
 * Pairs a Position with a double weight and forms one entry of Heatmap's weightedData.
 */
package codec;

public final class WeightedPoint {
    public final Position point;
    public final double weight;

    public WeightedPoint(Position point, double weight) {
        this.point = point;
        this.weight = weight;
    }
}
