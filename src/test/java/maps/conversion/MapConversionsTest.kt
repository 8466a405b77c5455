/*
 * Tests how the map conversion helpers turn the codec's camera updates, shapes, map options and
 * bitmap descriptions into map-service objects. Each apply test passes a reflection proxy sink
 * that records every setter call into the shared calls list. The tests then check which setters
 * ran, in what order, and with what converted arguments. Bitmap descriptors come back wrapping a
 * list of the service code and the arguments it read, which asked() unpacks. Because args()
 * expects exactly one call per name, tests that apply twice clear calls first.
 */
package maps.conversion

import android.graphics.Bitmap
import android.os.Binder
import android.os.Parcel
import android.os.RemoteException
import bitmaps.PlatformBitmaps
import clustering.Cluster
import codec.AssetImage
import codec.AssetMap
import codec.BitmapAsset
import codec.BitmapBytes
import codec.Bounds
import codec.BoundsUpdate
import codec.BytesMap
import codec.CameraPositionUpdate
import codec.CameraUpdate
import codec.CapType
import codec.Circle
import codec.CollisionBehavior
import codec.Color
import codec.DefaultMarker
import codec.GroundOverlay
import codec.Heatmap
import codec.HeatmapGradient
import codec.InfoWindow
import codec.Insets
import codec.JointType
import codec.MapConfiguration
import codec.MapType
import codec.Marker
import codec.MarkerBuilder
import codec.Offset
import codec.PatternItem
import codec.PatternType
import codec.PinConfig
import codec.PlatformCircleSink
import codec.PlatformGroundOverlaySink
import codec.PlatformHeatmapSink
import codec.PlatformMapOptionsSink
import codec.PlatformMarkerSink
import codec.PlatformPolygonSink
import codec.PlatformPolylineSink
import codec.Polygon
import codec.Polyline
import codec.Position
import codec.ScalingMode
import codec.ScrollUpdate
import codec.TargetBounds
import codec.TargetUpdate
import codec.TargetZoomUpdate
import codec.WeightedPoint
import codec.ZoomByUpdate
import codec.ZoomRange
import codec.ZoomToUpdate
import codec.ZoomUpdate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import delegates.BinderProxy
import heatmap.WeightedLatLng
import heatmapcolors.Gradient
import imaging.ImageConfiguration
import mapservice.MapService
import mapsmodel.BitmapDescriptor
import mapsmodel.CustomCap
import mapsmodel.RemoteCallException
import mapsmodel.SizedPatternItem
import mapsmodel.StandardCap
import mapsmodel.TypedPatternItem
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBitmapFactory
import runtime.Helpers
import channels.ChannelError
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy
import mapsmodel.PinConfig as MapsPinConfig

@RunWith(RobolectricTestRunner::class)
class MapConversionsTest {
    /**
     * A getter, so every use reads the assets of the current Robolectric application rather than
     * one captured at construction.
     */
    private val assets get() = RuntimeEnvironment.getApplication().assets
    private val configuration = ImageConfiguration(0)
    /**
     * Shared by every sink created in a test, in call order. It is only emptied by an explicit
     * calls.clear().
     */
    private val calls = ArrayList<Pair<String, List<Any?>>>()

    /** A caller's sink that records each setter call. */
    private inline fun <reified T> sink(): T = Proxy.newProxyInstance(
        T::class.java.classLoader, arrayOf(T::class.java)
    ) { _, method, args -> calls.add(method.name to (args?.toList() ?: emptyList())); null } as T

    /**
     * Uses single, so it fails if the setter was never called or was called more than once since
     * the last clear.
     */
    private fun args(name: String) = calls.single { it.first == name }.second

    private fun names() = calls.map { it.first }

    /** What the map service was asked: the code, then the arguments it read. */
    private fun asked(descriptor: BitmapDescriptor?) = descriptor!!.wrapper.obj as List<*>

