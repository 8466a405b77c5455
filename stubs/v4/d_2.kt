// Stand-in for a collections helper: an array's elements as a List, in order.
package v4

object d_2 {
    @JvmStatic
    fun J(values: Array<out Any?>): List<Any?> = values.toList()
}
