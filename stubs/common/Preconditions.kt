// Stand-in for the services library's argument checks.
package common

object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(o: T?, message: Any): T = o ?: throw NullPointerException(message.toString())

    @JvmStatic
    fun <T> requireNonNull(o: T?): T = o ?: throw NullPointerException("null reference")
}