    /**
     * Encodes a blank ARGB_8888 bitmap as a real PNG, so the decode paths get genuine image bytes
     * of a known size.
     */
    private fun png(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * Reads the decoded Bitmap from the second slot of the asked list and reports its pixel size,
     * e.g. 100 to 50 for png(100, 50).
     */
    private fun size(descriptor: BitmapDescriptor?) = (asked(descriptor)[1] as Bitmap).let { it.width to it.height }

    /**
     * A default marker with no hue. toBitmapDescriptor turns it into a bare code 4 request (see
     * the bitmap tests), which later tests use to spot where an icon was converted.
     */
    private val defaultIcon = codec.Bitmap(DefaultMarker(null))

    /**
     * Runs before every test, so each starts with the map service connected and strict image
     * decoding.
     */
    @Before
    fun connect() {
        MapService.connect()
        // With invalid image data disallowed, undecodable bytes make decoding fail. The
        // IllegalArgumentException checks for bad bytes and missing assets depend on that.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
    }

    /**
     * Each update kind maps to its own code. Sizes given in logical pixels are multiplied by the
     * density and truncated to whole pixels.
     */
    @Test
    fun toCameraUpdateSendsEachKindWithItsCodeAndArguments() {
        fun send(update: Any, density: Float = 2f) = MapConversions.toCameraUpdate(CameraUpdate(update), density)?.wrapper?.obj
        val camera = codec.CameraPosition(10.0, Position(1.0, 2.0), 30.0, 5.0)
        // The codec fields arrive as bearing, target, tilt, zoom (10, target, 30, 5). The
        // CameraPosition is built as target, zoom 5, tilt 30, bearing 10.
        assertEquals(listOf(7, CameraPosition(LatLng(1.0, 2.0), 5f, 30f, 10f)), send(CameraPositionUpdate(camera)))
        assertEquals(listOf(8, LatLng(1.0, 2.0)), send(TargetUpdate(Position(1.0, 2.0))))
        assertEquals(listOf(9, LatLng(1.0, 2.0), 12f), send(TargetZoomUpdate(Position(1.0, 2.0), 12.0)))
        // The codec Bounds hold the (3,4) corner first, but LatLngBounds receives (1,2) then
        // (3,4). Padding 10.0 at density 2.75 gives 27.5, sent as the Int 27.
        assertEquals(
            listOf(10, LatLngBounds(LatLng(1.0, 2.0), LatLng(3.0, 4.0)), 27),
            send(BoundsUpdate(Bounds(Position(3.0, 4.0), Position(1.0, 2.0)), 10.0), 2.75f)
        )
        // The scroll 10.0, -4.0 at the default density 2 becomes 20f, -8f.
        assertEquals(listOf(3, 20f, -8f), send(ScrollUpdate(10.0, -4.0)))
        // With a focus offset, the focus point is scaled by the density to whole pixels: 10.5 to
        // 21 and 20.0 to 40. Without one, the shorter code 5 form is used.
        assertEquals(listOf(6, 1.5f, 21, 40), send(ZoomByUpdate(1.5, Offset(10.5, 20.0))))
        assertEquals(listOf(5, 1.5f), send(ZoomByUpdate(1.5, null)))
        assertEquals(listOf(4, 7f), send(ZoomToUpdate(7.0)))
        // ZoomUpdate(false) and ZoomUpdate(true) carry no arguments and differ only in their code.
        assertEquals(listOf(1), send(ZoomUpdate(false)))
        assertEquals(listOf(2), send(ZoomUpdate(true)))
    }

    @Test
    fun toCameraUpdateReportsOtherTypesAndSurfacesRemoteFailures() {
        // A value that is not one of the known update kinds yields null rather than an exception.
        assertNull(MapConversions.toCameraUpdate(CameraUpdate("not an update"), 1f))
        // Swaps in a service binder whose every transaction throws. The RemoteException must
        // surface as RemoteCallException instead of being swallowed.
        Helpers.cameraUpdates = BinderProxy(object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean =
                throw RemoteException("service died")
        })
        assertThrows(RemoteCallException::class.java) {
            MapConversions.toCameraUpdate(CameraUpdate(ZoomToUpdate(3.0)), 1f)
        }
    }

