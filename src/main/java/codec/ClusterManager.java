/*
 * Holds a single string, reported, set once by the constructor.
 */
package codec;

public final class ClusterManager {
    public final String reported;

    public ClusterManager(String reported) {
        this.reported = reported;
    }
}
