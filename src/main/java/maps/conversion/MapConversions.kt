/*
 * Converts codec-side map descriptions into Google Maps model objects or into setter calls on sink
 * interfaces. The descriptions cover camera updates, overlays, markers, polylines, polygons,
 * heatmaps, map options, bitmaps, pins and clusters. It also holds standalone helpers for Parcel
 * field framing, Bundle map-state copying, Location-to-map conversion, font selection, error
 * packing and lenient string formatting. Conversions usually take the codec value plus screen
 * density and an AssetManager, send nested images through toBitmapDescriptor and rebuild
 * coordinates as LatLng. Remote factories are called by obtaining a Parcel, writing arguments,
 * transacting with a numeric code and wrapping the returned strong binder. The abstract instance
 * part builds API clients through createClient and declares ambient and typeface hooks for
 * subclasses.
 */
package maps.conversion

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Typeface
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.r_2
import api.ApiClient
import api.ApiException
import api.ConnectionCallbacks
import api.ConnectionFailedListener
import api.ResolvableApiException
import bitmaps.PlatformBitmaps
import channels.ChannelError
import clients.ClientSettings
import clustering.Cluster
import codec.MarkerBuilder
import codec.Bitmap as PlatformBitmap
import codec.AssetImage as PlatformBitmapAsset
import codec.BitmapAsset as PlatformBitmapAssetPackage
import codec.AssetMap as PlatformBitmapAssetScaled
import codec.BitmapBytes as PlatformBitmapBytes
import codec.BytesMap as PlatformBitmapBytesScaled
import codec.DefaultMarker as PlatformBitmapDefault
import codec.CameraUpdate as PlatformCameraUpdate
import codec.TargetUpdate as PlatformCameraUpdateNewLatLng
import codec.BoundsUpdate as PlatformCameraUpdateNewLatLngBounds
import codec.CameraPositionUpdate as PlatformCameraUpdateNewLatLngZoom
import codec.TargetZoomUpdate as PlatformCameraUpdateScrollBy
import codec.ZoomByUpdate as PlatformCameraUpdateZoomAt
import codec.ScrollUpdate as PlatformCameraUpdateZoomBy
import codec.ZoomUpdate as PlatformCameraUpdateZoomIn
import codec.ZoomToUpdate as PlatformCameraUpdateZoomTo
import codec.Cap as PlatformCap
import codec.Marker as PlatformCircleData
import codec.PlatformCircleSink
import codec.Cluster as PlatformCluster
import codec.GroundOverlay as PlatformGroundOverlay
import codec.PlatformGroundOverlaySink
import codec.Heatmap as PlatformHeatmap
import codec.PlatformHeatmapSink
import codec.Position as PlatformLatLng
import codec.Bounds as PlatformLatLngBounds
import codec.MapConfiguration as PlatformMapOptions
import codec.PlatformMapOptionsSink
import codec.Circle as PlatformMarkerOptions
import codec.PlatformMarkerSink
import codec.PinConfig as PlatformPin
import codec.Polygon as PlatformPolygon
import codec.PlatformPolygonSink
import codec.Polyline as PlatformPolyline
import codec.PlatformPolylineSink
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import common.Preconditions
import connection.ClientConnectionCallbacks
import delegates.BitmapDescriptorFactoryProxy
import delegates.ParcelWriter
import fonts.FontCandidate
import heatmap.WeightedLatLng
import heatmapcolors.Gradient
import imaging.ImageConfiguration
import injection.Injector
import loading.AssetLoader
import mapcamera.CameraUpdate
import mapsmodel.BitmapDescriptor
import mapsmodel.Cap
import mapsmodel.CustomCap
import mapsmodel.PinConfig
import mapsmodel.PinGlyph
import mapsmodel.RemoteCallException
import mapsmodel.SizedPatternItem
import mapsmodel.StandardCap
import mapsmodel.TypedPatternItem
import migration.ListFiller
import migration.MigrationApi
import reflection.ClassReference
import remote.RemoteFailures
import results.Failure
import runtime.AttributionRequest
import runtime.Helpers
import tasks.ResultCallback
import wrappers.ObjectWrapper
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs

abstract class MapConversions {