    @Test
    fun applyGroundOverlayPlacesByPositionOrBounds() {
        val bounds = Bounds(Position(3.0, 4.0), Position(1.0, 2.0))
        // The returned id and the setter arguments are what the checks below compare.
        fun overlay(position: Position?, width: Double?) = GroundOverlay(
            "g1", defaultIcon, position, bounds, width, null, Offset(0.5, 1.0), 0.25, 90.0, 3L, true, false
        )
        assertEquals("g1", MapConversions.applyGroundOverlay(overlay(Position(5.0, 6.0), 100.0), sink(), assets, 1f, configuration))
        // The third argument (height) stays null, so only the width sizes the overlay.
        assertEquals(listOf(LatLng(5.0, 6.0), 100f, null), args("setPosition"))
        assertEquals(listOf(90f), args("setBearing"))
        assertEquals(listOf(0.5f, 1f), args("setAnchor"))
        assertEquals(listOf(0.25f), args("setTransparency"))
        assertEquals(listOf(3L), args("setZIndex"))
        assertEquals(listOf(4), asked(args("setImage")[0] as BitmapDescriptor))
        assertTrue("setPositionFromBounds" !in names())

        // The sink call is typed explicitly here because no later assertion fixes the type
        // parameter.
        val error = assertThrows(ChannelError::class.java) {
            MapConversions.applyGroundOverlay(overlay(Position(5.0, 6.0), null), sink<PlatformGroundOverlaySink>(), assets, 1f, configuration)
        }
        assertEquals("Invalid GroundOverlay", error.code)

        // The successful and the failed apply both left calls behind. Clearing lets args() and
        // names() see only the bounds case.
        calls.clear()
        MapConversions.applyGroundOverlay(overlay(null, null), sink(), assets, 1f, configuration)
        // The bounds reach LatLngBounds as southwest (1,2) then northeast (3,4), the reverse of
        // the codec order.
        assertEquals(listOf(LatLngBounds(LatLng(1.0, 2.0), LatLng(3.0, 4.0))), args("setPositionFromBounds"))
        assertTrue("setPosition" !in names())
    }

    @Test
    fun applyCircleOptionsSetsAMarkersOptions() {
        fun marker(title: String?, behavior: CollisionBehavior) = Marker(
            0.5, Offset(0.5, 1.0), true, false, true, defaultIcon, InfoWindow(title, "snippet", Offset(0.25, 0.0)),
            Position(1.0, 2.0), 45.0, true, 3.0, null, null, behavior
        )
        // REQUIRED_DISPLAY is sent as 0.
        MapConversions.applyCircleOptions(marker("title", CollisionBehavior.REQUIRED_DISPLAY), sink(), assets, 1f, configuration)
        assertEquals(
            listOf(
                "setAlpha", "setAnchor", "setConsumeTapEvents", "setDraggable", "setFlat", "setIcon", "setInfoWindowText",
                "setInfoWindowAnchor", "setPosition", "setRotation", "setVisible", "setZIndex", "setCollisionBehavior"
            ),
            names()
        )
        assertEquals(listOf("title", "snippet"), args("setInfoWindowText"))
        assertEquals(listOf(LatLng(1.0, 2.0)), args("setPosition"))
        assertEquals(listOf(45f), args("setRotation"))
        assertEquals(listOf(0), args("setCollisionBehavior"))

        // OPTIONAL_AND_HIDES_LOWER_PRIORITY becomes 2 and REQUIRED_AND_HIDES_OPTIONAL becomes 1.
        // With a null title, setInfoWindowText is never called, but the info-window anchor is
        // still set.
        for ((behavior, expected) in listOf(CollisionBehavior.OPTIONAL_AND_HIDES_LOWER_PRIORITY to 2, CollisionBehavior.REQUIRED_AND_HIDES_OPTIONAL to 1)) {
            calls.clear()
            MapConversions.applyCircleOptions(marker(null, behavior), sink<PlatformCircleSink>(), assets, 1f, configuration)
            assertEquals(listOf(expected), args("setCollisionBehavior"))
            assertTrue("setInfoWindowText" !in names())
            assertEquals(listOf(0.25f, 0f), args("setInfoWindowAnchor"))
        }
    }

