/*
 * Wraps one boolean, on, which kind 7 round-trips in the test.
 */
package session;

public final class SessionFlag {
    public final boolean on;

    public SessionFlag(boolean on) {
        this.on = on;
    }
}