    companion object {
        /**
         * Flags value passed to writeToParcel for each element written by writeParcelableList;
         * zero requests no special write flags.
         */
        const val DEFAULT_FLAG = 0

        @JvmField
        var loaderClass: Class<*>? = null

        @JvmField
        var interceptMethod: Method? = null

        /**
         * Unwraps a result that may be a Failure: a Failure has its stored exception thrown, and
         * any other value, null included, returns with no effect.
         */
        @JvmStatic
        fun rethrowIfFailed(o: Any?) {
            if (o is Failure) {
                throw o.exception
            }
        }

        /**
         * Maps a primitive class reference to its boxed Java class so the result can be used for
         * instance checks; non-primitive classes come back unchanged. Example: a reference whose
         * jClass is int yields java.lang.Integer, and void yields java.lang.Void.
         */
        @JvmStatic
        fun getWrapperClass(e: ClassReference): Class<*> {
            val jClass = e.jClass
            if (!jClass.isPrimitive) return jClass
            // Matches on the primitive's Java name; a primitive name not listed falls to the else
            // branch and returns the class unchanged.
            return when (jClass.name) {
                "double" -> Double::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "void" -> Void::class.java
                "boolean" -> Boolean::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "short" -> Short::class.javaObjectType
                else -> jClass
            }
        }

        /**
         * Lets the scope fill a list of suspend thunks through a ListFiller built on futures, then
         * runs every thunk in order. A throwing thunk does not stop the rest. The first Throwable
         * is kept and later ones are attached to it as suppressed, so all collected work runs
         * before one combined failure is thrown.
         */
        @JvmStatic
        suspend fun collectAll(futures: List<Any?>, scope: MigrationApi) {
            val thunks = ArrayList<suspend () -> Unit>()
            // thunks is handed to the filler here and iterated below, so whatever is added
            // to it during updateData is what runs.
            scope.updateData(ListFiller(futures, thunks, null))
            var failure: Throwable? = null
            for (thunk in thunks) {
                try {
                    thunk()
                } catch (e: Throwable) {
                    // Example: if the second and fourth thunks throw A and B, A is thrown at the
                    // end with B in its suppressed list.
                    if (failure == null) {
                        failure = e
                    } else {
                        failure.addSuppressed(e)
                    }
                }
            }
            if (failure != null) throw failure
        }

        @JvmStatic
        fun wrapFailure(e: Throwable): Failure {
            return Failure(e)
        }

        /**
         * Delivers an API status to a callback's task. A status code of zero or below counts as
         * success and passes value to onResult. Any positive code instead completes the task with
         * an exception and never calls onResult.
         */
        @JvmStatic
        fun setFailure(status: Status, value: Any?, out: ResultCallback) {
            if (status.statusCode <= 0) {
                out.onResult(value)
                return
            }
            // A status carrying a resolution becomes a ResolvableApiException; any other failing
            // status is wrapped in a plain ApiException.
            val apiException = if (status.resolution != null) ResolvableApiException(status) else ApiException(status)
            val taskSource = out.task
            Preconditions.checkNotNull(apiException, "Exception must not be null")
            // ensureIncomplete and the three completion writes happen inside one synchronized
            // block on the task's lock, so other code holding that lock cannot see the check and
            // the writes apart.
            synchronized(taskSource.lock) {
                taskSource.ensureIncomplete()
                taskSource.complete = true
                taskSource.exception = apiException
            }
            // Listeners are flushed after the synchronized block ends, so listener code does not
            // run while the lock is held.
            taskSource.listeners.flush(taskSource)
        }

        /**
         * Builds the error used when a channel cannot be reached, with code channel-error, the
         * message placed inside a fixed sentence and an empty details string. Example: maps#update
         * gives "Unable to establish connection on channel: maps#update."
         */
        @JvmStatic
        fun channelError(message: String): ChannelError {
            return ChannelError("channel-error", "Unable to establish connection on channel: $message.", "")
        }

        /**
         * Registers an attribution id. When AttributionRegistry already has a delegate, the
         * wrapped context and the id are written to a parcel and sent as transaction 12. With no
         * delegate, the request is added to pendingRequests instead. A RemoteException is logged
         * and not rethrown, so the caller gets no signal of the failure.
         */
        @JvmStatic
        fun addUsageAttributionId(context: Context, attributionId: String) {
            try {
                // The request object is built before the delegate check but is only stored on the
                // queued path.
                val request = AttributionRequest(context, attributionId)
                val delegate = AttributionRegistry.delegate
                if (delegate != null) {
                    val wrapper = ObjectWrapper(context)
                    val parcel = delegate.obtainData()
                    ParcelWriter.writeInterface(parcel, wrapper)
                    parcel.writeString(attributionId)
                    delegate.transactVoid(parcel, 12)
                    return
                }
                AttributionRegistry.pendingRequests.add(request)
            } catch (e: RemoteException) {
                Log.e("d", "Failed to add internal usage attribution id.", e)
            }
        }

        /**
         * Turns a codec camera update into a maps CameraUpdate through the remote camera update
         * factory. Each subtype writes its own arguments and uses its own transaction code, and
         * the reply's strong binder is wrapped before the reply parcel is recycled. A
         * RemoteException goes to RemoteFailures.rethrow, and null is returned if that call
         * returns.
         */
        @JvmStatic
        fun toCameraUpdate(update: PlatformCameraUpdate, density: Float): CameraUpdate? {
            when (val inner = update.cameraUpdate) {
                is PlatformCameraUpdateNewLatLngZoom -> {
                    // Rebuilds a full CameraPosition from target, zoom, tilt and bearing,
                    // narrowing each double to float, and sends it parcelled as transaction 7.
                    val b = inner.cameraPosition
                    val target = b.target
                    val cameraPosition = CameraPosition(
                        LatLng(target.latitude, target.longitude),
                        b.zoom.toFloat(),
                        b.tilt.toFloat(),
                        b.bearing.toFloat()
                    )
                    try {
                        val factory = Helpers.cameraUpdateFactory()
                        val parcel = factory.obtainData()
                        ParcelWriter.writeParcelable(parcel, cameraPosition)
                        val parcelWrite = factory.transact(parcel, 7)
                        val wrapper = ObjectWrapper.fromBinder(parcelWrite.readStrongBinder())
                        parcelWrite.recycle()
                        return CameraUpdate(wrapper)
                    } catch (e: RemoteException) {
                        RemoteFailures.rethrow(e)
                        return null
                    }
                }
                is PlatformCameraUpdateNewLatLng -> {
                    // Only the target is sent here: the LatLng is parcelled alone for transaction
                    // 8.
                    val latLng = LatLng(inner.latLng.latitude, inner.latLng.longitude)
                    try {
                        val factory = Helpers.cameraUpdateFactory()
                        val parcel = factory.obtainData()
                        ParcelWriter.writeParcelable(parcel, latLng)
                        val parcelWrite = factory.transact(parcel, 8)
                        val wrapper = ObjectWrapper.fromBinder(parcelWrite.readStrongBinder())
                        parcelWrite.recycle()
                        return CameraUpdate(wrapper)
                    } catch (e: RemoteException) {
                        RemoteFailures.rethrow(e)
                        return null
                    }
                }
                is PlatformCameraUpdateScrollBy -> {
                    // Sends a target plus a zoom level: the parcelled LatLng is written first,
                    // then the zoom as a float, for transaction 9.
                    val b = inner.latLng
                    val latLng = LatLng(b.latitude, b.longitude)
                    val f = inner.zoom.toFloat()
                    try {
                        val factory = Helpers.cameraUpdateFactory()
                        val parcel = factory.obtainData()
                        ParcelWriter.writeParcelable(parcel, latLng)
                        parcel.writeFloat(f)
                        val parcelWrite = factory.transact(parcel, 9)
                        val wrapper = ObjectWrapper.fromBinder(parcelWrite.readStrongBinder())
                        parcelWrite.recycle()
                        return CameraUpdate(wrapper)
                    } catch (e: RemoteException) {
                        RemoteFailures.rethrow(e)
                        return null
                    }
                }
                is PlatformCameraUpdateNewLatLngBounds -> {
                    // Bounds are rebuilt southwest first and northeast second, the order the
                    // LatLngBounds constructor takes. Padding is multiplied by density and
                    // truncated by toInt. Example: padding 16 at density 2.5 gives 40, and 5 at
                    // density 1.5 gives 7.5, which becomes 7.
                    val b = inner.bounds
                    val fromLatLngBounds = LatLngBounds(
                        LatLng(b.southwest.latitude, b.southwest.longitude),
                        LatLng(b.northeast.latitude, b.northeast.longitude)
                    )
                    val i = (inner.padding * density).toInt()
                    try {
                        val factory = Helpers.cameraUpdateFactory()
                        val parcel = factory.obtainData()
                        ParcelWriter.writeParcelable(parcel, fromLatLngBounds)
                        parcel.writeInt(i)
                        val parcelWrite = factory.transact(parcel, 10)
                        val wrapper = ObjectWrapper.fromBinder(parcelWrite.readStrongBinder())
                        parcelWrite.recycle()
                        return CameraUpdate(wrapper)
                    } catch (e: RemoteException) {
                        RemoteFailures.rethrow(e)
                        return null
                    }
                }
                is PlatformCameraUpdateZoomBy -> {
                    // Both offsets are multiplied by density and sent as two floats, dx then dy,
                    // with transaction 3. Example: dx 10 and dy -4 at density 3 become 30.0 and
                    // -12.0.
                    val f2 = inner.dx.toFloat() * density
                    val f3 = inner.dy.toFloat() * density
                    try {
                        val factory = Helpers.cameraUpdateFactory()
                        val parcel = factory.obtainData()
                        parcel.writeFloat(f2)
                        parcel.writeFloat(f3)
                        val parcelWrite = factory.transact(parcel, 3)
                        val wrapper = ObjectWrapper.fromBinder(parcelWrite.readStrongBinder())
                        parcelWrite.recycle()
                        return CameraUpdate(wrapper)
                    } catch (e: RemoteException) {
                        RemoteFailures.rethrow(e)
                        return null
                    }
                }
                is PlatformCameraUpdateZoomAt -> {
                    // With a focus point, x and y are multiplied by density, truncated to ints and
                    // written after the amount for transaction 6. Without a focus point, only the
                    // amount is written and transaction 5 is used. Example: focus (10.6, 4) at
                    // density 2 becomes Point(21, 8).
                    var pt: Point? = null
                    val q = inner.focus
                    if (q != null) {
                        val scale = density.toDouble()
                        val y = (q.y * scale).toInt()
                        pt = Point((q.x * scale).toInt(), y)
                    }
                    val f3 = inner.amount.toFloat()
                    if (pt != null) {
                        try {
                            val factory = Helpers.cameraUpdateFactory()
                            val parcel = factory.obtainData()
                            parcel.writeFloat(f3)
                            parcel.writeInt(pt.x)
                            parcel.writeInt(pt.y)
                            val parcelWrite = factory.transact(parcel, 6)
                            val wrapper = ObjectWrapper.fromBinder(parcelWrite.readStrongBinder())
                            parcelWrite.recycle()
                            return CameraUpdate(wrapper)
                        } catch (e: RemoteException) {
                            RemoteFailures.rethrow(e)
                            return null
                        }
                    }
                    try {
                        val factory = Helpers.cameraUpdateFactory()
                        val parcel = factory.obtainData()
                        parcel.writeFloat(f3)
                        val parcelWrite = factory.transact(parcel, 5)
                        val wrapper = ObjectWrapper.fromBinder(parcelWrite.readStrongBinder())
                        parcelWrite.recycle()
                        return CameraUpdate(wrapper)
                    } catch (e: RemoteException) {
                        RemoteFailures.rethrow(e)
                        return null
                    }
                }
                is PlatformCameraUpdateZoomTo -> {
                    // The absolute zoom level is sent as a single float with transaction 4;
                    // density is not applied.
                    val f3 = inner.zoom.toFloat()
                    try {
                        val factory = Helpers.cameraUpdateFactory()
                        val parcel = factory.obtainData()
                        parcel.writeFloat(f3)
                        val parcelWrite = factory.transact(parcel, 4)
                        val wrapper = ObjectWrapper.fromBinder(parcelWrite.readStrongBinder())
                        parcelWrite.recycle()
                        return CameraUpdate(wrapper)
                    } catch (e: RemoteException) {
                        RemoteFailures.rethrow(e)
                        return null
                    }
                }
                is PlatformCameraUpdateZoomIn -> {
                    // Neither case writes arguments; the out flag alone picks transaction 2 when
                    // true and 1 when false.
                    if (inner.out) {
                        try {
                            val factory = Helpers.cameraUpdateFactory()
                            val parcelWrite = factory.transact(factory.obtainData(), 2)
                            val wrapper = ObjectWrapper.fromBinder(parcelWrite.readStrongBinder())
                            parcelWrite.recycle()
                            return CameraUpdate(wrapper)
                        } catch (e: RemoteException) {
                            RemoteFailures.rethrow(e)
                            return null
                        }
                    }
                    try {
                        val factory = Helpers.cameraUpdateFactory()
                        val parcelWrite = factory.transact(factory.obtainData(), 1)
                        val wrapper = ObjectWrapper.fromBinder(parcelWrite.readStrongBinder())
                        parcelWrite.recycle()
                        return CameraUpdate(wrapper)
                    } catch (e: RemoteException) {
                        RemoteFailures.rethrow(e)
                        return null
                    }
                }
                else -> {
                    // Unrecognised subtypes reach this branch, and the method returns null after
                    // the call.
                    r_2.j(
                        "PlatformCameraUpdate's cameraUpdate field must be one of the PlatformCameraUpdate... case classes."
                    )
                    return null
                }
            }
        }

        /**
         * Copies ground overlay options onto the sink and returns the overlay id. A non-null
         * position takes priority, requires a width and allows a null height. Without a position,
         * bounds are used when present. With neither, no placement setter is called.
         */
        @JvmStatic
        fun applyGroundOverlay(
            options: PlatformGroundOverlay,
            sink: PlatformGroundOverlaySink,
            assets: AssetManager,
            density: Float,
            configuration: ImageConfiguration
        ): String {
            val bearing = options.bearing
            val width = options.width
            sink.setBearing(bearing.toFloat())
            sink.setClickable(options.clickable)
            sink.setVisible(options.visible)
            options.anchor?.let { sink.setAnchor(it.x.toFloat(), it.y.toFloat()) }
            sink.setTransparency(options.transparency.toFloat())
            sink.setZIndex(options.zIndex)
            // The image goes through toBitmapDescriptor, so an unsupported image subtype reaches
            // the sink as null. Unreadable bytes or assets throw IllegalArgumentException before
            // any placement is set.
            sink.setImage(toBitmapDescriptor(options.image, assets, density, configuration))
            val f = options.position
            if (f == null) {
                options.bounds?.let {
                    sink.setPositionFromBounds(
                        LatLngBounds(
                            LatLng(it.southwest.latitude, it.southwest.longitude),
                            LatLng(it.northeast.latitude, it.northeast.longitude)
                        )
                    )
                }
            } else {
                // Width is checked only on the position path. A missing width throws a
                // ChannelError after the earlier setters have already changed the sink.
                if (width == null) {
                    throw ChannelError("Invalid GroundOverlay", "Width is required when using a ground overlay with a position.", null)
                }
                sink.setPosition(
                    LatLng(f.latitude, f.longitude),
                    width.toFloat(),
                    options.height?.toFloat()
                )
            }
            return options.id
        }

        /**
         * Copies marker-style options onto the sink and returns nothing: alpha, anchors, icon,
         * info window, position, rotation, z-index and collision behavior. Every setter is called
         * unconditionally except the info window text.
         */
        @JvmStatic
        fun applyCircleOptions(
            options: PlatformCircleData,
            sink: PlatformCircleSink,
            assets: AssetManager,
            density: Float,
            configuration: ImageConfiguration
        ) {
            sink.setAlpha(options.alpha.toFloat())
            sink.setAnchor(options.anchor.x.toFloat(), options.anchor.y.toFloat())
            sink.setConsumeTapEvents(options.consumeTapEvents)
            sink.setDraggable(options.draggable)
            sink.setFlat(options.flat)
            sink.setIcon(toBitmapDescriptor(options.icon, assets, density, configuration))
            val infoWindow = options.infoWindow
            // Title and snippet are set only when a title exists, so a snippet without a title is
            // dropped. The info window anchor is applied either way.
            infoWindow.title?.let {
                sink.setInfoWindowText(it, infoWindow.snippet)
            }
            sink.setInfoWindowAnchor(infoWindow.anchor.x.toFloat(), infoWindow.anchor.y.toFloat())
            sink.setPosition(LatLng(options.position.latitude, options.position.longitude))
            sink.setRotation(options.rotation.toFloat())
            sink.setVisible(options.visible)
            sink.setZIndex(options.zIndex.toFloat())
            // Collision behavior is mapped by enum ordinal with 1 and 2 swapped: 0 stays 0, 1
            // becomes 2 and 2 becomes 1. An enum constant with a higher ordinal reaches the
            // IncompatibleClassChangeError branch unless a case is added here.
            sink.setCollisionBehavior(
                when (options.collisionBehavior.ordinal) {
                    0 -> 0
                    1 -> 2
                    2 -> 1
                    else -> throw IncompatibleClassChangeError()
                }
            )
        }

        /**
         * Copies polyline options onto the sink and returns the id. The color comes from argbValue
         * converted with toInt, both caps go through toCap, and the points go through
         * toLatLngList.
         */
        @JvmStatic
        fun applyPolylineOptions(
            options: PlatformPolyline,
            sink: PlatformPolylineSink,
            assets: AssetManager,
            density: Float
        ): String {
            sink.setConsumeTapEvents(options.consumeTapEvents)
            sink.setColor(options.color.argbValue.toInt())
            sink.setStartCap(toCap(options.startCap, assets, density))
            sink.setEndCap(toCap(options.endCap, assets, density))
            sink.setGeodesic(options.geodesic)
            // Joint type ordinals 0 to 2 map one to one; any other ordinal throws
            // IncompatibleClassChangeError instead of being passed through.
            sink.setJointType(
                when (options.jointType.ordinal) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    else -> throw IncompatibleClassChangeError()
                }
            )
            sink.setVisible(options.visible)
            sink.setWidth(options.width)
            sink.setZIndex(options.zIndex)
            sink.setPoints(toLatLngList(options.points))
            // An empty pattern list leaves list null, so setPattern receives null rather than an
            // empty list.
            var list: ArrayList<Any>? = null
            val patterns = options.patterns
            if (patterns.isNotEmpty()) {
                list = ArrayList()
                for (pi in patterns) {
                    val length = pi.length
                    // Unknown pattern types are skipped.
                    when (pi.type.ordinal) {
                        0 -> list.add(TypedPatternItem(1, null))
                        // Ordinals 1 and 2 both need a length and differ only in the second
                        // constructor argument. A null length throws NullPointerException through
                        // the !! operator. Example: type ordinal 1 with length 5.0 becomes
                        // SizedPatternItem(5.0f, 0).
                        1 -> list.add(SizedPatternItem(length!!.toFloat(), 0))
                        2 -> list.add(SizedPatternItem(length!!.toFloat(), 1))
                    }
                }
            }
            sink.setPattern(list)
            return options.id
        }