    @Test
    fun applyPolylineOptionsConvertsCapsAndPatterns() {
        // A custom cap needs a reference width. Here it is 16.0, which is sent as 16f.
        val custom = codec.Cap(CapType.CUSTOM, defaultIcon, 16.0)
        val patterns = listOf<Any>(PatternItem(PatternType.DOT, null), PatternItem(PatternType.DASH, 10.0), PatternItem(PatternType.GAP, 5.0))
        fun polyline(startCap: codec.Cap, patterns: List<Any>) = Polyline(
            "p1", true, Color(0xFF00FF00), false, JointType.ROUND, patterns, listOf(Position(1.0, 2.0)),
            startCap, custom, true, 4L, 2L
        )
        // A SQUARE start cap becomes StandardCap type 2, and JointType.ROUND is sent as 2.
        assertEquals("p1", MapConversions.applyPolylineOptions(polyline(codec.Cap(CapType.SQUARE, defaultIcon, null), patterns), sink(), assets, 1f))
        assertEquals(listOf(0xFF00FF00.toInt()), args("setColor"))
        assertEquals(2, (args("setStartCap")[0] as StandardCap).type)
        val end = args("setEndCap")[0] as CustomCap
        assertEquals(16f, end.refWidth)
        // The custom cap's icon goes through the same descriptor factory as marker icons, hence
        // code 4 for the default icon.
        assertEquals(listOf(4), asked(end.descriptor))
        assertEquals(listOf(2), args("setJointType"))
        assertEquals(listOf(listOf(LatLng(1.0, 2.0))), args("setPoints"))
        val pattern = args("setPattern")[0] as List<*>
        // DOT becomes a TypedPatternItem of type 1. DASH and GAP keep their lengths as Floats in
        // SizedPatternItems of types 0 and 1.
        assertEquals(1, (pattern[0] as TypedPatternItem).type)
        assertEquals(10f to 0, (pattern[1] as SizedPatternItem).let { it.length to it.type })
        assertEquals(5f to 1, (pattern[2] as SizedPatternItem).let { it.length to it.type })

        calls.clear()
        MapConversions.applyPolylineOptions(polyline(custom, emptyList()), sink<PlatformPolylineSink>(), assets, 1f)
        // An empty pattern list is sent as a null pattern, not as an empty list.
        assertEquals(listOf(null), args("setPattern"))

        // BUTT and ROUND map to StandardCap types 0 and 1.
        assertEquals(listOf(0, 1), listOf(CapType.BUTT, CapType.ROUND).map {
            (MapConversions.toCap(codec.Cap(it, defaultIcon, null), assets, 1f) as StandardCap).type
        })
        // A CUSTOM cap without a reference width cannot be built, so toCap returns null.
        assertNull(MapConversions.toCap(codec.Cap(CapType.CUSTOM, defaultIcon, null), assets, 1f))
    }

    @Test
    fun applyMarkerOptionsSetsACirclesOptions() {
        val circle = Circle(true, Color(0xFFFF0000), Color(0x80000000), false, 3L, 1.5, Position(1.0, 2.0), 100.0, "c1")
        assertEquals("c1", MapConversions.applyMarkerOptions(circle, sink<PlatformMarkerSink>()))
        assertEquals(
            listOf(
                "setConsumeTapEvents" to listOf(true), "setFillColor" to listOf(0xFFFF0000.toInt()),
                "setStrokeColor" to listOf(0x80000000.toInt()), "setStrokeWidth" to listOf(3L), "setZIndex" to listOf(1.5f),
                "setCenter" to listOf(LatLng(1.0, 2.0)), "setRadius" to listOf(100.0), "setVisible" to listOf(false)
            ),
            calls
        )
    }

