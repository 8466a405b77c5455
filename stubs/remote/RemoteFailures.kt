// Stand-in for the map SDK's handling of a failed call to the map service.
package remote

import android.os.RemoteException
import mapsmodel.RemoteCallException

object RemoteFailures {
    @JvmStatic
    fun rethrow(e: RemoteException) {
        throw RemoteCallException(e)
    }
}