        /**
         * Copies circle-style options onto the sink and returns the id: fill and stroke colors
         * converted with toInt, stroke width, z-index, center, radius and visibility. Every field
         * is applied unconditionally.
         */
        @JvmStatic
        fun applyMarkerOptions(options: PlatformMarkerOptions, sink: PlatformMarkerSink): String {
            sink.setConsumeTapEvents(options.consumeTapEvents)
            sink.setFillColor(options.fillColor.argbValue.toInt())
            sink.setStrokeColor(options.strokeColor.argbValue.toInt())
            sink.setStrokeWidth(options.strokeWidth)
            sink.setZIndex(options.zIndex.toFloat())
            sink.setCenter(LatLng(options.center.latitude, options.center.longitude))
            sink.setRadius(options.radius)
            sink.setVisible(options.visible)
            return options.id
        }

        /**
         * Converts each weighted point into a WeightedLatLng, keeping input order, and passes the
         * list to the sink. The optional gradient and max intensity are set only when present;
         * opacity is always set, and radius is always set after toInt.
         */
        @JvmStatic
        fun applyHeatmapOptions(options: PlatformHeatmap, sink: PlatformHeatmapSink): String {
            val arrayList = ArrayList<WeightedLatLng>(options.weightedData.size)
            for (wp in options.weightedData) {
                arrayList.add(WeightedLatLng(LatLng(wp.point.latitude, wp.point.longitude), wp.weight))
            }
            sink.setWeightedData(arrayList)
            options.gradient?.let {
                // Colors and start points are copied index by index into primitive arrays, and
                // colorMapSize is converted with toInt before the Gradient is built.
                val colors = IntArray(it.colors.size)
                for (i in 0 until it.colors.size) {
                    colors[i] = it.colors[i].argbValue.toInt()
                }
                val startPoints = FloatArray(it.startPoints.size)
                for (i in 0 until it.startPoints.size) {
                    startPoints[i] = it.startPoints[i].toFloat()
                }
                sink.setGradient(Gradient(colors, startPoints, it.colorMapSize.toInt()))
            }
            options.maxIntensity?.let { sink.setMaxIntensity(it) }
            sink.setOpacity(options.opacity)
            sink.setRadius(options.radius.toInt())
            return options.id
        }