    @Test
    fun applyPolygonOptionsSetsPointsAndHoles() {
        // Holes are a list of position lists. Each one is converted on its own into a LatLng list.
        val hole = listOf<Any>(Position(0.1, 0.2), Position(0.3, 0.4))
        val polygon = Polygon("pg", false, Color(1), true, listOf(Position(1.0, 2.0)), listOf<Any>(hole), true, Color(2), 5L, 6L)
        assertEquals("pg", MapConversions.applyPolygonOptions(polygon, sink<PlatformPolygonSink>()))
        assertEquals(listOf(listOf(LatLng(1.0, 2.0))), args("setPoints"))
        assertEquals(listOf(listOf(listOf(LatLng(0.1, 0.2), LatLng(0.3, 0.4)))), args("setHoles"))
        assertEquals(listOf(5L), args("setStrokeWidth"))
        // The Color(2) argument is sent to setStrokeColor as the plain Int 2.
        assertEquals(listOf(2), args("setStrokeColor"))
    }

    @Test
    fun applyHeatmapOptionsConvertsPointsAndGradient() {
        val gradient = HeatmapGradient(listOf<Any>(Color(0xFF0000FF), Color(0xFFFF0000)), listOf<Any>(0.2, 1.0), 256L)
        val points = listOf<Any>(WeightedPoint(Position(1.0, 2.0), 3.0))
        assertEquals("h1", MapConversions.applyHeatmapOptions(Heatmap("h1", points, gradient, 0.7, 12L, 5.0), sink<PlatformHeatmapSink>()))
        val weighted = (args("setWeightedData")[0] as List<*>).single() as WeightedLatLng
        assertEquals(LatLng(1.0, 2.0) to 3.0, weighted.point to weighted.intensity)
        val sent = args("setGradient")[0] as Gradient
        assertArrayEquals(intArrayOf(0xFF0000FF.toInt(), 0xFFFF0000.toInt()), sent.colors)
        assertArrayEquals(floatArrayOf(0.2f, 1f), sent.startPoints, 0f)
        // The color map size arrives as a Long (256L) and is narrowed to the Int 256. The radius
        // 12L is narrowed the same way to 12.
        assertEquals(256, sent.colorMapSize)
        assertEquals(listOf(5.0), args("setMaxIntensity"))
        assertEquals(listOf(0.7), args("setOpacity"))
        assertEquals(listOf(12), args("setRadius"))

        calls.clear()
        // Without a gradient or a maximum intensity, those setters are skipped entirely, even for
        // an empty point list.
        MapConversions.applyHeatmapOptions(Heatmap("h2", emptyList(), null, 0.5, 1L, null), sink<PlatformHeatmapSink>())
        assertEquals(listOf("setWeightedData", "setOpacity", "setRadius"), names())
    }

    @Test
    fun applyMapOptionsSetsOnlyPresentFields() {
        val options = MapConfiguration(
            true, TargetBounds(null), MapType.TERRAIN, ZoomRange(null, 18.0), null, null, null, null, null, null,
            null, null, null, Insets(1.0, 2.0, 3.0, 4.0), null, false, null, null, null, null, "[style]"
        )
        MapConversions.applyMapOptions(options, sink<PlatformMapOptionsSink>())
        // The order of the expected calls matches the sink calls exactly. MapType.TERRAIN is sent
        // as 3, and the zoom range keeps its null minimum while the 18.0 maximum becomes 18f.
        assertEquals(
            listOf(
                "setCameraTargetBounds" to listOf(null), "setCompassEnabled" to listOf(true), "setMapType" to listOf(3),
                "setMinMaxZoomPreference" to listOf(null, 18f), "setPadding" to listOf(1f, 3f, 2f, 4f),
                "setIndoorEnabled" to listOf(false), "setMapStyle" to listOf("[style]")
            ),
            calls
        )
    }

