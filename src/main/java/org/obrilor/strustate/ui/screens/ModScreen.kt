/*
 * Shows the mod held in ModState.selectedMod. Image addresses taken from its HTML description feed
 * an auto-cycling slider, and the rest of the description is shown as text with its img tags
 * stripped. Clicks go to InstallClickListener, and a "download" result on the back stack entry
 * goes to DownloadObserver. Those helpers drive the progress UI: showProgressUi, then
 * setProgressPercent in timed coroutine steps from the two imitate methods, and back to
 * showReadyState at the end. onDestroyView cancels registered download tasks, clears ModState
 * fields and cancels coroutines left on the shared job.
 */
package org.obrilor.strustate.ui.screens

import adapters.ImageSliderAdapter
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.rocket.pixelmons.coach.R
import app.rocket.pixelmons.coach.databinding.FragmentModBinding
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import config.AppConfig
import config.Counters
import config.ModState
import executor.ExecutorProvider
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.DownloadObserver
import listeners.InstallClickListener
import registry.DownloadRegistry
import task.DownloadRunnable
import task.DownloadTask
import util.FileNameBuilder
import util.ProgressUpdateTask

class ModScreen : Fragment() {
    /**
     * Assigned in onCreateView, so touching it earlier throws; after onDestroyView it still points
     * at the old view's binding.
     */
    lateinit var binding: FragmentModBinding

    // single instance each fragment with own scope and job
    private val job = Job()

