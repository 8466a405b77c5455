/*
 * Holds a string coverId, the flags inbound and pending, a double submitted and the longs progress
 * and pendingQty, all set once by the constructor.
 */
package codec;

public final class TileOverlay {
    public final String coverId;
    public final boolean inbound;
    public final double submitted;
    public final long progress;
    public final boolean pending;
    public final long pendingQty;

    public TileOverlay(String coverId, boolean inbound, double submitted, long progress, boolean pending, long pendingQty) {
        this.coverId = coverId;
        this.inbound = inbound;
        this.submitted = submitted;
        this.progress = progress;
        this.pending = pending;
        this.pendingQty = pendingQty;
    }
}