    @Test
    fun toBitmapDescriptorAsksTheFactoryForEachKind() {
        fun describe(inner: Any, density: Float = 1f) = MapConversions.toBitmapDescriptor(codec.Bitmap(inner), assets, density, configuration)
        assertEquals(listOf(4), asked(describe(DefaultMarker(null))))
        // A default marker with a hue uses code 5 with the hue as a Float. Without one, it uses
        // code 4 with no arguments.
        assertEquals(listOf(5, 30f), asked(describe(DefaultMarker(30.0))))
        // Asset names are resolved under app_assets/, and a package adds packages/<package>/ in
        // front of the name.
        assertEquals(listOf(2, "app_assets/pin.png"), asked(describe(AssetImage("pin.png", 1.0, null))))
        assertEquals(listOf(2, "app_assets/packages/pkg/pin.png"), asked(describe(BitmapAsset("pin.png", "pkg"))))
        assertEquals(listOf(2, "app_assets/pin.png"), asked(describe(AssetMap("pin.png", ScalingMode.NONE, 1.0, 48.0, null))))
        // Raw bytes are decoded into a Bitmap that keeps its encoded size. Undecodable bytes
        // throw, while an unknown bitmap kind yields null.
        assertEquals(100 to 50, size(describe(BitmapBytes(png(100, 50), null))))
        assertThrows(IllegalArgumentException::class.java) { describe(BitmapBytes(byteArrayOf(1, 2, 3), null)) }
        assertNull(describe("not a bitmap"))
    }

    @Test
    fun toBitmapDescriptorScalesBitmaps() {
        val bytes = png(100, 50)
        fun scaled(mode: ScalingMode, ratio: Double, width: Double?, height: Double?) = size(
            MapConversions.toBitmapDescriptor(codec.Bitmap(BytesMap(bytes, mode, ratio, width, height)), assets, 3f, configuration)
        )
        // Width 48 at density 3 gives 144, so the height becomes 72.
        assertEquals(144 to 72, scaled(ScalingMode.AUTO, 1.0, 48.0, null))
        // Height 50 at density 3 gives 150, so the width becomes 300.
        assertEquals(300 to 150, scaled(ScalingMode.AUTO, 1.0, null, 50.0))
        // With no size given, the scale is density over ratio: 3 / 2 = 1.5, giving 150x75.
        assertEquals(150 to 75, scaled(ScalingMode.AUTO, 2.0, null, null))
        // When both sides are given, each is scaled on its own (10x20 becomes 30x60), so the
        // aspect ratio is not kept.
        assertEquals(30 to 60, scaled(ScalingMode.AUTO, 1.0, 10.0, 20.0))
        // NONE ignores the ratio and the requested size and keeps the decoded 100x50.
        assertEquals(100 to 50, scaled(ScalingMode.NONE, 2.0, 48.0, null))
        fun asset(name: String, ratio: Double, width: Double?) = size(
            MapConversions.toBitmapDescriptor(codec.Bitmap(AssetMap(name, ScalingMode.AUTO, ratio, width, null)), assets, 3f, configuration)
        )
        // The pin.png asset decodes to the same 100x50 as the bytes, so it scales to the same
        // sizes. A missing asset throws IllegalArgumentException.
        assertEquals(144 to 72, asset("pin.png", 1.0, 48.0))
        assertEquals(150 to 75, asset("pin.png", 2.0, null))
        assertThrows(IllegalArgumentException::class.java) { asset("missing.png", 1.0, null) }
    }

