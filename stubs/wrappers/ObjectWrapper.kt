// Stand-in for the services library's object wrapper: a Binder that carries an object across.
package wrappers

import android.os.Binder
import android.os.IBinder

class ObjectWrapper(val obj: Any?) : Binder() {
    companion object {
        @JvmStatic
        fun fromBinder(binder: IBinder?): ObjectWrapper = binder as ObjectWrapper
    }
}
