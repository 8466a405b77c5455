/*
 * Holds connected and authorized flags with a protoVer that is a nullable Long.
 */
package messaging;

public final class ConnectionInfo {
    public final boolean connected;
    public final boolean authorized;
    public final Long protoVer;

    public ConnectionInfo(boolean connected, boolean authorized, Long protoVer) {
        this.connected = connected;
        this.authorized = authorized;
        this.protoVer = protoVer;
    }
}
