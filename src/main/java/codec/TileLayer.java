/*
 * Holds two boolean flags, rolling and isPublic, and two doubles, bids and asks, all set once.
 */
package codec;

public final class TileLayer {
    public final boolean rolling;
    public final boolean isPublic;
    public final double bids;
    public final double asks;

    public TileLayer(boolean rolling, boolean isPublic, double bids, double asks) {
        this.rolling = rolling;
        this.isPublic = isPublic;
        this.bids = bids;
        this.asks = asks;
    }
}
