// Stand-in for the clustering library's cluster of markers.
package clustering

import com.google.android.gms.maps.model.LatLng

interface Cluster {
    fun getSize(): Int
    fun getItems(): Collection<Any?>
    fun getPosition(): LatLng
}