        /**
         * Copies polygon options onto the sink and returns the id. Each hole is converted
         * separately with toLatLngList, so the sink gets one LatLng list per hole in input order.
         * An empty holes list gives an empty list, not null.
         */
        @JvmStatic
        fun applyPolygonOptions(options: PlatformPolygon, sink: PlatformPolygonSink): String {
            sink.setConsumeTapEvents(options.consumeTapEvents)
            sink.setGeodesic(options.geodesic)
            sink.setVisible(options.visible)
            sink.setFillColor(options.fillColor.argbValue.toInt())
            sink.setStrokeColor(options.strokeColor.argbValue.toInt())
            sink.setStrokeWidth(options.strokeWidth)
            sink.setZIndex(options.zIndex)
            sink.setPoints(toLatLngList(options.points))
            val holes = options.holes
            val arrayList = ArrayList<List<LatLng>>(holes.size)
            for (hole in holes) {
                arrayList.add(toLatLngList(hole))
            }
            sink.setHoles(arrayList)
            return options.id
        }

        /**
         * Forwards only the map options that are set. Each nullable field is passed to its setter
         * when non-null, and a null field produces no setter call.
         */
        @JvmStatic
        fun applyMapOptions(options: PlatformMapOptions, settings: PlatformMapOptionsSink) {
            // A present cameraTargetBounds whose bounds are null still calls
            // setCameraTargetBounds(null). An absent cameraTargetBounds makes no call at all.
            options.cameraTargetBounds?.let { cb ->
                var bounds: LatLngBounds? = null
                cb.bounds?.let {
                    bounds = LatLngBounds(
                        LatLng(it.southwest.latitude, it.southwest.longitude),
                        LatLng(it.northeast.latitude, it.northeast.longitude)
                    )
                }
                settings.setCameraTargetBounds(bounds)
            }
            options.compassEnabled?.let { settings.setCompassEnabled(it) }
            options.mapToolbarEnabled?.let { settings.setMapToolbarEnabled(it) }
            // Map type ordinals 0 to 4 pass through unchanged; any other ordinal throws.
            options.mapType?.let {
                settings.setMapType(
                    when (it.ordinal) {
                        0 -> 0
                        1 -> 1
                        2 -> 2
                        3 -> 3
                        4 -> 4
                        else -> throw IncompatibleClassChangeError()
                    }
                )
            }
            // Min and max zoom are passed separately and each is null when unset, so one bound can
            // be given without the other.
            options.minMaxZoomPreference?.let {
                settings.setMinMaxZoomPreference(
                    it.min?.toFloat(),
                    it.max?.toFloat()
                )
            }
            // Padding is forwarded in top, left, bottom, right order and is not multiplied by
            // density, unlike the bounds padding in toCameraUpdate.
            options.padding?.let {
                settings.setPadding(
                    it.top.toFloat(),
                    it.left.toFloat(),
                    it.bottom.toFloat(),
                    it.right.toFloat()
                )
            }
            options.rotateGesturesEnabled?.let { settings.setRotateGesturesEnabled(it) }
            options.scrollGesturesEnabled?.let { settings.setScrollGesturesEnabled(it) }
            options.tiltGesturesEnabled?.let { settings.setTiltGesturesEnabled(it) }
            options.trackCameraPosition?.let { settings.setTrackCameraPosition(it) }
            options.zoomGesturesEnabled?.let { settings.setZoomGesturesEnabled(it) }
            options.liteModeEnabled?.let { settings.setLiteModeEnabled(it) }
            options.myLocationEnabled?.let { settings.setMyLocationEnabled(it) }
            options.zoomControlsEnabled?.let { settings.setZoomControlsEnabled(it) }
            options.myLocationButtonEnabled?.let { settings.setMyLocationButtonEnabled(it) }
            options.indoorViewEnabled?.let { settings.setIndoorEnabled(it) }
            options.trafficEnabled?.let { settings.setTrafficEnabled(it) }
            options.buildingsEnabled?.let { settings.setBuildingsEnabled(it) }
            options.style?.let { settings.setMapStyle(it) }
        }

        /**
         * Maps a codec cap to a maps Cap by enum ordinal. Ordinals 0 to 2 become a StandardCap
         * with the same number. Ordinal 3 builds a CustomCap from the cap's bitmap and refWidth,
         * or returns null when refWidth is missing. Other ordinals throw.
         */
        @JvmStatic
        fun toCap(cap: PlatformCap, assets: AssetManager, density: Float): Cap? {
            val type = cap.type
            val refWidth = cap.refWidth
            return when (type.ordinal) {
                0 -> StandardCap(0)
                1 -> StandardCap(1)
                2 -> StandardCap(2)
                3 -> {
                    if (refWidth == null) {
                        r_2.j("A Custom Cap must specify a refWidth value.")
                        null
                    } else {
                        // The cap bitmap is converted with a fixed ImageConfiguration, because
                        // this method takes no configuration from its caller.
                        CustomCap(
                            toBitmapDescriptor(cap.bitmapDescriptor, assets, density, ImageConfiguration(0x11)),
                            refWidth.toFloat()
                        )
                    }
                }
                else -> throw IncompatibleClassChangeError()
            }
        }

        /**
         * Reads one Parcelable from the nested map_state bundle. This class's class loader is set
         * on both the outer and nested bundles before reading, so Parcelable classes visible to
         * that loader can be unparcelled. Returns null when map_state is missing or holds nothing
         * under the key.
         */
        @JvmStatic
        fun getParcelableFromState(key: String, bundle: Bundle): Parcelable? {
            val classLoader = MapConversions::class.java.classLoader
            Preconditions.requireNonNull(classLoader)
            bundle.classLoader = classLoader
            val mapState = bundle.getBundle("map_state") ?: return null
            mapState.classLoader = classLoader
            return mapState.getParcelable<Parcelable>(key)
        }

