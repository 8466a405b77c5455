/*
 * Pairs a ChannelType with a StatusCode; the test round-trips PRIVATE with TIMEOUT.
 */
package messaging;

public final class TypePair {
    public final ChannelType channel;
    public final StatusCode status;

    public TypePair(ChannelType channel, StatusCode status) {
        this.channel = channel;
        this.status = status;
    }
}
