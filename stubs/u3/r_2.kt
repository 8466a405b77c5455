// Stand-in for the message codec library's output stream: big-endian, as ByteBuffer reads it.
package u3

import java.io.ByteArrayOutputStream

open class r_2 : ByteArrayOutputStream() {
    fun writeInt(value: Int) {
        for (shift in 24 downTo 0 step 8) write(value ushr shift)
    }

    fun writeLong(value: Long) {
        writeInt((value ushr 32).toInt())
        writeInt(value.toInt())
    }

    fun writeSized(bytes: ByteArray) {
        writeInt(bytes.size)
        write(bytes, 0, bytes.size)
    }
}
