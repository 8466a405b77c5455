// Stand-in for an error reporter: logs the message and returns, so the caller goes on with null.
package androidx.lifecycle

import android.util.Log

object r_2 {
    @JvmStatic
    fun j(message: String) {
        Log.e("MapConversions", message)
    }
}
