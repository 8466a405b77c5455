/*
 * Pairs a marker id with a MarkerOptions object, which is held by reference, not copied.
 */
package codec;

import com.google.android.gms.maps.model.MarkerOptions;

public final class MarkerBuilder {
    public final String markerId;
    public final MarkerOptions markerOptions;

    public MarkerBuilder(String markerId, MarkerOptions markerOptions) {
        this.markerId = markerId;
        this.markerOptions = markerOptions;
    }
}
