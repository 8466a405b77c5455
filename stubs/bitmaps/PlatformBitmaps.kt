// Stand-in for the map SDK's bitmap descriptor factory, which asks the map service for each one.
package bitmaps

import android.graphics.Bitmap
import android.os.Parcel
import android.os.RemoteException
import common.Preconditions
import delegates.BitmapDescriptorFactoryProxy
import delegates.ParcelWriter
import mapsmodel.BitmapDescriptor
import mapsmodel.RemoteCallException
import wrappers.ObjectWrapper
import java.io.File
import java.io.IOException
import java.io.InputStream

object PlatformBitmaps {
    /** Set when the map service is connected. */
    @JvmField
    var factory: BitmapDescriptorFactoryProxy? = null

    @JvmStatic
    fun fromAsset(key: String): BitmapDescriptor = describe(2) { it.writeString(key) }

    @JvmStatic
    fun fromBitmap(bitmap: Bitmap): BitmapDescriptor = describe(6) { ParcelWriter.writeParcelable(it, bitmap) }

    /** Sends what write puts in the parcel under code and wraps the service's answer. */
    @JvmStatic
    fun describe(code: Int, write: (Parcel) -> Unit): BitmapDescriptor {
        val proxy = Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized")
        try {
            val data = proxy.obtainData()
            write(data)
            val reply = proxy.transact(data, code)
            val wrapper = ObjectWrapper.fromBinder(reply.readStrongBinder())
            reply.recycle()
            return BitmapDescriptor(wrapper)
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }

    /** Copies the stream into file; false when either side fails. */
    @JvmStatic
    fun copyToFile(file: File, stream: InputStream): Boolean = try {
        file.outputStream().use { stream.copyTo(it) }
        true
    } catch (e: IOException) {
        false
    }
}
