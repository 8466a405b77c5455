/*
 * Holds a double x and y, used as an anchor or a focus point.
 */
package codec;

public final class Offset {
    public final double x;
    public final double y;

    public Offset(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
