/*
 * Tests the platform-side helpers that sit beside the map conversions. They cover task completion
 * from a Status, attribution requests, error encoding, saved-map bundles, font loading, location
 * maps, parcel field writers, cleanup collection, reflection and formatting. Most tests call
 * static helpers directly and inspect their results, the tasks they complete, or the parcel bytes
 * they write. The last test subclasses MapConversions to check that buildClient forwards to the
 * overridable createClient.
 */
package maps.conversion

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.location.Location
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import api.ApiClient
import api.ApiException
import api.ConnectionCallbacks
import api.ConnectionFailedListener
import api.ResolvableApiException
import channels.ChannelError
import clients.ClientSettings
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import connection.ClientConnectionCallbacks
import delegates.BinderProxy
import fonts.FontCandidate
import mapservice.MapServiceBinder
import migration.ListFiller
import migration.MigrationApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import reflection.ClassReference
import results.Failure
import tasks.ResultCallback
import tasks.Task
import wrappers.ObjectWrapper
import java.io.File
import java.io.FileInputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

@RunWith(RobolectricTestRunner::class)
class PlatformHelpersTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * The listener records every task it is flushed with. Tests can then check that completion
     * notifies listeners exactly once.
     */
    private fun taskWithListener(): Pair<Task, MutableList<Task>> {
        val task = Task()
        val flushed = ArrayList<Task>()
        task.listeners.add { flushed.add(it) }
        return task to flushed
    }

    @Test
    fun setFailureDeliversOrFailsTheTask() {
        val (ok, okFlushed) = taskWithListener()
        MapConversions.setFailure(Status(0, null), "value", ResultCallback(ok))
        assertEquals(true to "value", ok.complete to ok.result)
        assertEquals(listOf(ok), okFlushed)

        val (failed, flushed) = taskWithListener()
        MapConversions.setFailure(Status(8, null), "value", ResultCallback(failed))
        assertTrue(failed.complete)
        assertEquals(ApiException::class.java, failed.exception!!.javaClass)
        assertNull(failed.result)
        assertEquals(listOf(failed), flushed)

        val resolution = PendingIntent.getBroadcast(context, 0, Intent("resolve"), PendingIntent.FLAG_IMMUTABLE)
        val resolvable = Task()
        MapConversions.setFailure(Status(6, resolution), null, ResultCallback(resolvable))
        assertTrue(resolvable.exception is ResolvableApiException)

        // The resolvable task is already complete, so completing it a second time throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) {
            MapConversions.setFailure(Status(8, null), null, ResultCallback(resolvable))
        }
    }

    @Test
    fun addUsageAttributionIdSendsOrQueues() {
        var asked: List<Any?>? = null
        // The fake binder reads the arguments in the order they were written, a strong binder and
        // then a string.
        AttributionRegistry.delegate = BinderProxy(MapServiceBinder { code, p ->
            listOf(code, ObjectWrapper.fromBinder(p.readStrongBinder()).obj, p.readString()).also { asked = it }
        })
        MapConversions.addUsageAttributionId(context, "attr-1")
        assertEquals(listOf(12, context, "attr-1"), asked)

        AttributionRegistry.delegate = null
        // pendingRequests is shared state, so it is cleared first to let the assertion see only
        // this request.
        AttributionRegistry.pendingRequests.clear()
        MapConversions.addUsageAttributionId(context, "attr-2")
        assertEquals(listOf("attr-2"), AttributionRegistry.pendingRequests.map { it.attributionId })
    }

    @Test
    fun errorsBecomeListsAndFailures() {
        val channel = MapConversions.channelError("maps#init")
        assertEquals(
            listOf("channel-error", "Unable to establish connection on channel: maps#init.", ""),
            MapConversions.errorToList(channel)
        )
        // Other throwables use the class simple name and toString. The third entry puts the cause
        // before the stack trace.
        val other = MapConversions.errorToList(IllegalStateException("boom", RuntimeException("root")))
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: boom"), other.take(2))
        assertTrue((other[2] as String).startsWith("Cause: java.lang.RuntimeException: root, Stacktrace: java.lang.IllegalStateException: boom"))

        val error = IllegalArgumentException("bad")
        val failure = MapConversions.wrapFailure(error)
        // The failure wrapper rethrows the same exception instance. Plain values and null pass
        // through without throwing.
        assertSame(error, assertThrows(IllegalArgumentException::class.java) { MapConversions.rethrowIfFailed(failure) })
        MapConversions.rethrowIfFailed("a value")
        MapConversions.rethrowIfFailed(null)
    }

    @Test
    fun mapStateParcelablesAreKeptInTheirOwnBundle() {
        val bundle = Bundle()
        // A bundle without map_state yields null instead of throwing.
        assertNull(MapConversions.getParcelableFromState("camera", bundle))
        MapConversions.putMapStateParcelable(bundle, "camera", LatLng(1.0, 2.0))
        MapConversions.putMapStateParcelable(bundle, "MapOptions", LatLng(3.0, 4.0))
        assertEquals(LatLng(1.0, 2.0), MapConversions.getParcelableFromState("camera", bundle))
        assertEquals(LatLng(3.0, 4.0), MapConversions.getParcelableFromState("MapOptions", bundle))

        bundle.putString("position", "here")
        bundle.putBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", true)
        bundle.putString("other", "ignored")
        val into = Bundle()
        MapConversions.copyMapOptions(bundle, into)
        // The "other" key is dropped, and the nested bundle is copied with both of its entries.
        assertEquals(setOf("map_state", "position", "com.google.android.wearable.compat.extra.LOWBIT_AMBIENT"), into.keySet())
        assertEquals(setOf("camera", "MapOptions"), into.getBundle("map_state")!!.keySet())
        assertEquals(LatLng(1.0, 2.0), MapConversions.getParcelableFromState("camera", into))
        assertEquals("here", into.getString("position"))
        assertTrue(into.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT"))
    }

    @Test
    fun createTypefaceFromStreamLeavesNoTemporaryFile() {
        fun leftovers() = context.cacheDir.listFiles()!!.filter { it.name.startsWith(".font") }
        val font = File.createTempFile("font", ".ttf").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        assertNotNull(FileInputStream(font).use { MapConversions.createTypefaceFromStream(context, it) })
        assertEquals(emptyList<File>(), leftovers())

        // A closed stream cannot be read, so the helper returns null and still leaves no file
        // behind.
        val closed = FileInputStream(font).apply { close() }
        assertNull(MapConversions.createTypefaceFromStream(context, closed))
        assertEquals(emptyList<File>(), leftovers())
    }

    @Test
    fun findBestFontPrefersRegularUpright() {
        val italic = FontCandidate(400, true)
        val upright = FontCandidate(400, false)
        assertSame(upright, MapConversions.findBestFont(arrayOf(FontCandidate(700, false), italic, upright, FontCandidate(400, false))))
        val light = FontCandidate(300, false)
        // With 300 and 500 equally far from 400, the 300 candidate is chosen. An empty array gives
        // null.
        assertSame(light, MapConversions.findBestFont(arrayOf(light, FontCandidate(500, false))))
        assertNull(MapConversions.findBestFont(arrayOf()))
    }

    @Test
    fun locationToMapHoldsPresentFields() {
        assertNull(MapConversions.locationToMap(null))
        val basic = Location("gps").apply { latitude = 1.0; longitude = 2.0; time = 3L }
        assertEquals(
            mapOf("latitude" to 1.0, "longitude" to 2.0, "timestamp" to 3L, "is_mocked" to false),
            MapConversions.locationToMap(basic)
        )

        val full = Location("gps").apply {
            altitude = 100.0; accuracy = 5f; bearing = 90f; speed = 2f; verticalAccuracyMeters = 4f
            bearingAccuracyDegrees = 1f; speedAccuracyMetersPerSecond = 0.5f; isMock = true
            extras = Bundle().apply {
                putDouble("geolocator_mslAltitude", 95.0)
                putDouble("geolocator_mslSatelliteCount", 9.0)
                putDouble("geolocator_mslSatellitesUsedInFix", 7.0)
            }
        }
        // The altitude is taken from the geolocator_mslAltitude extra (95.0) rather than the raw
        // 100.0. Accuracy, bearing, speed and speed accuracy are widened to Double, while the
        // vertical and bearing accuracies stay Float.
        val map = MapConversions.locationToMap(full)!!
        assertEquals(95.0, map["altitude"])
        assertEquals(4f, map["altitude_accuracy"])
        assertEquals(5.0, map["accuracy"])
        assertEquals(90.0, map["heading"])
        assertEquals(1f, map["heading_accuracy"])
        assertEquals(2.0, map["speed"])
        assertEquals(0.5, map["speed_accuracy"])
        assertEquals(9.0 to 7.0, map["gnss_satellite_count"] to map["gnss_satellites_used_in_fix"])
        assertEquals(true, map["is_mocked"])

        // Once the Location carries its own MSL altitude and accuracy, those take precedence over
        // the extras.
        full.mslAltitudeMeters = 90.0
        full.mslAltitudeAccuracyMeters = 3f
        val msl = MapConversions.locationToMap(full)!!
        assertEquals(90.0 to 3f, msl["altitude"] to msl["altitude_accuracy"])
    }

    @Test
    fun parcelFieldWritersPackHeadersAndLengths() {
        val parcel = Parcel.obtain()
        MapConversions.writeFloatOption(parcel, 3, null)
        MapConversions.writeStringField(parcel, 4, null)
        MapConversions.writeBinderField(parcel, 5, null)
        MapConversions.writeParcelableField(parcel, 6, null, 0)
        // Variable-length fields instead use 0xFFFF in the high half, followed by a separate
        // length int covering the bytes after it.
        MapConversions.writeParcelableArray(parcel, 7, null, 0)
        MapConversions.writeParcelableList(parcel, 8, null)
        assertEquals(0, parcel.dataSize())

        MapConversions.writeFloatOption(parcel, 3, 1.5f)
        MapConversions.writeParcelableField(parcel, 6, LatLng(1.0, 2.0), 0)
        MapConversions.writeParcelableArray(parcel, 7, arrayOf(LatLng(1.0, 2.0), null), 0)
        MapConversions.writeParcelableList(parcel, 8, listOf(null, LatLng(3.0, 4.0)))
        MapConversions.writeBinderField(parcel, 9, Binder())
        parcel.setDataPosition(0)
        assertEquals(0x00040003 to 1.5f, parcel.readInt() to parcel.readFloat())
        // A LatLng is two doubles, so its length is 16.
        assertEquals(listOf(0xFFFF0006.toInt(), 16), listOf(parcel.readInt(), parcel.readInt()))
        assertEquals(LatLng(1.0, 2.0), LatLng.CREATOR.createFromParcel(parcel))
        // Array layout: count 2, then each element prefixed by its length, with a null element
        // written as 0. So 4 + 4 + 16 + 4 = 28.
        assertEquals(listOf(0xFFFF0007.toInt(), 28, 2, 16), List(4) { parcel.readInt() })
        assertEquals(LatLng(1.0, 2.0), LatLng.CREATOR.createFromParcel(parcel))
        assertEquals(0, parcel.readInt())
        // The list places the null first, giving 4 + 4 + 4 + 16 = 28 again.
        assertEquals(listOf(0xFFFF0008.toInt(), 28, 2, 0, 16), List(5) { parcel.readInt() })
        assertEquals(LatLng(3.0, 4.0), LatLng.CREATOR.createFromParcel(parcel))
        assertEquals(0xFFFF0009.toInt(), parcel.readInt())
        val binderLength = parcel.readInt()
        // The binder field is written last, so its length must equal the bytes remaining in the
        // parcel.
        assertEquals(parcel.dataSize() - parcel.dataPosition(), binderLength)
        parcel.recycle()
    }

    @Test
    fun collectAllRunsEveryCleanupAndThrowsTheFirstFailure() {
        val ran = ArrayList<String>()
        val first = IllegalStateException("first")
        val second = IllegalArgumentException("second")
        val futures = listOf<suspend () -> Unit>(
            { ran.add("a"); throw first },
            { ran.add("b") },
            { ran.add("c"); throw second }
        )
        val store = object : MigrationApi {
            // updateData runs the filler directly, so the cleanups execute inside the store call.
            override suspend fun updateData(filler: ListFiller) = filler.run()
        }
        var outcome: Result<Unit>? = null
        // Nothing here suspends, so the coroutine finishes before startCoroutine returns and
        // outcome is already set.
        suspend { MapConversions.collectAll(futures, store) }.startCoroutine(Continuation(EmptyCoroutineContext) { outcome = it })
        assertEquals(listOf("a", "b", "c"), ran)
        assertSame(first, outcome!!.exceptionOrNull())
        assertEquals(listOf<Throwable>(second), first.suppressed.toList())
    }

    @Test
    fun reflectionAndFormattingHelpers() {
        // Primitive class references become their wrapper classes, Void.TYPE becomes Void, and
        // reference types come back unchanged.
        assertEquals(Integer::class.java, MapConversions.getWrapperClass(ClassReference(Int::class.javaPrimitiveType!!)))
        assertEquals(Void::class.java, MapConversions.getWrapperClass(ClassReference(Void.TYPE)))
        assertEquals(String::class.java, MapConversions.getWrapperClass(ClassReference(String::class.java)))

        // Arrays nested in lists, in other arrays and in map values are compared by content.
        assertTrue(MapConversions.deepEquals(listOf(byteArrayOf(1), arrayOf(intArrayOf(2))), listOf(byteArrayOf(1), arrayOf(intArrayOf(2)))))
        assertTrue(MapConversions.deepEquals(mapOf("a" to longArrayOf(1)), mapOf("a" to longArrayOf(1))))
        assertFalse(MapConversions.deepEquals(mapOf("a" to longArrayOf(1)), mapOf("b" to longArrayOf(1))))
        assertFalse(MapConversions.deepEquals(floatArrayOf(1f), floatArrayOf(1f)))

        // Each %s takes the next argument. Leftover arguments are appended in brackets, and a %s
        // with no argument left stays literal.
        assertEquals("a 1 b [2]", MapConversions.lenientFormat("a %s b", 1, 2))
        assertEquals("1 %s", MapConversions.lenientFormat("%s %s", 1))
        val throwing = object : Any() {
            override fun toString(): String = throw IllegalStateException("no")
        }
        val text = MapConversions.lenientToString(throwing)
        // A throwing toString is replaced by class name, hash and the exception type, instead of
        // letting the exception escape.
        assertTrue(text, text.startsWith("<" + throwing.javaClass.name + "@") && text.endsWith(" threw java.lang.IllegalStateException>"))
        assertEquals("null", MapConversions.lenientToString(null))
    }

    /**
     * Stubs the two members these tests do not exercise, so buildClient can be called on a
     * concrete instance.
     */
    private open class Conversions : MapConversions() {
        override fun onAmbientUpdate(z: Boolean) {}
        override fun createTypeface(context: Context, candidates: Array<FontCandidate>): Typeface? = null
    }

    @Test
    fun buildClientHandsTheCallbacksToCreateClient() {
        val callbacks = object : ClientConnectionCallbacks {}
        val client = object : ApiClient {}
        var received: List<Any?>? = null
        val conversions = object : Conversions() {
            override fun createClient(
                context: Context, looper: Looper, settings: ClientSettings, obj: Any?,
                connectionCallbacks: ClientConnectionCallbacks, failedListener: ClientConnectionCallbacks
            ): ApiClient {
                received = listOf(connectionCallbacks, failedListener)
                return client
            }
        }
        val looper = Looper.getMainLooper()
        assertSame(client, conversions.buildClient(context, looper, ClientSettings(), null, callbacks, callbacks))
        assertEquals(listOf(callbacks, callbacks), received)
        assertThrows(UnsupportedOperationException::class.java) {
            Conversions().buildClient(context, looper, ClientSettings(), null, callbacks, callbacks)
        }
        // Callbacks that are not ClientConnectionCallbacks fail a cast inside buildClient.
        assertThrows(ClassCastException::class.java) {
            conversions.buildClient(context, looper, ClientSettings(), null, object : ConnectionCallbacks {}, object : ConnectionFailedListener {})
        }
        assertTrue(MapConversions.isOreoOrLater())
    }
}