        /**
         * Stores a Parcelable under key inside map_state. An existing map_state bundle is reused
         * so its other entries are kept; otherwise a new one is created. The nested bundle is put
         * back into the outer bundle at the end, which is what attaches a newly created one.
         */
        @JvmStatic
        fun putMapStateParcelable(bundle: Bundle, key: String, value: Parcelable) {
            val classLoader = MapConversions::class.java.classLoader
            Preconditions.requireNonNull(classLoader)
            bundle.classLoader = classLoader
            val mapState = bundle.getBundle("map_state") ?: Bundle()
            mapState.classLoader = classLoader
            mapState.putParcelable(key, value)
            bundle.putBundle("map_state", mapState)
        }

        /**
         * Makes a Typeface from a stream by copying it to a temporary file in the cache directory,
         * since Typeface.createFromFile takes a path. Returns null when there is no cache dir, no
         * temp file could be created, the copy fails or font creation throws a RuntimeException.
         * Once created, the temp file is deleted on every exit, and other throwables are rethrown
         * after deletion.
         */
        @JvmStatic
        fun createTypefaceFromStream(context: Context, fis: FileInputStream): Typeface? {
            val dir = context.cacheDir ?: return null
            var tempFile: File? = null
            // The name holds the process and thread ids, and up to 100 numbered suffixes are
            // tried. createNewFile returns false when a name already exists, so the loop moves to
            // the next suffix. Example: pid 1200 and tid 1203 try .font1200-1203-0, then
            // .font1200-1203-1, and so on.
            val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            for (i in 0 until 100) {
                val file = File(dir, prefix + i)
                try {
                    if (file.createNewFile()) {
                        tempFile = file
                        break
                    }
                } catch (_: IOException) {
                    // keep looking
                }
            }
            if (tempFile == null) return null
            try {
                if (!PlatformBitmaps.copyToFile(tempFile, fis)) {
                    tempFile.delete()
                    return null
                }
                val typeface = Typeface.createFromFile(tempFile.path)
                tempFile.delete()
                return typeface
            } catch (_: RuntimeException) {
                tempFile.delete()
                return null
            } catch (t: Throwable) {
                tempFile.delete()
                throw t
            }
        }

        /**
         * Picks the candidate closest to weight 400, preferring upright when weight distances tie,
         * and returns null for an empty array. Each weight step costs 2 and italic costs 1, so any
         * weight difference outranks italic. Examples: 400 upright scores 0, 400 italic 1, 300 or
         * 500 upright 200, and 700 italic 601. Equal scores keep the earlier candidate, because
         * only a strictly lower score replaces best.
         */
        @JvmStatic
        fun findBestFont(candidates: Array<FontCandidate>): FontCandidate? {
            var best: FontCandidate? = null
            var bestScore = Int.MAX_VALUE
            for (candidate in candidates) {
                // Prefer weight 400, then upright over italic.
                val score = abs(candidate.weight - 400) * 2 + (if (candidate.italic) 1 else 0)
                if (best == null || bestScore > score) {
                    best = candidate
                    bestScore = score
                }
            }
            return best
        }

        /**
         * Converts a Location into a string-keyed map, returning null for a null location.
         * Latitude, longitude, timestamp and is_mocked are always present. Other keys appear only
         * when the location reports that value and the running SDK level has the accessor.
         */
        @JvmStatic
        fun locationToMap(location: Location?): HashMap<String, Any>? {
            if (location == null) return null
            val map = HashMap<String, Any>()
            map["latitude"] = location.latitude
            map["longitude"] = location.longitude
            map["timestamp"] = location.time
            // SDK 31 and later read isMock; earlier levels read isFromMockProvider for the same
            // flag.
            val isMock = if (Build.VERSION.SDK_INT >= 31) {
                location.isMock
            } else {
                location.isFromMockProvider
            }
            map["is_mocked"] = isMock
            if (location.hasAltitude()) {
                map["altitude"] = location.altitude
            }
            if (Build.VERSION.SDK_INT >= 26 && location.hasVerticalAccuracy()) {
                map["altitude_accuracy"] = location.verticalAccuracyMeters
            }
            if (location.hasAccuracy()) {
                map["accuracy"] = location.accuracy.toDouble()
            }
            if (location.hasBearing()) {
                map["heading"] = location.bearing.toDouble()
            }
            if (Build.VERSION.SDK_INT >= 26 && location.hasBearingAccuracy()) {
                map["heading_accuracy"] = location.bearingAccuracyDegrees
            }
            if (location.hasSpeed()) {
                map["speed"] = location.speed.toDouble()
            }
            if (Build.VERSION.SDK_INT >= 26 && location.hasSpeedAccuracy()) {
                map["speed_accuracy"] = location.speedAccuracyMetersPerSecond.toDouble()
            }
            // The altitude key can be written up to three times, and the last write wins. It is
            // first set from the raw altitude, then from the geolocator_mslAltitude extra, then
            // from the location's own MSL altitude on SDK 34+. The MSL step sits inside this
            // extras check, so it is skipped when extras is null. Satellite counts are read with
            // getDouble and stored as Double.
            if (location.extras != null) {
                if (location.extras!!.containsKey("geolocator_mslAltitude")) {
                    map["altitude"] = location.extras!!.getDouble("geolocator_mslAltitude")
                }
                if (location.extras!!.containsKey("geolocator_mslSatelliteCount")) {
                    map["gnss_satellite_count"] = location.extras!!.getDouble("geolocator_mslSatelliteCount")
                }
                if (location.extras!!.containsKey("geolocator_mslSatellitesUsedInFix")) {
                    map["gnss_satellites_used_in_fix"] = location.extras!!.getDouble("geolocator_mslSatellitesUsedInFix")
                }
                if (Build.VERSION.SDK_INT >= 34 && location.hasMslAltitude()) {
                    map["altitude"] = location.mslAltitudeMeters
                    if (location.hasMslAltitudeAccuracy()) {
                        map["altitude_accuracy"] = location.mslAltitudeAccuracyMeters
                    }
                }
            }
            return map
        }

        /**
         * Scales both dimensions by one factor through resizeBitmap. A factor within 0.001 of 1,
         * or a zero or negative factor, returns src itself. Example: a 120×80 bitmap at 1.5
         * becomes 180×120. At 0.01 it would be 1×0, which resizeBitmap rejects, so src is
         * returned.
         */
        @JvmStatic
        fun scaleBitmap(src: Bitmap, scale: Float): Bitmap {
            return if (abs(scale - 1.0f) > 0.001f && scale > 0.0f) {
                resizeBitmap(src, (src.width * scale).toInt(), (src.height * scale).toInt())
            } else {
                src
            }
        }

        /**
         * Returns src when either target is zero or negative or the size already matches.
         * Otherwise it returns a new filtered scaled bitmap and leaves src untouched.
         */
        @JvmStatic
        fun resizeBitmap(src: Bitmap, width: Int, height: Int): Bitmap {
            if (width <= 0 || height <= 0) return src
            if (src.width == width && src.height == height) return src
            return Bitmap.createScaledBitmap(src, width, height, true)
        }

        /**
         * Copies saved map state between bundles: the MapOptions, StreetViewPanoramaOptions and
         * camera entries of map_state, plus the top-level position string and the wearable low-bit
         * ambient flag. Nothing happens if either bundle is null, and each entry is copied only
         * when present in from.
         */
        @JvmStatic
        fun copyMapOptions(from: Bundle?, into: Bundle?) {
            if (from == null || into == null) return
            val mapOptions = getParcelableFromState("MapOptions", from)
            if (mapOptions != null) {
                putMapStateParcelable(into, "MapOptions", mapOptions)
            }
            val streetViewOptions = getParcelableFromState("StreetViewPanoramaOptions", from)
            if (streetViewOptions != null) {
                putMapStateParcelable(into, "StreetViewPanoramaOptions", streetViewOptions)
            }
            val camera = getParcelableFromState("camera", from)
            if (camera != null) {
                putMapStateParcelable(into, "camera", camera)
            }
            if (from.containsKey("position")) {
                into.putString("position", from.getString("position"))
            }
            if (from.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
                into.putBoolean(
                    "com.google.android.wearable.compat.extra.LOWBIT_AMBIENT",
                    from.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", false)
                )
            }
        }

