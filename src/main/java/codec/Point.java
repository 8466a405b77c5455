/*
 * Holds whole-number x and y as longs, unlike the double Offset.
 */
package codec;

public final class Point {
    public final long x;
    public final long y;

    public Point(long x, long y) {
        this.x = x;
        this.y = y;
    }
}
