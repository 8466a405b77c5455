// Stand-in for the map SDK's runtime: the camera update factory and an attribution request.
package runtime

import android.content.Context
import common.Preconditions
import delegates.BinderProxy

object Helpers {
    /** Set when the map service is connected. */
    @JvmField
    var cameraUpdates: BinderProxy? = null

    @JvmStatic
    fun cameraUpdateFactory(): BinderProxy = Preconditions.checkNotNull(cameraUpdates, "CameraUpdateFactory is not initialized")
}

class AttributionRequest(val context: Context, val attributionId: String)
