/*
 * Shared between the download thread, which writes status and size, and main-thread readers, which
 * is why those fields are volatile. future holds the handle of the submitted run.
 */
package task

import java.util.concurrent.Future

/**
 * One download of [url] into the folder [path]. [onUpdate] gets the task and its percentage on the
 * main thread whenever either changes.
 */
class DownloadTask(val id: Int, val url: String, val path: String, val onUpdate: (DownloadTask, Int) -> Unit) {
    @Volatile
    var status = RUNNING
    @Volatile
    var size = -1L
    var future: Future<*>? = null

    companion object {
        /**
         * RUNNING is the only status in which ProgressUpdateTask keeps the task registered; any
         * other value ends it.
         */
        const val RUNNING = 0
        const val DONE = 1
        const val FAILED = 2
        const val CANCELLED = 5
    }
}