        // ─── PlatformBitmap → BitmapDescriptor ───

        @JvmStatic
        fun toBitmapDescriptor(
            pb: PlatformBitmap,
            assets: AssetManager,
            density: Float,
            configuration: ImageConfiguration
        ): BitmapDescriptor? {
            // Converts a codec bitmap description to a BitmapDescriptor by its inner subtype.
            // Default markers call the remote descriptor factory, asset forms resolve a lookup key
            // through the injected AssetLoader, and byte forms decode with BitmapFactory. Scaled
            // forms may resize by density, and pins go through toPinInfo. Decode and asset
            // failures surface as IllegalArgumentException, while an unknown subtype yields null.
            return when (val inner = pb.bitmap) {
                is PlatformBitmapDefault -> {
                    // Without a hue the factory is called with no arguments as transaction 4; with
                    // a hue, the float is written and transaction 5 is used.
                    // PlatformBitmaps.factory must be set beforehand or checkNotNull fails. A
                    // RemoteException goes to RemoteFailures.rethrow, and null is returned if that
                    // call returns.
                    val hue = inner.hue
                    if (hue == null) {
                        try {
                            val factory = PlatformBitmaps.factory
                            Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized")
                            val proxy = factory as BitmapDescriptorFactoryProxy
                            val parcelWrite = proxy.transact(proxy.obtainData(), 4)
                            val binder = ObjectWrapper.fromBinder(parcelWrite.readStrongBinder())
                            parcelWrite.recycle()
                            BitmapDescriptor(binder)
                        } catch (e: RemoteException) {
                            RemoteFailures.rethrow(e)
                            null
                        }
                    } else {
                        val hueValue = hue.toFloat()
                        try {
                            val factory = PlatformBitmaps.factory
                            Preconditions.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized")
                            val proxy = factory as BitmapDescriptorFactoryProxy
                            val parcel = proxy.obtainData()
                            parcel.writeFloat(hueValue)
                            val parcelWrite = proxy.transact(parcel, 5)
                            val binder = ObjectWrapper.fromBinder(parcelWrite.readStrongBinder())
                            parcelWrite.recycle()
                            BitmapDescriptor(binder)
                        } catch (e: RemoteException) {
                            RemoteFailures.rethrow(e)
                            null
                        }
                    }
                }
                is PlatformBitmapAssetPackage -> {
                    // With a package, the lookup key joins "packages", the package and the name
                    // with the platform file separator. Example: package a and name b.png give
                    // packages/a/b.png where the separator is a slash.
                    val name = inner.name
                    val pkg = inner.pkg
                    val assetName = if (pkg == null) {
                        (Injector.instance().loader as AssetLoader).lookupKeyForAsset(name)
                    } else {
                        val loader = Injector.instance().loader as AssetLoader
                        val separator = File.separator
                        loader.lookupKeyForAsset("packages" + separator + pkg + separator + name)
                    }
                    PlatformBitmaps.fromAsset(assetName)
                }
                is PlatformBitmapAsset -> {
                    PlatformBitmaps.fromAsset((Injector.instance().loader as AssetLoader).lookupKeyForAsset(inner.name))
                }
                is PlatformBitmapBytes -> {
                    try {
                        // A null decode result becomes an IllegalArgumentException, which the
                        // catch below wraps again with the outer message, so the decode message
                        // ends up as the cause.
                        val bytes = inner.byteData
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            ?: throw IllegalArgumentException(
                                "Unable to decode bytes as a valid bitmap."
                            )
                        PlatformBitmaps.fromBitmap(bitmap)
                    } catch (e: Exception) {
                        throw IllegalArgumentException(
                            "Unable to interpret bytes as a valid image.", e
                        )
                    }
                }
                is PlatformBitmapAssetScaled -> {
                    val assetName = inner.assetName
                    val assetPath = (Injector.instance().loader as AssetLoader).lookupKeyForAsset(assetName)
                    // A scaling ordinal other than 0 uses the asset at its natural size; ordinal 0
                    // decodes it here and resizes it. The stream is closed by use on both success
                    // and failure. Any exception in this path is rethrown as
                    // IllegalArgumentException naming the asset.
                    if (inner.bitmapScaling.ordinal != 0) {
                        PlatformBitmaps.fromAsset(assetPath)
                    } else {
                        val targetWidth = inner.width
                        val targetHeight = inner.height
                        try {
                            assets.open(assetPath).use { inputStream ->
                                val bitmap = BitmapFactory.decodeStream(inputStream)
                                // With no target size, the bitmap is scaled by density divided by
                                // imagePixelRatio. Example: density 3 and ratio 2 give 1.5, so a
                                // 40×40 asset becomes 60×60. Density 2 with ratio 2 gives 1, which
                                // leaves the bitmap as is.
                                if (targetWidth == null && targetHeight == null) {
                                    val actualScale = (density / inner.imagePixelRatio).toFloat()
                                    val scaled = scaleBitmap(bitmap, actualScale)
                                    PlatformBitmaps.fromBitmap(scaled)
                                } else {
                                    // Target sizes are multiplied by density. When only one is
                                    // given, the other follows the bitmap's aspect ratio; when
                                    // both are given, they are used as they are. Example: a
                                    // 200×100 bitmap with width 50, no height and density 2 gets
                                    // width 100 and height 100×(100/200) = 50.
                                    val effectiveWidth = if (targetWidth != null) {
                                        (targetWidth * density).toInt()
                                    } else {
                                        bitmap.width
                                    }
                                    val effectiveHeight = if (targetHeight != null) {
                                        (targetHeight * density).toInt()
                                    } else {
                                        bitmap.height
                                    }
                                    val finalWidth: Int
                                    val finalHeight: Int
                                    if (targetWidth != null && targetHeight == null) {
                                        finalHeight = (effectiveWidth * (bitmap.height.toDouble() / bitmap.width)).toInt()
                                        finalWidth = effectiveWidth
                                    } else if (targetHeight != null && targetWidth == null) {
                                        finalWidth = (effectiveHeight * (bitmap.width.toDouble() / bitmap.height)).toInt()
                                        finalHeight = effectiveHeight
                                    } else {
                                        finalWidth = effectiveWidth
                                        finalHeight = effectiveHeight
                                    }
                                    val scaled = resizeBitmap(bitmap, finalWidth, finalHeight)
                                    PlatformBitmaps.fromBitmap(scaled)
                                }
                            }
                        } catch (e: Exception) {
                            throw IllegalArgumentException(
                                "'asset' cannot open asset: $assetName", e
                            )
                        }
                    }
                }
                is PlatformBitmapBytesScaled -> {
                    try {
                        val bytes = inner.byteData
                        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            ?: throw IllegalArgumentException(
                                "Unable to decode bytes as a valid bitmap."
                            )
                        // Follows the same scaling rules as the scaled asset branch, applied to
                        // decoded bytes; a scaling ordinal other than 0 keeps the decoded size.
                        // Any exception here is wrapped with the bytes message.
                        if (inner.bitmapScaling.ordinal != 0) {
                            PlatformBitmaps.fromBitmap(bitmap)
                        } else {
                            val targetWidth = inner.width
                            val targetHeight = inner.height
                            if (targetWidth == null && targetHeight == null) {
                                val actualScale = (density / inner.imagePixelRatio).toFloat()
                                val scaled = scaleBitmap(bitmap, actualScale)
                                PlatformBitmaps.fromBitmap(scaled)
                            } else {
                                val effectiveWidth = if (targetWidth != null) {
                                    (targetWidth * density).toInt()
                                } else {
                                    bitmap.width
                                }
                                val effectiveHeight = if (targetHeight != null) {
                                    (targetHeight * density).toInt()
                                } else {
                                    bitmap.height
                                }
                                val finalWidth: Int
                                val finalHeight: Int
                                if (targetWidth != null && targetHeight == null) {
                                    finalHeight = (effectiveWidth * (bitmap.height.toDouble() / bitmap.width)).toInt()
                                    finalWidth = effectiveWidth
                                } else if (targetHeight != null && targetWidth == null) {
                                    finalWidth = (effectiveHeight * (bitmap.width.toDouble() / bitmap.height)).toInt()
                                    finalHeight = effectiveHeight
                                } else {
                                    finalWidth = effectiveWidth
                                    finalHeight = effectiveHeight
                                }
                                val scaled = resizeBitmap(bitmap, finalWidth, finalHeight)
                                PlatformBitmaps.fromBitmap(scaled)
                            }
                        }
                    } catch (e: Exception) {
                        throw IllegalArgumentException(
                            "Unable to interpret bytes as a valid image.", e
                        )
                    }
                }
                is PlatformPin -> {
                    // The pin config goes through toPinInfo and then
                    // ImageConfiguration.fromPinConfig. IllegalArgumentException and
                    // RemoteCallException from either step are rewrapped with a pin-specific
                    // message, while other exceptions pass through unchanged.
                    try {
                        val pin = toPinInfo(inner, assets, density, configuration)
                        ImageConfiguration.fromPinConfig(pin)
                    } catch (e: IllegalArgumentException) {
                        throw IllegalArgumentException(
                            "Unable to interpret pin config as a valid image.", e
                        )
                    } catch (e: RemoteCallException) {
                        throw IllegalArgumentException(
                            "Unable to interpret pin config as a valid image.", e
                        )
                    }
                }
                else -> {
                    // Unrecognised subtypes return null after this call, so callers get a null
                    // descriptor rather than an exception.
                    r_2.j("PlatformBitmap did not contain a supported subtype.")
                    null
                }
            }
        }

