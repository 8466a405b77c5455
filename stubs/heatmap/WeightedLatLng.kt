// Stand-in for the heatmap library's weighted point.
package heatmap

import com.google.android.gms.maps.model.LatLng

/**
 * Keeps a negative intensity as given; the heatmap library's WeightedLatLng replaces it with its
 * default intensity of 1.
 */
class WeightedLatLng(val point: LatLng, val intensity: Double)
