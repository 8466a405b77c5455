/*
 * Checks ValueCodec by writing values into an r_2 and reading its bytes back, with each step using
 * its own fresh codec so no state carries over. roundTrip joins the two steps under one kind with
 * no lead value. The later tests hand-build leads or switch kinds to show that bad input reads
 * back as null.
 */
package codec

import messaging.ChannelType
import messaging.Envelope
import messaging.MessageType
import messaging.NamedPair
import messaging.StatusCode
import messaging.TypePair
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import session.SessionFlag
import session.SessionState
import u3.r_2
import java.nio.ByteBuffer

class ValueCodecTest {
    private fun write(kind: Int, tag: Int?, value: Any?): ByteArray {
        val writer = r_2()
        // A non-null tag goes to writer.write before the codec's k call, so a test can place its
        // own value ahead of the encoded one.
        tag?.let { writer.write(it) }
        ValueCodec(kind).k(writer, value)
        return writer.toByteArray()
    }

    private fun read(kind: Int, bytes: ByteArray): Any? = ValueCodec(kind).e(ByteBuffer.wrap(bytes))

    private fun roundTrip(kind: Int, value: Any?) = read(kind, write(kind, null, value))

    @Test
    fun kindZeroRoundTripsNestedValues() {
        val marker = Marker(
            0.5, Offset(0.5, 1.0), true, false, true, Bitmap(DefaultMarker(210.0)),
            InfoWindow("title", null, Offset(0.25, 0.0)), Position(52.5, 13.4), 45.0, true, 3.0,
            "mass", null, CollisionBehavior.REQUIRED_AND_HIDES_OPTIONAL
        )
        val back = roundTrip(0, marker) as Marker
        assertEquals(1.0, back.anchor.y, 0.0)
        // bitmap is typed Object, so the nested DefaultMarker must come back as that class for the
        // cast to pass.
        assertEquals(210.0, (back.icon.bitmap as DefaultMarker).hue, 0.0)
        assertEquals("title", back.infoWindow.title)
        assertNull(back.infoWindow.snippet)
        assertEquals(0.25, back.infoWindow.anchor.x, 0.0)
        assertEquals(13.4, back.position.longitude, 0.0)
        assertEquals(45.0, back.rotation, 0.0)
        assertEquals("mass", back.massCode)
        assertEquals(CollisionBehavior.REQUIRED_AND_HIDES_OPTIONAL, back.collisionBehavior)

        val options = MapConfiguration(
            true, null, MapType.HYBRID, ZoomRange(null, 18.0), null, false, null, null, null, null,
            null, null, null, Insets(1.0, 2.0, 3.0, 4.0), null, null, null, true,
            MarkerType.ADVANCED_MARKER, null, "[]"
        )
        val config = roundTrip(0, options) as MapConfiguration
        // This resolves to the Object overload, so a null Boolean would fail the assertion rather
        // than throw.
        assertEquals(true, config.compassEnabled)
        assertNull(config.cameraTargetBounds)
        assertEquals(MapType.HYBRID, config.mapType)
        assertNull(config.minMaxZoomPreference.min)
        assertEquals(18.0, config.minMaxZoomPreference.max, 0.0)
        assertNull(config.mapToolbarEnabled)
        assertEquals(false, config.rotateGesturesEnabled)
        assertEquals(4.0, config.padding.right, 0.0)
        assertEquals(true, config.buildingsEnabled)
        assertEquals(MarkerType.ADVANCED_MARKER, config.markerType)
        assertNull(config.dispVal)
        assertEquals("[]", config.style)

        val tile = roundTrip(0, Tile(1L, 2L, byteArrayOf(7, 8))) as Tile
        // assertEquals on byte arrays would compare references, so the contents are checked
        // instead.
        assertArrayEquals(byteArrayOf(7, 8), tile.batch)
    }

    @Test
    fun kindOneRoundTripsMessages() {
        val envelope = roundTrip(1, Envelope(MessageType.PUSH, NamedPair("topic", "hello"), listOf(1L, "x"))) as Envelope
        assertEquals(MessageType.PUSH, envelope.envelopeType)
        assertEquals("topic", envelope.content.name)
        assertEquals("hello", envelope.content.message)
        // List equality compares elements with equals, so 1L must come back as a Long; an Int 1
        // would not match.
        assertEquals(listOf(1L, "x"), envelope.payload)

        val pair = roundTrip(1, TypePair(ChannelType.PRIVATE, StatusCode.TIMEOUT)) as TypePair
        assertEquals(ChannelType.PRIVATE, pair.channel)
        assertEquals(StatusCode.TIMEOUT, pair.status)
    }

    @Test
    fun otherKindsRoundTripSessions() {
        val state = roundTrip(2, SessionState(true, false, mapOf("a" to 1L, "b" to 2L))) as SessionState
        assertTrue(state.authenticated)
        assertEquals(false, state.connectedOnce)
        assertEquals(mapOf("a" to 1L, "b" to 2L), state.subs)
        assertTrue((roundTrip(7, SessionFlag(true)) as SessionFlag).on)
    }

    @Test
    fun unknownEnumRawReadsBackAsNull() {
        // 99 lies outside MapType's raw codes 0 to 4, and the read answers null instead of
        // throwing.
        assertNull(read(0, write(0, 0x81, 99L)))
        // Only the low 32 bits count: 4294967297 is raw 1.
        assertEquals(MapType.NORMAL, read(0, write(0, 0x81, 4294967297L)))
    }

    @Test
    fun payloadThatIsNotAListReadsBackAsNull() {
        // Each line puts a lead value before something that is not a list, and every kind answers
        // with null rather than an exception, so callers must check the result for null.
        assertNull(read(0, write(0, 0x9B, "not a list")))
        assertNull(read(1, write(1, 0x8A, 5L)))
        assertNull(read(2, write(2, 0x81, true)))
    }

    @Test
    fun bytesReadByAnotherKindGiveThatKindsType() {
        val bytes = write(0, null, MapType.SATELLITE)
        // Bytes carry no record of the kind that wrote them: SATELLITE has raw 2, kind 1 reads
        // that back as StatusCode.TIMEOUT, which also has raw 2, and kind 2 gives null.
        assertEquals(StatusCode.TIMEOUT, read(1, bytes))
        assertNull(read(2, bytes))
    }
}
