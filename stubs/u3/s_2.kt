// Stand-in for the message codec library that ValueCodec extends: base values under tags below 0x80.
package u3

import java.nio.ByteBuffer

open class s_2 {
    /** Writes null, Boolean, Integer, Long, Double, String, byte[], List and Map; nothing else. */
    open fun k(writer: r_2, value: Any?) {
        when (value) {
            null -> writer.write(NULL)
            true -> writer.write(TRUE)
            false -> writer.write(FALSE)
            is Int -> { writer.write(INT); writer.writeInt(value) }
            is Long -> { writer.write(LONG); writer.writeLong(value) }
            is Double -> { writer.write(DOUBLE); writer.writeLong(value.toRawBits()) }
            is String -> { writer.write(STRING); writer.writeSized(value.toByteArray(Charsets.UTF_8)) }
            is ByteArray -> { writer.write(BYTES); writer.writeSized(value) }
            is List<*> -> {
                writer.write(LIST)
                writer.writeInt(value.size)
                for (item in value) k(writer, item)
            }
            is Map<*, *> -> {
                writer.write(MAP)
                writer.writeInt(value.size)
                for ((key, item) in value) {
                    k(writer, key)
                    k(writer, item)
                }
            }
            else -> throw IllegalArgumentException("Unsupported value: $value")
        }
    }

    /** Reads one tag byte and the value that follows it. */
    fun e(buffer: ByteBuffer): Any? = f(buffer.get(), buffer)

    open fun f(tag: Byte, buffer: ByteBuffer): Any? = when (tag.toInt()) {
        NULL -> null
        TRUE -> true
        FALSE -> false
        INT -> buffer.getInt()
        LONG -> buffer.getLong()
        DOUBLE -> buffer.getDouble()
        STRING -> String(readBytes(buffer), Charsets.UTF_8)
        BYTES -> readBytes(buffer)
        LIST -> ArrayList<Any?>().apply { repeat(buffer.getInt()) { add(e(buffer)) } }
        MAP -> LinkedHashMap<Any?, Any?>().apply { repeat(buffer.getInt()) { put(e(buffer), e(buffer)) } }
        else -> throw IllegalArgumentException("Unknown tag: $tag")
    }

    private fun readBytes(buffer: ByteBuffer) = ByteArray(buffer.getInt()).also { buffer.get(it) }

    private companion object {
        const val NULL = 0
        const val TRUE = 1
        const val FALSE = 2
        const val INT = 3
        const val LONG = 4
        const val DOUBLE = 5
        const val STRING = 6
        const val BYTES = 7
        const val LIST = 8
        const val MAP = 9
    }
}
