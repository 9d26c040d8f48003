/*
 * For each url handed over, builds a download task with a fresh id, registers it, and submits it
 * to the single download thread, keeping the returned Future on the task. The task's callback runs
 * on the main thread. Percentages move the bar; DONE marks the mod loaded and starts the
 * unpacking; FAILED restores the ready state. The mode argument is never read.
 */
package listeners

import androidx.lifecycle.Observer
import config.ModState
import executor.ExecutorProvider
import org.obrilor.strustate.ui.screens.ModScreen
import registry.DownloadRegistry
import task.DownloadRunnable
import task.DownloadTask

/**
 * Observes the url the file dialog hands over ([mode] 0) and downloads it into the mod screen's
 * downloads folder, the bar following; when done the file is unpacked, when failed the label is back.
 */
class DownloadObserver(private val screen: ModScreen, mode: Int) : Observer<String> {

    override fun onChanged(value: String) {
        screen.showProgressUi()
        // The bar starts at NO_PROGRESS until the first percentage arrives.
        screen.setProgressPercent(ModScreen.NO_PROGRESS)
        val registry = DownloadRegistry.get()
        val task = DownloadTask(registry.nextId(), value, screen.prepareDownloadDir()) { task, percent ->
            when (task.status) {
                DownloadTask.DONE -> {
                    ModState.loaded = true
                    screen.setProgressPercent(ModScreen.NO_PROGRESS)
                    screen.imitateUnpackingProcess()
                }
                DownloadTask.FAILED -> ModScreen.showReadyState(screen)
                else -> screen.setProgressPercent(percent)
            }
        }
        // The task has to be registered before it is submitted, because ProgressUpdateTask drops
        // every update whose id is not in the registry.
        registry.tasks[task.id] = task
        task.future = ExecutorProvider.get().pool.downloads.submit(DownloadRunnable(task))
    }
}
