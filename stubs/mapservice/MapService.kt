// Stand-in for the map service, a renderer in another process. Each binder reads the arguments
// sent for a code and answers with an ObjectWrapper holding the code and those arguments. It
// draws nothing.
package mapservice

import android.graphics.Bitmap
import android.os.Binder
import android.os.Parcel
import android.os.Parcelable
import bitmaps.PlatformBitmaps
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import delegates.BinderProxy
import delegates.BitmapDescriptorFactoryProxy
import maps.conversion.AttributionRegistry
import runtime.Helpers
import wrappers.ObjectWrapper

class MapServiceBinder(private val read: (Int, Parcel) -> List<Any?>?) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        val args = read(code, data) ?: return super.onTransact(code, data, reply, flags)
        reply?.writeNoException()
        reply?.writeStrongBinder(ObjectWrapper(listOf(code) + args))
        return true
    }
}

object MapService {
    private fun <T> parcelable(p: Parcel, creator: Parcelable.Creator<T>): T? =
        if (p.readInt() != 0) creator.createFromParcel(p) else null

    private fun wrapped(p: Parcel) = ObjectWrapper.fromBinder(p.readStrongBinder()).obj

    /** Points the camera factory, the bitmap factory and attribution at this service. */
    @JvmStatic
    fun connect() {
        Helpers.cameraUpdates = BinderProxy(MapServiceBinder { code, p ->
            when (code) {
                1, 2 -> emptyList()
                3 -> listOf(p.readFloat(), p.readFloat())
                4, 5 -> listOf(p.readFloat())
                6 -> listOf(p.readFloat(), p.readInt(), p.readInt())
                7 -> listOf(parcelable(p, CameraPosition.CREATOR))
                8 -> listOf(parcelable(p, LatLng.CREATOR))
                9 -> listOf(parcelable(p, LatLng.CREATOR), p.readFloat())
                10 -> listOf(parcelable(p, LatLngBounds.CREATOR), p.readInt())
                else -> null
            }
        })
        PlatformBitmaps.factory = BitmapDescriptorFactoryProxy(MapServiceBinder { code, p ->
            when (code) {
                2 -> listOf(p.readString())
                4 -> emptyList()
                5 -> listOf(p.readFloat())
                6 -> listOf(parcelable(p, Bitmap.CREATOR))
                7 -> listOf(wrapped(p))
                else -> null
            }
        })
        AttributionRegistry.delegate = BinderProxy(MapServiceBinder { code, p ->
            if (code == 12) listOf(wrapped(p), p.readString()) else null
        })
    }
}
