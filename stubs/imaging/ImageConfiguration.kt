// Stand-in for the map SDK's image options and its pin bitmaps, made by the bitmap factory.
package imaging

import bitmaps.PlatformBitmaps
import delegates.ParcelWriter
import mapsmodel.BitmapDescriptor
import mapsmodel.PinConfig
import wrappers.ObjectWrapper

class ImageConfiguration(val flags: Int) {
    companion object {
        @JvmStatic
        fun fromPinConfig(pin: PinConfig): BitmapDescriptor =
            PlatformBitmaps.describe(7) { ParcelWriter.writeInterface(it, ObjectWrapper(pin)) }
    }
}
