package codec;

public final class Point {
    public final long first;
    public final long extra;

    public Point(long first, long extra) {
        this.first = first;
        this.extra = extra;
    }
}
