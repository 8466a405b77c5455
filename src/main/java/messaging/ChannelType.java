/*
 * Channel kinds, each with a fixed int raw of 0 or 1.
 */
package messaging;

public enum ChannelType {
    PUBLIC(0), PRIVATE(1);

    public final int raw;

    ChannelType(int raw) {
        this.raw = raw;
    }
}
