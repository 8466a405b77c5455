/*
 * Holds the map's option set as nullable values, so each option can be present or absent, and
 * ValueCodecTest shows nulls surviving a kind 0 round trip. Every option except markerType and
 * dispVal has a matching PlatformMapOptionsSink setter, but several of those setters take non-null
 * or differently ordered values.
 */
package codec;

public final class MapConfiguration {
    /**
     * Boxed Booleans let a field hold null, as the test does for most of them, while the sink's
     * Boolean setters take a non-null value.
     */
    public final Boolean compassEnabled;
    public final TargetBounds cameraTargetBounds;
    public final MapType mapType;
    /**
     * Either bound may be null, as the Float? pair of setMinMaxZoomPreference also allows.
     */
    public final ZoomRange minMaxZoomPreference;
    public final Boolean mapToolbarEnabled;
    public final Boolean rotateGesturesEnabled;
    public final Boolean scrollGesturesEnabled;
    public final Boolean tiltGesturesEnabled;
    public final Boolean trackCameraPosition;
    public final Boolean zoomGesturesEnabled;
    public final Boolean liteModeEnabled;
    public final Boolean myLocationEnabled;
    public final Boolean zoomControlsEnabled;
    /**
     * setPadding takes Floats in the order top, left, bottom, right, so Insets' bottom and left
     * swap places on the way.
     */
    public final Insets padding;
    public final Boolean myLocationButtonEnabled;
    public final Boolean indoorViewEnabled;
    public final Boolean trafficEnabled;
    public final Boolean buildingsEnabled;
    public final MarkerType markerType;
    public final String dispVal;
    /**
     * Nullable here, though setMapStyle takes a non-null String.
     */
    public final String style;

    /**
     * There are twenty-one positional parameters, fourteen of them Boolean, so swapped arguments
     * still compile; the test passes them in exactly this order.
     */
    public MapConfiguration(Boolean compassEnabled, TargetBounds cameraTargetBounds, MapType mapType, ZoomRange minMaxZoomPreference, Boolean mapToolbarEnabled, Boolean rotateGesturesEnabled, Boolean scrollGesturesEnabled, Boolean tiltGesturesEnabled, Boolean trackCameraPosition, Boolean zoomGesturesEnabled, Boolean liteModeEnabled, Boolean myLocationEnabled, Boolean zoomControlsEnabled, Insets padding, Boolean myLocationButtonEnabled, Boolean indoorViewEnabled, Boolean trafficEnabled, Boolean buildingsEnabled, MarkerType markerType, String dispVal, String style) {
        this.compassEnabled = compassEnabled;
        this.cameraTargetBounds = cameraTargetBounds;
        this.mapType = mapType;
        this.minMaxZoomPreference = minMaxZoomPreference;
        this.mapToolbarEnabled = mapToolbarEnabled;
        this.rotateGesturesEnabled = rotateGesturesEnabled;
        this.scrollGesturesEnabled = scrollGesturesEnabled;
        this.tiltGesturesEnabled = tiltGesturesEnabled;
        this.trackCameraPosition = trackCameraPosition;
        this.zoomGesturesEnabled = zoomGesturesEnabled;
        this.liteModeEnabled = liteModeEnabled;
        this.myLocationEnabled = myLocationEnabled;
        this.zoomControlsEnabled = zoomControlsEnabled;
        this.padding = padding;
        this.myLocationButtonEnabled = myLocationButtonEnabled;
        this.indoorViewEnabled = indoorViewEnabled;
        this.trafficEnabled = trafficEnabled;
        this.buildingsEnabled = buildingsEnabled;
        this.markerType = markerType;
        this.dispVal = dispVal;
        this.style = style;
    }
}
