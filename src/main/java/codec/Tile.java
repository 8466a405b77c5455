/*
 * Holds two long times and a byte array stored as passed, not copied.
 */
package codec;

public final class Tile {
    public final long startTime;
    public final long endTime;
    public final byte[] batch;

    public Tile(long startTime, long endTime, byte[] batch) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.batch = batch;
    }
}
