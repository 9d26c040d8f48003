/*
 * Runs on the download thread. It resolves the target file from the url and the folder, streams
 * the HTTP body into it in 8192-byte chunks, and posts a ProgressUpdateTask to the main thread
 * whenever the whole percentage changes, and once more at the end. The status field is its only
 * channel back: DONE or FAILED is written before the final post, so that update sees the ended
 * state.
 */
package task

import executor.ExecutorProvider
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import util.FileNameBuilder
import util.ProgressUpdateTask

/**
 * Downloads a task's file, reporting each new percentage to the UI pool. A cancelled task, or one
 * cancelled midway, leaves no partial file.
 */
class DownloadRunnable(private val task: DownloadTask) : Runnable {

    override fun run() {
        val file = File(FileNameBuilder.buildFileName(task.url, task.path))
        if (task.status == DownloadTask.CANCELLED) {
            file.delete()
            return
        }
        try {
            val connection = URL(task.url).openConnection() as HttpURLConnection
            // Any status other than 200 becomes an IOException, which the catch turns into FAILED.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode} for ${task.url}")
            }
            // contentLengthLong is -1 when the server sends no length; no percentage is then
            // posted until the end.
            task.size = connection.contentLengthLong
            var written = 0L
            var percent = -1L
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        // Checked before each read: either the cancel status or a thread interrupt
                        // aborts through the catch, which deletes the partial file.
                        if (Thread.currentThread().isInterrupted || task.status == DownloadTask.CANCELLED) {
                            throw InterruptedException()
                        }
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        written += read
                        // With a size of 20000, the reads reach 8192, 16384 and 20000 bytes,
                        // giving 40, 81 and 100, so each read here posts once.
                        if (task.size > 0 && written * 100 / task.size != percent) {
                            percent = written * 100 / task.size
                            post(file)
                        }
                    }
                }
            }
            task.status = DownloadTask.DONE
        } catch (e: Exception) {
            file.delete()
            // A cancelled task gets no final post, so its listener hears nothing more.
            if (task.status == DownloadTask.CANCELLED) return
            task.status = DownloadTask.FAILED
        }
        post(file)
    }

    private fun post(file: File) {
        ExecutorProvider.get().pool.ui.execute(ProgressUpdateTask(task.id, file.path))
    }
}
