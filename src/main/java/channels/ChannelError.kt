package channels

/** An error reported back over a channel: a code, a readable message and optional details. */
class ChannelError(
    @JvmField val code: String,
    override val message: String?,
    @JvmField val details: Any?
) : RuntimeException(message)
