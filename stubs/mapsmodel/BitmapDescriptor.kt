// Stand-in for the map SDK's model objects: bitmap descriptors, caps, pins, pattern items and
// the exception a failed call to the map service becomes.
package mapsmodel

import android.os.RemoteException
import wrappers.ObjectWrapper

class BitmapDescriptor(val wrapper: ObjectWrapper)

open class Cap

class StandardCap(val type: Int) : Cap()

/**
 * Takes a null descriptor and any refWidth; the map SDK's CustomCap rejects both null and
 * non-positive refWidth.
 */
class CustomCap(val descriptor: BitmapDescriptor?, val refWidth: Float) : Cap()

class PinGlyph() {
    var text: String? = null
    var glyphColor = 0
    var textColor = 0
    var bitmapDescriptor: BitmapDescriptor? = null

    constructor(text: String, textColor: Int) : this() {
        this.text = text
        this.textColor = textColor
    }

    constructor(glyphColor: Int) : this() {
        this.glyphColor = glyphColor
    }
}

class PinConfig(val backgroundColor: Int, val borderColor: Int, val glyph: PinGlyph)

class SizedPatternItem(val length: Float, val type: Int)

class TypedPatternItem(val type: Int, val length: Float?)

class RemoteCallException(cause: RemoteException) : RuntimeException(cause)
