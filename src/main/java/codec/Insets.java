/*
 * Holds four double edges in the order top, bottom, left, right, unlike setPadding's top, left,
 * bottom, right.
 */
package codec;

public final class Insets {
    public final double top;
    public final double bottom;
    public final double left;
    public final double right;

    public Insets(double top, double bottom, double left, double right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }
}
