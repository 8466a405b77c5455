/*
 * There is one shared instance per process; @JvmField exposes both fields to Java as static
 * fields, and the ArrayList has no locking of its own.
 */
package maps.conversion

import delegates.BinderProxy
import runtime.AttributionRequest

/**
 * Where usage attribution ids go: straight to the map service's delegate once it is connected,
 * queued in pendingRequests until then.
 */
object AttributionRegistry {
    @JvmField
    var delegate: BinderProxy? = null

    @JvmField
    val pendingRequests = ArrayList<AttributionRequest>()
}