        // ─── PlatformPin → PinConfig ───

        @JvmStatic
        fun toPinInfo(
            pin: PlatformPin,
            assets: AssetManager,
            density: Float,
            configuration: ImageConfiguration
        ): PinConfig {
            // Builds a PinConfig from the codec pin. The glyph is chosen in order: glyph text
            // first, then a glyph bitmap, then a glyph color, and otherwise a default glyph with a
            // fixed color. Background and border fall back to fixed colors when unset, and text
            // without a text color gets a fixed text color.
            val backgroundColor = pin.backgroundColor?.argbValue?.toInt()
            val borderColor = pin.borderColor?.argbValue?.toInt()
            val glyph = pin.glyphText?.let { text ->
                val textColor = pin.glyphTextColor?.argbValue?.toInt()
                if (textColor != null) {
                    PinGlyph(text, textColor)
                } else {
                    PinGlyph(text, -0x1000000)
                }
            } ?: pin.glyphBitmap?.let { glyph ->
                val bm = toBitmapDescriptor(glyph, assets, density, configuration)
                // A bitmap glyph gets the same fixed glyph color as the default glyph, a fixed
                // text color and the converted descriptor. A null descriptor from
                // toBitmapDescriptor is stored as null.
                val gc = PinGlyph()
                gc.glyphColor = -5041134
                gc.textColor = -0x1000000
                gc.bitmapDescriptor = bm
                gc
            } ?: pin.glyphColor?.let { gc -> PinGlyph(gc.argbValue.toInt()) }
            val defaultGlyph = PinGlyph(-5041134)
            val overriddenBackground = backgroundColor ?: -1424587
            val overriddenBorder = borderColor ?: -3857889
            return PinConfig(overriddenBackground, overriddenBorder, glyph ?: defaultGlyph)
        }

        // ─── PlatformLatLng → LatLng / list ───

        @JvmStatic
        fun toLatLngList(list: List<*>): ArrayList<LatLng> {
            // Every element must be a PlatformLatLng; any other element, null included, fails the
            // cast and throws. Size and order are preserved.
            val result = ArrayList<LatLng>(list.size)
            for (item in list) {
                val pp = item as PlatformLatLng
                result.add(LatLng(pp.latitude, pp.longitude))
            }
            return result
        }

        @JvmStatic
        fun toLatLngPoint(latLng: LatLng): PlatformLatLng {
            // Reverses the per-point conversion in toLatLngList, copying latitude and longitude
            // unchanged.
            return PlatformLatLng(latLng.latitude, latLng.longitude)
        }

        @JvmStatic
        fun isOreoOrLater(): Boolean {
            // True on API level 26 and above.
            return Build.VERSION.SDK_INT >= 26
        }

        // ─── Cluster options conversion ───

        @JvmStatic
        fun toClusterOptions(clusterManagerId: String, c: Cluster): PlatformCluster {
            // Builds a codec cluster from a clustering Cluster: its position, bounds spanning
            // every item's marker position, and the marker ids in item order. Items must be
            // MarkerBuilder, and they are indexed up to the count from getSize.
            // LatLngBounds.Builder.build throws when no point was included, so a cluster with no
            // items cannot be converted.
            val markerCount = c.getSize()
            val markerIds = arrayOfNulls<String>(markerCount)
            val items = (c.getItems() as Collection<*>).toTypedArray()
            val llbBuilder = LatLngBounds.builder()
            for (i in 0 until markerCount) {
                val item = items[i] as MarkerBuilder
                llbBuilder.include(item.markerOptions.position)
                markerIds[i] = item.markerId
            }
            val clusterPosition = toLatLngPoint(c.getPosition())
            val llb = llbBuilder.build()
            // The codec bounds take northeast first and southwest second, the reverse of the
            // LatLngBounds constructor order used elsewhere in this class.
            val localBounds = PlatformLatLngBounds(toLatLngPoint(llb.northeast), toLatLngPoint(llb.southwest))
            val strings = markerIds.asList()
            return PlatformCluster(clusterManagerId, clusterPosition, localBounds, strings)
        }

        // ─── Error helpers ───

        @JvmStatic
        fun errorToList(e: Throwable): ArrayList<Any?> {
            val result = ArrayList<Any?>(3)
            // The result always has three entries: code, message and details for a channel error,
            // otherwise the class name, string form and cause with stack trace.
            if (e is ChannelError) {
                result.add(e.code)
                result.add(e.message)
                result.add(e.details)
            } else {
                // simpleName drops the package, so java.lang.IllegalStateException is reported as
                // IllegalStateException.
                result.add(e.javaClass.simpleName)
                result.add(e.toString())
                result.add("Cause: ${e.cause}, Stacktrace: ${Log.getStackTraceString(e)}")
            }
            return result
        }

        // ─── Parcel field writers ───

        // Packs the field id and the payload size into one header int.
        @JvmStatic
        fun writeHeader(parcel: Parcel, fieldId: Int, size: Int) {
            // The field id takes the low 16 bits and the size the high 16, so both must fit in 16
            // bits. Example: field 3 with size 4 writes 0x00040003.
            parcel.writeInt(fieldId or (size shl 16))
        }

