package maps.conversion

import codec.Position
import codec.TargetUpdate
import mapservice.MapService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.google.android.gms.maps.model.LatLng

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun camera() {
        MapService.connect()
        val u = MapConversions.toCameraUpdate(codec.CameraUpdate(TargetUpdate(Position(1.0, 2.0))), 2f)!!
        assertEquals(listOf(8, LatLng(1.0, 2.0)), u.wrapper.obj)
    }
}
