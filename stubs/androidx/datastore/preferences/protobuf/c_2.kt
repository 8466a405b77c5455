// Stand-in for a string helper: the three parts joined.
package androidx.datastore.preferences.protobuf

object c_2 {
    @JvmStatic
    fun n(a: String, b: String, c: String): String = a + b + c
}
