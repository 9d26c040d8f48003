/*
 * Runs on the main thread for each progress post from DownloadRunnable.
 */
package util

import java.io.File
import registry.DownloadRegistry
import task.DownloadTask

/**
 * Hands a task's percentage, read from the size of [fileName] on disk, to the task's listener; a
 * task that has ended leaves the registry. A task no longer registered gets nothing.
 */
class ProgressUpdateTask(private val id: Int, private val fileName: String) : Runnable {

    override fun run() {
        val tasks = DownloadRegistry.get().tasks
        val task = tasks[id] ?: return
        // Removal comes before the callback, so the ended update is the last the task receives,
        // and later posts for its id find nothing.
        if (task.status != DownloadTask.RUNNING) tasks.remove(id)
        // The percentage comes from the file's length on disk; a deleted file has length 0, so a
        // failed task reports 0.
        val percent = if (task.size > 0) File(fileName).length() * 100 / task.size else 0
        task.onUpdate(task, percent.toInt())
    }
}
