// Stand-in for the runtime's failed result holder.
package results

class Failure(val exception: Throwable)