    @Test
    fun toBitmapDescriptorBuildsPins() {
        fun pin(config: PinConfig) = asked(MapConversions.toBitmapDescriptor(codec.Bitmap(config), assets, 1f, configuration))[1] as MapsPinConfig
        // Only the fifth field (text) and sixth field (text color) are used for the glyph here,
        // even though an icon is also given. The missing border color takes its default.
        val text = pin(PinConfig(Color(1), null, Color(3), defaultIcon, "A", Color(5)))
        assertEquals(1 to -3857889, text.backgroundColor to text.borderColor)
        assertEquals("A" to 5, text.glyph.text to text.glyph.textColor)
        // With no text, the icon becomes the glyph through the descriptor factory. Its glyph color
        // is the default, not the third field.
        val bitmap = pin(PinConfig(null, Color(2), Color(3), defaultIcon, null, null)).glyph
        assertEquals(listOf(4), asked(bitmap.bitmapDescriptor))
        assertEquals(-5041134, bitmap.glyphColor)
        // With neither text nor icon, the third field becomes the glyph color.
        assertEquals(3, pin(PinConfig(null, null, Color(3), null, null, null)).glyph.glyphColor)
        val defaults = pin(PinConfig(null, null, null, null, null, null))
        assertEquals(-1424587 to -5041134, defaults.backgroundColor to defaults.glyph.glyphColor)
        // Text without a text color gets a fixed default text color.
        assertEquals(-0x1000000, pin(PinConfig(null, null, null, null, "B", null)).glyph.textColor)
    }

    @Test
    fun toBitmapDescriptorFailsWithoutAFactory() {
        // Clearing the factory makes every descriptor request fail with this NullPointerException
        // message.
        PlatformBitmaps.factory = null
        val error = assertThrows(NullPointerException::class.java) {
            MapConversions.toBitmapDescriptor(defaultIcon, assets, 1f, configuration)
        }
        assertEquals("IBitmapDescriptorFactory is not initialized", error.message)
    }

    @Test
    fun scaleAndResizeBitmapKeepTheSourceWhenNothingChanges() {
        val src = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)
        // A factor within a small tolerance of 1, such as 1.0005, is treated as no change.
        assertSame(src, MapConversions.scaleBitmap(src, 1.0005f))
        assertSame(src, MapConversions.scaleBitmap(src, 0f))
        assertEquals(150 to 75, MapConversions.scaleBitmap(src, 1.5f).let { it.width to it.height })
        assertSame(src, MapConversions.resizeBitmap(src, 100, 50))
        assertSame(src, MapConversions.resizeBitmap(src, 0, 50))
        assertEquals(40 to 20, MapConversions.resizeBitmap(src, 40, 20).let { it.width to it.height })
    }

    @Test
    fun toClusterOptionsCollectsMarkerIdsAndBounds() {
        fun cluster(vararg items: MarkerBuilder) = object : Cluster {
            override fun getSize() = items.size
            override fun getItems(): Collection<Any?> = items.toList()
            override fun getPosition() = LatLng(2.0, 3.0)
        }
        val result = MapConversions.toClusterOptions(
            "cm", cluster(MarkerBuilder("m1", MarkerOptions(LatLng(1.0, 5.0))), MarkerBuilder("m2", MarkerOptions(LatLng(3.0, 2.0))))
        )
        assertEquals("cm", result.clusterManagerId)
        assertEquals(listOf("m1", "m2"), result.markerIds)
        assertEquals(2.0 to 3.0, result.position.latitude to result.position.longitude)
        // The items at (1,5) and (3,2) give a northeast corner of (3,5) and a southwest corner of
        // (1,2).
        assertEquals(3.0 to 5.0, result.bounds.northeast.latitude to result.bounds.northeast.longitude)
        assertEquals(1.0 to 2.0, result.bounds.southwest.latitude to result.bounds.southwest.longitude)
        // An empty cluster has no points to build bounds from, so conversion throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { MapConversions.toClusterOptions("cm", cluster()) }
    }

    @Test
    fun toLatLngListAndPointConvertPositions() {
        assertEquals(listOf(LatLng(1.0, 2.0)), MapConversions.toLatLngList(listOf(Position(1.0, 2.0))))
        // The input list is read as Positions, so any other element fails with ClassCastException.
        assertThrows(ClassCastException::class.java) { MapConversions.toLatLngList(listOf("x")) }
        val point = MapConversions.toLatLngPoint(LatLng(4.0, 5.0))
        assertEquals(4.0 to 5.0, point.latitude to point.longitude)
    }
}