    companion object {
        const val NO_PROGRESS = 0

        // Shows the button and hides the bar and status, the reverse of showProgressUi; it takes
        // the screen as an argument because companion code has no instance.
        fun showReadyState(screen: ModScreen) {
            screen.binding.apply {
                textViewDownload.visibility = View.VISIBLE
                progressBarMod.visibility = View.INVISIBLE
                textViewStatus.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentModBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ModState.selectedMod must be set before this screen opens, or the !! throws.
        val html = ModState.selectedMod!!.description

        // using regex to manually parse image url's to feed the autoimageslider
        val imageUrls = mutableSetOf<String>()
        // Any attribute name ending in src matches, e.g. src = 'a.png' yields a.png; the set drops
        // duplicate addresses and keeps first-seen order.
        val htmlPattern = """src\s*=\s*['"]([^'"]+)['"]"""
        val pattern = Pattern.compile(htmlPattern)
        val matcher = pattern.matcher(html)
        while (matcher.find()) {
            // The first group is the address inside the quotes, with or without spaces around =.
            imageUrls.add(matcher.group(1))
        }

        // With no addresses found the slider is removed from the layout instead of showing an
        // empty pager.
        if (imageUrls.isNotEmpty()) {
            val adapter = ImageSliderAdapter(imageUrls.toList())
            binding.imageSlider.setSliderAdapter(adapter)

            binding.imageSlider.setSliderTransformAnimation(SliderAnimations.CUBEINROTATIONTRANSFORMATION)

            binding.imageSlider.setIndicatorAnimation(IndicatorAnimationType.WORM)
            binding.imageSlider.startAutoCycle()
        } else {
            binding.imageSlider.visibility = View.GONE
        }

        binding.textViewDownload.setOnClickListener(InstallClickListener(this, 1))
        // Null if there is no current entry; the observer is bound to the view lifecycle, so it
        // stops when the view is destroyed and a new one registers again.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("download")
            ?.observe(viewLifecycleOwner, DownloadObserver(this, 0))

        // fill the data with info
        binding.apply {
            textViewModName.text = ModState.selectedMod!!.name

            val modRawDescription = ModState.selectedMod!!.description
            // Image tags are removed so Html.fromHtml does not render them in the text; a tag like
            // <img class="x" src="a.png" alt="b"> matches because it has a double-quoted src with
            // text on both sides.
            val html = modRawDescription.replace(
                Regex("<img(.+?)src=\"(.+?)\"(.+?)(onload=\"(.+?)\")?([^\"]+?)>"), ""
            )
            // FROM_HTML_MODE_COMPACT exists only from API 24; older devices use the one-argument
            // form.
            textViewDescription.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(
                    html, Html.FROM_HTML_MODE_COMPACT
                )
            } else {
                Html.fromHtml(html)
            }

            imageViewBack.setOnClickListener(InstallClickListener(this@ModScreen, 0))
            // A mod with no files gets no download button.
            if (ModState.selectedMod!!.files.isEmpty()) {
                textViewDownload.visibility = View.GONE
            }
        }
    }

    /**
     * From API 30 this returns Downloads/modsDirectory in shared storage, deleting whatever it
     * held first; below that it returns the app-specific Downloads folder unchanged.
     * getExternalFilesDir can return null when external storage is unavailable, and the !! then
     * throws.
     */
    fun prepareDownloadDir(): String {
        val downloadsDirectory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
        } else {
            requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.path
        }

        // additional storage level for android 11+ to tuck all mod's files in one directory
        val modsDirectoryPath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File(downloadsDirectory, "modsDirectory").also {
                // start from an empty directory every time
                if (it.exists()) {
                    it.deleteRecursively()
                }
                it.mkdir()
                // The .nomedia file keeps the media scanner from indexing the downloaded files.
                File(it, ".nomedia").createNewFile()
            }.path
        } else {
            downloadsDirectory
        }
        return modsDirectoryPath
    }

    fun imitateInstallingProcess() {
        // Each call picks a fresh random duration and step count, so successive steps in one run
        // can differ in size and pace.
        val durationMs = AppConfig.PROCESS_TIME_RANGE.random()
        val stepCount = AppConfig.PROCESS_STEPS_RANGE.random()
        val progressBar = binding.progressBarMod
        // Example: 3000 ms over 20 steps waits 150 ms per step, and a max of 100 gives steps of 5.
        // Step counts must be positive and no larger than max, or stepSize becomes 0 and progress
        // never reaches max.
        val stepDelay = durationMs / stepCount
        val stepSize = progressBar.max / stepCount
        // Each step launches a new coroutine under the same Job, so cancelling its children in
        // onDestroyView stops the chain. The delay runs off the main thread, and the view is
        // touched only on Main.
        CoroutineScope(Dispatchers.Main + job).launch(Dispatchers.IO) {
            delay(stepDelay)
            withContext(Dispatchers.Main) {
                progressBar.apply {
                    // Progress continues from the bar's current value, and ProgressBar clamps to
                    // max. With max 100 and 30 steps, stepSize is 3, so the 34th step lands on 100
                    // and the run takes one step more than planned.
                    setProgressPercent(progress + stepSize)
                    if (progress < max) {
                        imitateInstallingProcess()
                    } else {
                        // Every second completed install opens the rating screen, e.g. installs
                        // going 1 then 2 navigates only on 2.
                        Counters.installs++
                        if (Counters.installs % 2 == 0) {
                            findNavController().navigate(R.id.action_modFragment_to_ratingScreen)
                        }

                        // After completion the button switches to the open label with blue text
                        // and border.
                        binding.textViewDownload.apply {
                            text = getString(R.string.open)
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
                            background = ContextCompat.getDrawable(
                                requireContext(), R.drawable.border_blue
                            )
                        }
                        showReadyState(this@ModScreen)
                    }
                }
            }
        }
    }

    /**
     * Same stepping as the install method; at the end it only sets the install label and restores
     * the ready state, leaving Counters untouched.
     */
    fun imitateUnpackingProcess() {
        val durationMs = AppConfig.PROCESS_TIME_RANGE.random()
        val stepCount = AppConfig.PROCESS_STEPS_RANGE.random()
        val progressBar = binding.progressBarMod
        val stepDelay = durationMs / stepCount
        val stepSize = progressBar.max / stepCount

        CoroutineScope(Dispatchers.Main + job).launch(Dispatchers.IO) {
            delay(stepDelay)
            withContext(Dispatchers.Main) {
                progressBar.apply {
                    setProgressPercent(progress + stepSize)
                    if (progress < max) {
                        imitateUnpackingProcess()
                    } else {
                        binding.textViewDownload.text = getString(R.string.install)
                        showReadyState(this@ModScreen)
                    }
                }
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's layout space while the bar is shown.
     */
    fun showProgressUi() {
        binding.apply {
            textViewDownload.visibility = View.INVISIBLE
            progressBarMod.visibility = View.VISIBLE
            textViewStatus.visibility = View.VISIBLE
        }
    }

    fun setProgressPercent(progress: Int) {
        binding.apply {
            progressBarMod.progress = progress
            // The label shows the raw progress value, which reads as a percentage only while the
            // bar's max is 100.
            textViewStatus.text = "$progress%"
        }
    }

    override fun onDestroyView() {
        // cancel every pending download and clean up after it
        val registry = DownloadRegistry.get()
        // Null entries are skipped. Each task is marked CANCELLED and its future interrupted
        // before the runnable and UI update are posted to their pools, and then it is dropped from
        // the registry.
        registry.tasks.forEach { (_, task) ->
            task?.let {
                it.status = DownloadTask.CANCELLED
                it.future?.cancel(true)
                val managerRunnable = DownloadRunnable(it)
                ExecutorProvider.get().pool.downloads.execute(managerRunnable)

                val fileName = FileNameBuilder.buildFileName(it.url, it.path)
                val updateTask = ProgressUpdateTask(it.id, fileName)
                ExecutorProvider.get().pool.ui.execute(updateTask)

                registry.tasks.remove(it.id)
            }
        }
        // Cleared so the next view of this screen does not inherit the loaded flag or chosen file.
        ModState.loaded = false
        ModState.selectedFile = null
        // cancel all coroutines when the view is destroyed; the Job stays usable for a new view
        job.cancelChildren()
        // The superclass call comes last, after the coroutines and tasks tied to this view are
        // stopped.
        super.onDestroyView()
    }
}
