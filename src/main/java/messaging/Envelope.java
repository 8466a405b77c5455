/*
 * Holds a MessageType, a NamedPair and an untyped payload list kept by reference; the test
 * round-trips Long and String items.
 */
package messaging;

import java.util.List;

public final class Envelope {
    public final MessageType envelopeType;
    public final NamedPair content;
    public final List<Object> payload;

    public Envelope(MessageType envelopeType, NamedPair content, List<Object> payload) {
        this.envelopeType = envelopeType;
        this.content = content;
        this.payload = payload;
    }
}