        // Writes a header with a placeholder length and returns where the payload starts.
        @JvmStatic
        fun beginObjectHeader(parcel: Parcel, fieldId: Int): Int {
            // All ones in the high half mean the length follows as a separate int, and the 0
            // written next is that placeholder. The returned position is just past it, so start -
            // 4 points back at the placeholder.
            parcel.writeInt(fieldId or 0xFFFF0000.toInt())
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        // Fills in the payload length written as a placeholder by beginObjectHeader.
        @JvmStatic
        fun finishObjectHeader(parcel: Parcel, start: Int) {
            // The position is moved back to the end afterwards so later writes continue after the
            // payload. Example: start 40 and end 64 patch the int at 36 with 24.
            val endPosition = parcel.dataPosition()
            parcel.setDataPosition(start - 4)
            parcel.writeInt(endPosition - start)
            parcel.setDataPosition(endPosition)
        }

        @JvmStatic
        fun writeFloatOption(parcel: Parcel, fieldId: Int, value: Float?) {
            // A null value writes nothing, not even a header, so the field is absent from the
            // parcel.
            if (value == null) return
            writeHeader(parcel, fieldId, 4)
            parcel.writeFloat(value)
        }

        /**
         * Writes nothing for a null binder. Otherwise the binder is framed between
         * beginObjectHeader and finishObjectHeader so its payload length is recorded.
         */
        @JvmStatic
        fun writeBinderField(parcel: Parcel, fieldId: Int, binder: IBinder?) {
            if (binder == null) return
            val start = beginObjectHeader(parcel, fieldId)
            parcel.writeStrongBinder(binder)
            finishObjectHeader(parcel, start)
        }

        /**
         * Writes nothing for a null value; otherwise the value writes itself with the given flags
         * inside a length-framed field.
         */
        @JvmStatic
        fun writeParcelableField(parcel: Parcel, fieldId: Int, parcelable: Parcelable?, flags: Int) {
            if (parcelable == null) return
            val start = beginObjectHeader(parcel, fieldId)
            parcelable.writeToParcel(parcel, flags)
            finishObjectHeader(parcel, start)
        }

        /**
         * Writes nothing for a null string; otherwise the string goes inside a length-framed
         * field.
         */
        @JvmStatic
        fun writeStringField(parcel: Parcel, fieldId: Int, str: String?) {
            if (str == null) return
            val start = beginObjectHeader(parcel, fieldId)
            parcel.writeString(str)
            finishObjectHeader(parcel, start)
        }

        /**
         * Writes a length-framed array: the element count, then for each element either 0 for null
         * or the element's payload length followed by its payload. The 1 written first for each
         * element is overwritten by that length once the element has been written.
         */
        @JvmStatic
        fun writeParcelableArray(parcel: Parcel, index: Int, items: Array<Parcelable?>?, flags: Int) {
            if (items == null) return
            val start = beginObjectHeader(parcel, index)
            parcel.writeInt(items.size)
            for (item in items) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    // Example: an element whose writeToParcel adds 12 bytes, starting at position
                    // 84, leaves the int at 80 holding 12 instead of 1.
                    val sizePos = parcel.dataPosition()
                    parcel.writeInt(1)
                    val startPos = parcel.dataPosition()
                    item.writeToParcel(parcel, flags)
                    val endPos = parcel.dataPosition()
                    parcel.setDataPosition(sizePos)
                    parcel.writeInt(endPos - startPos)
                    parcel.setDataPosition(endPos)
                }
            }
            finishObjectHeader(parcel, start)
        }

        /**
         * Uses the same layout as writeParcelableArray for a list whose elements must be
         * Parcelable or null. Each element is written with DEFAULT_FLAG, as no flags are passed
         * in. A non-Parcelable element fails the cast after the header and earlier elements are
         * already in the parcel.
         */
        @JvmStatic
        fun writeParcelableList(parcel: Parcel, fieldId: Int, list: List<*>?) {
            if (list == null) return
            val start = beginObjectHeader(parcel, fieldId)
            val size = list.size
            parcel.writeInt(size)
            for (i in 0 until size) {
                val p = list[i] as Parcelable?
                if (p == null) {
                    parcel.writeInt(0)
                } else {
                    val sizePos = parcel.dataPosition()
                    parcel.writeInt(1)
                    val startPos = parcel.dataPosition()
                    p.writeToParcel(parcel, DEFAULT_FLAG)
                    val endPos = parcel.dataPosition()
                    parcel.setDataPosition(sizePos)
                    parcel.writeInt(endPos - startPos)
                    parcel.setDataPosition(endPos)
                }
            }
            finishObjectHeader(parcel, start)
        }

        // ─── Deep equals ───

        @JvmStatic
        fun deepEquals(a: Any?, b: Any?): Boolean {
            // Compares values structurally. Primitive arrays of the same type compare by content,
            // object arrays and lists compare element by element with recursion, and maps compare
            // by size and by each key's value. Anything else falls back to ==, including arrays of
            // different primitive types and an Array paired with a List.
            if (a is ByteArray && b is ByteArray) return a.contentEquals(b)
            if (a is IntArray && b is IntArray) return a.contentEquals(b)
            if (a is LongArray && b is LongArray) return a.contentEquals(b)
            if (a is DoubleArray && b is DoubleArray) return a.contentEquals(b)
            if (a is Array<*> && b is Array<*>) {
                if (a.size != b.size) return false
                for (i in a.indices) {
                    if (!deepEquals(a[i], b[i])) return false
                }
                return true
            }
            if (a is List<*> && b is List<*>) {
                if (a.size != b.size) return false
                for (i in a.indices) {
                    if (!deepEquals(a[i], b[i])) return false
                }
                return true
            }
            if (a is Map<*, *> && b is Map<*, *>) {
                // Equal sizes plus every key of a present in b with a deep-equal value is enough,
                // because equal sizes leave no room for extra keys in b. containsKey is checked,
                // so a key mapped to null in b still counts as present.
                if (a.size != b.size) return false
                for ((key, value) in a) {
                    if (!b.containsKey(key) || !deepEquals(value, b[key])) return false
                }
                return true
            }
            return a == b
        }

        /**
         * Substitutes args for each %s in order and treats no other format syntax specially. Extra
         * args are appended in square brackets, and extra %s markers stay in the text. Examples:
         * ("a %s b %s", 1, 2, 3) gives "a 1 b 2 [3]", and ("x %s %s", 1) gives "x 1 %s".
         */
        @JvmStatic
        fun lenientFormat(str: String, vararg args: Any?): String {
            // Initial capacity allows 16 characters per arg beyond the template; the builder grows
            // if more are needed.
            val builder = StringBuilder(str.length + (args.size * 16))
            var minIndex = 0
            var startIndex = 0
            while (minIndex < args.size) {
                val foundIndex = str.indexOf("%s", startIndex)
                if (foundIndex == -1) {
                    break
                }
                builder.append(str, startIndex, foundIndex)
                builder.append(lenientToString(args[minIndex]))
                startIndex = foundIndex + 2
                minIndex++
            }
            builder.append(str, startIndex, str.length)
            if (minIndex < args.size) {
                var separator = " ["
                while (minIndex < args.size) {
                    builder.append(separator)
                    builder.append(lenientToString(args[minIndex]))
                    minIndex++
                    separator = ", "
                }
                builder.append(']')
            }
            return builder.toString()
        }

        /**
         * Renders an arg so a failing toString cannot escape: null becomes "null". An Exception
         * from toString is logged at WARNING and replaced by a marker holding the class name, the
         * identity hash in hex and the exception class.
         */
        @JvmStatic
        fun lenientToString(o: Any?): String {
            if (o == null) return "null"
            return try {
                o.toString()
            } catch (e: Exception) {
                val objectToString = o.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(o))
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                        Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $objectToString",
                        e
                    )
                "<$objectToString threw ${e.javaClass.name}>"
            }
        }
    }

    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(flags: Int)

    /**
     * Casts both callbacks to ClientConnectionCallbacks and delegates to createClient. Callbacks
     * of any other type throw ClassCastException here.
     */
    open fun buildClient(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        obj: Any?,
        connectionCallbacks: ConnectionCallbacks,
        failedListener: ConnectionFailedListener
    ): ApiClient {
        return createClient(
            context, looper, settings, obj,
            connectionCallbacks as ClientConnectionCallbacks,
            failedListener as ClientConnectionCallbacks
        )
    }

    /**
     * The default throws UnsupportedOperationException, so a subclass used through buildClient
     * must override this.
     */
    open fun createClient(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        obj: Any?,
        connectionCallbacks: ClientConnectionCallbacks,
        failedListener: ClientConnectionCallbacks
    ): ApiClient {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    /**
     * Has an empty default, so subclasses that do not override it ignore ambient support changes.
     */
    open fun setAmbientSupport(z: Boolean) {}

    abstract fun onAmbientUpdate(z: Boolean)

    abstract fun createTypeface(context: Context, candidates: Array<FontCandidate>): Typeface?
}
