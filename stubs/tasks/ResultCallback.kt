// Stand-in for the task library: a task's completion source and the callback that completes it.
package tasks

class ResultCallback(val task: Task) {
    fun onResult(value: Any?) {
        synchronized(task.lock) {
            task.ensureIncomplete()
            task.complete = true
            task.result = value
        }
        task.listeners.flush(task)
    }
}

class Task {
    val lock = Any()
    var complete = false
    var exception: Exception? = null
    var result: Any? = null
    val listeners = TaskListeners()

    fun ensureIncomplete() {
        check(!complete) { "Task is already complete" }
    }
}

/** Listeners waiting for a task; each runs once, at the first flush after it was added. */
class TaskListeners {
    private val waiting = ArrayList<(Task) -> Unit>()

    fun add(listener: (Task) -> Unit) {
        synchronized(waiting) { waiting.add(listener) }
    }

    fun flush(task: Task) {
        val due = synchronized(waiting) { ArrayList(waiting).also { waiting.clear() } }
        for (listener in due) listener(task)
    }
}
