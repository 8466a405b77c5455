// Stand-in for the map SDK's proxies over the map service's binders, and its parcel writer.
package delegates

import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import wrappers.ObjectWrapper

open class BinderProxy(private val remote: IBinder) {
    fun obtainData(): Parcel = Parcel.obtain()

    /** Sends data under code and returns the reply; data is recycled. */
    fun transact(data: Parcel, code: Int): Parcel {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
        }
        return reply
    }

    fun transactVoid(data: Parcel, code: Int) {
        transact(data, code).recycle()
    }
}

class BitmapDescriptorFactoryProxy(remote: IBinder) : BinderProxy(remote)

object ParcelWriter {
    @JvmStatic
    fun writeInterface(parcel: Parcel, wrapper: ObjectWrapper?) {
        parcel.writeStrongBinder(wrapper)
    }

    @JvmStatic
    fun writeParcelable(parcel: Parcel, p: Parcelable?) {
        if (p == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            p.writeToParcel(parcel, 0)
        }
    }
}
