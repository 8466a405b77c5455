/*
 * Holds two boolean session flags and a String-to-Long map named subs, which is kept by reference
 * as passed.
 */
package session;

import java.util.Map;

public final class SessionState {
    public final boolean authenticated;
    public final boolean connectedOnce;
    public final Map<String, Long> subs;

    public SessionState(boolean authenticated, boolean connectedOnce, Map<String, Long> subs) {
        this.authenticated = authenticated;
        this.connectedOnce = connectedOnce;
        this.subs = subs;
    }
}
