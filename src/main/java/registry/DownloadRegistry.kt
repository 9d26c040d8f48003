/*
 * Keeps one eager process-wide registry mapping ids to running downloads. Ids come from an atomic
 * counter, so the first id is 1 and no two threads get the same one.
 */
package registry

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import task.DownloadTask

/** The downloads under way, by id; safe to remove from while iterated. */
class DownloadRegistry private constructor() {
    val tasks = ConcurrentHashMap<Int, DownloadTask>()
    private val ids = AtomicInteger()

    fun nextId() = ids.incrementAndGet()

    companion object {
        private val instance = DownloadRegistry()

        fun get() = instance
    }
}
