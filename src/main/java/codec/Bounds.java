/*
 * Pairs two Positions as northeast and southwest corners, and the constructor checks nothing about
 * their order.
 */
package codec;

public final class Bounds {
    public final Position northeast;
    public final Position southwest;

    public Bounds(Position northeast, Position southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }
}
