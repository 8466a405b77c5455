// Stand-in for a collections helper: a one-element List.
package r1

object g_2 {
    @JvmStatic
    fun y(value: Any?): List<Any?> = listOf(value)
}
