// Stand-in for a data store's migration API: the store runs the ListFiller inside updateData.
package migration

interface MigrationApi {
    suspend fun updateData(filler: ListFiller)
}

/** Adds each future, a suspend () -> Unit, to target when the store runs it. */
class ListFiller(val futures: List<Any?>, val target: MutableList<suspend () -> Unit>, val continuation: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun run() {
        for (future in futures) target.add(future as suspend () -> Unit)
    }
}
