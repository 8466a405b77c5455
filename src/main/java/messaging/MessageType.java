/*
 * Message kinds, each with a fixed int raw numbered 0 to 3.
 */
package messaging;

public enum MessageType {
    JOIN(0), LEAVE(1), PUSH(2), REPLY(3);

    public final int raw;

    MessageType(int raw) {
        this.raw = raw;
    }
}
