/*
 * Declares setter-only interfaces, one per kind of map object, that receive values already in
 * platform form: LatLng, LatLngBounds, Float, Int and types from mapsmodel, heatmap and
 * heatmapcolors. The codec classes hold doubles, longs and Color objects, so values are narrowed
 * or converted before they reach a setter. No getter exists, so nothing can be read back through
 * these interfaces.
 */
package codec

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import heatmap.WeightedLatLng
import heatmapcolors.Gradient
import mapsmodel.BitmapDescriptor
import mapsmodel.Cap

// The caller's map objects, as MapConversions fills them in. The caller hands these in.

interface PlatformGroundOverlaySink {
    /**
     * Takes a Float, while GroundOverlay holds bearing, transparency and anchor as doubles.
     */
    fun setBearing(bearing: Float)
    fun setClickable(clickable: Boolean)
    fun setVisible(visible: Boolean)
    fun setAnchor(x: Float, y: Float)
    fun setTransparency(transparency: Float)
    fun setZIndex(zIndex: Long)
    fun setImage(image: BitmapDescriptor?)
    /**
     * There are two ways to place the overlay: a LatLngBounds here, or a LatLng with width and
     * height through setPosition.
     */
    fun setPositionFromBounds(bounds: LatLngBounds)
    fun setPosition(position: LatLng, width: Float, height: Float?)
}

/** A marker's options. */
interface PlatformCircleSink {
    fun setAlpha(alpha: Float)
    fun setAnchor(x: Float, y: Float)
    fun setConsumeTapEvents(consumeTapEvents: Boolean)
    fun setDraggable(draggable: Boolean)
    fun setFlat(flat: Boolean)
    fun setIcon(icon: BitmapDescriptor?)
    /**
     * title must be non-null while snippet may be null.
     */
    fun setInfoWindowText(title: String, snippet: String?)
    fun setInfoWindowAnchor(x: Float, y: Float)
    fun setPosition(position: LatLng)
    fun setRotation(rotation: Float)
    fun setVisible(visible: Boolean)
    fun setZIndex(zIndex: Float)
    /**
     * Takes an Int, which CollisionBehavior.raw can supply.
     */
    fun setCollisionBehavior(collisionBehavior: Int)
}

interface PlatformPolylineSink {
    fun setConsumeTapEvents(consumeTapEvents: Boolean)
    /**
     * Takes an Int, while Color.argbValue is a long.
     */
    fun setColor(color: Int)
    /**
     * This Cap is mapsmodel.Cap, because the explicit import shadows codec.Cap, so a codec Cap
     * needs converting first.
     */
    fun setStartCap(cap: Cap?)
    fun setEndCap(cap: Cap?)
    fun setGeodesic(geodesic: Boolean)
    fun setJointType(jointType: Int)
    fun setVisible(visible: Boolean)
    fun setWidth(width: Long)
    fun setZIndex(zIndex: Long)
    fun setPoints(points: List<LatLng>)
    /**
     * Untyped and nullable, unlike Polyline's List<PatternItem>.
     */
    fun setPattern(pattern: List<Any>?)
}

/** A circle's options. */
interface PlatformMarkerSink {
    fun setConsumeTapEvents(consumeTapEvents: Boolean)
    fun setFillColor(color: Int)
    fun setStrokeColor(color: Int)
    fun setStrokeWidth(width: Long)
    /**
     * Takes a Float, while Circle.zIndex is a double.
     */
    fun setZIndex(zIndex: Float)
    fun setCenter(center: LatLng)
    fun setRadius(radius: Double)
    fun setVisible(visible: Boolean)
}

interface PlatformHeatmapSink {
    /**
     * Takes heatmap.WeightedLatLng, not the codec's WeightedPoint.
     */
    fun setWeightedData(data: List<WeightedLatLng>)
    fun setGradient(gradient: Gradient)
    /**
     * Non-null, while Heatmap.maxIntensity may be null.
     */
    fun setMaxIntensity(maxIntensity: Double)
    fun setOpacity(opacity: Double)
    /**
     * Takes an Int, while Heatmap.radius is a long.
     */
    fun setRadius(radius: Int)
}

interface PlatformPolygonSink {
    fun setConsumeTapEvents(consumeTapEvents: Boolean)
    fun setGeodesic(geodesic: Boolean)
    fun setVisible(visible: Boolean)
    fun setFillColor(color: Int)
    fun setStrokeColor(color: Int)
    fun setStrokeWidth(width: Long)
    fun setZIndex(zIndex: Long)
    fun setPoints(points: List<LatLng>)
    /**
     * Takes one LatLng list per hole, mirroring Polygon.holes.
     */
    fun setHoles(holes: List<List<LatLng>>)
}

interface PlatformMapOptionsSink {
    fun setCameraTargetBounds(bounds: LatLngBounds?)
    fun setCompassEnabled(enabled: Boolean)
    fun setMapToolbarEnabled(enabled: Boolean)
    /**
     * Takes an Int, which MapType.raw, 0 to 4, can supply.
     */
    fun setMapType(mapType: Int)
    fun setMinMaxZoomPreference(min: Float?, max: Float?)
    fun setPadding(top: Float, left: Float, bottom: Float, right: Float)
    fun setRotateGesturesEnabled(enabled: Boolean)
    fun setScrollGesturesEnabled(enabled: Boolean)
    fun setTiltGesturesEnabled(enabled: Boolean)
    fun setTrackCameraPosition(enabled: Boolean)
    fun setZoomGesturesEnabled(enabled: Boolean)
    fun setLiteModeEnabled(enabled: Boolean)
    fun setMyLocationEnabled(enabled: Boolean)
    fun setZoomControlsEnabled(enabled: Boolean)
    fun setMyLocationButtonEnabled(enabled: Boolean)
    fun setIndoorEnabled(enabled: Boolean)
    fun setTrafficEnabled(enabled: Boolean)
    fun setBuildingsEnabled(enabled: Boolean)
    fun setMapStyle(style: String)
}
