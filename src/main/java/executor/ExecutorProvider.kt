/*
 * Holds one process-wide provider, created eagerly in the companion, whose Pool gives a
 * single-thread executor and a main-thread executor. Because the download executor has only one
 * thread, queued downloads run one after another in submission order.
 */
package executor

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The app's pools: downloads run one at a time off the main thread; ui runs on the main thread. */
class ExecutorProvider private constructor() {
    val pool = Pool()

    class Pool {
        val downloads: ExecutorService = Executors.newSingleThreadExecutor()
        // Each execute builds a Handler on the main looper and posts to it, so tasks run later on
        // the main thread, in posting order.
        val ui: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
    }

    companion object {
        private val instance = ExecutorProvider()

        fun get() = instance
    }
}
