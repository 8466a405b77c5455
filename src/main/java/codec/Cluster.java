/*
 * Holds a cluster manager id, a Position, a Bounds and an untyped list of marker ids; the list is
 * kept by reference and its elements are not checked.
 */
package codec;

import java.util.List;

public final class Cluster {
    public final String clusterManagerId;
    public final Position position;
    public final Bounds bounds;
    public final List<Object> markerIds;

    public Cluster(String clusterManagerId, Position position, Bounds bounds, List<Object> markerIds) {
        this.clusterManagerId = clusterManagerId;
        this.position = position;
        this.bounds = bounds;
        this.markerIds = markerIds;
    }
}
