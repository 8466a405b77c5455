/*
 * Holds a scroll step as double dx and dy.
 */
package codec;

public final class ScrollUpdate {
    public final double dx;
    public final double dy;

    public ScrollUpdate(double dx, double dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
