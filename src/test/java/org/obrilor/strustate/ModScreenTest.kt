/*
 * Drives ModScreen end to end against the local site, with a fresh launch in each test. The tests
 * cover choosing and downloading a file, a failing download, the rating dialog after every second
 * install, and cancelling by leaving the screen. Downloads land in modsDirectory under the public
 * downloads folder, which the assertions read back.
 */
package org.obrilor.strustate

import adapters.ModFileAdapter
import android.os.Environment
import android.view.View
import app.rocket.pixelmons.coach.R
import config.ModState
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.obrilor.strustate.ui.BaseActivity
import org.obrilor.strustate.ui.screens.InstallScreen
import org.obrilor.strustate.ui.screens.MainScreen
import org.obrilor.strustate.ui.screens.ModScreen
import org.obrilor.strustate.ui.screens.RatingScreen
import org.robolectric.RobolectricTestRunner
import registry.DownloadRegistry
import site.ModsSite

@RunWith(RobolectricTestRunner::class)
class ModScreenTest {
    private lateinit var activity: BaseActivity
    /**
     * Read through a getter, so each use resolves the path again.
     */
    private val folder get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "modsDirectory")

    @Before
    fun site() {
        ModsSite.start()
    }

    @After
    fun down() = ModsSite.stop()

    private fun openMod(index: Int): ModScreen {
        // Each call launches a fresh activity through Host, which resets shared state, and stores
        // it in activity for the other helpers.
        activity = Host.launch().get()
        Host.modRow(activity, index).itemView.performClick()
        Host.waitUntil { Host.screen<ModScreen>(activity) != null }
        return Host.screen<ModScreen>(activity)!!
    }

    private fun openFiles(mod: ModScreen): InstallScreen {
        mod.binding.textViewDownload.performClick()
        // Row 0 of the files being bound means the dialog is shown and its list filled.
        Host.waitUntil { Host.screen<InstallScreen>(activity)?.binding?.recyclerViewFiles?.findViewHolderForAdapterPosition(0) != null }
        return Host.screen<InstallScreen>(activity)!!
    }

    private fun InstallScreen.file(index: Int) =
        binding.recyclerViewFiles.findViewHolderForAdapterPosition(index) as ModFileAdapter.FileViewHolder

    /**
     * Waits for the download label to be visible with the given text. The default of 60 seconds
     * leaves room for real downloads and the unpacking and installing steps.
     */
    private fun label(mod: ModScreen, text: Int, seconds: Int = 60) = Host.waitUntil(seconds) {
        mod.binding.textViewDownload.visibility == View.VISIBLE && mod.binding.textViewDownload.text == activity.getString(text)
    }

    @Test
    fun chooseAFileThenDownloadAndUnpackIt() {
        val mod = openMod(0)
        assertEquals("Pixel Dragons", mod.binding.textViewModName.text)
        val description = mod.binding.textViewDescription.text.toString()
        assertTrue(description.contains("Dragons that hatch") && description.contains("Tame one with fish"))
        // U+FFFC is the object replacement character that rendering HTML leaves for an embedded
        // image; the description must contain none.
        assertFalse(description.contains("\uFFFC"))
        assertEquals(2, mod.binding.imageSlider.getSliderAdapter()!!.getCount())

        val files = openFiles(mod)
        // Confirming with nothing chosen leaves the dialog open, because
        // callbacks.InstallClickListener needs a selected file.
        files.binding.buttonConfirm.performClick()
        assertNotNull(Host.screen<InstallScreen>(activity))
        val white = activity.getColor(R.color.white)
        val blue = activity.getColor(R.color.blue)
        fun colors() = listOf(files.file(0).binding.textViewFile.currentTextColor, files.file(1).binding.textViewFile.currentTextColor)
        // Tapping a file turns it blue and the other white; tapping the chosen file again clears
        // the choice and ModState.selectedFile.
        files.file(0).itemView.performClick()
        assertEquals(listOf(blue, white), colors())
        files.file(1).itemView.performClick()
        assertEquals(listOf(white, blue), colors())
        files.file(1).itemView.performClick()
        assertEquals(listOf(white, white), colors())
        assertNull(ModState.selectedFile)
        files.file(0).itemView.performClick()
        // Confirming with file 0 selected hands its url to DownloadObserver, which starts the
        // download.
        files.binding.buttonConfirm.performClick()

        label(mod, R.string.install)
        assertTrue(ModState.loaded)
        // The saved file must match the site's upload byte for byte. Its name is the url's last
        // segment, as FileNameBuilder builds it.
        assertArrayEquals(
            File("stubs/site/uploads/pixel-dragons.mcaddon").readBytes(),
            File(folder, "pixel-dragons.mcaddon").readBytes()
        )
    }

    @Test
    fun aFailedDownloadBringsTheLabelBack() {
        // The test expects the first file of mod 2 to fail to download.
        val mod = openMod(2)
        val files = openFiles(mod)
        files.file(0).itemView.performClick()
        files.binding.buttonConfirm.performClick()
        // An ended task leaves the registry when its last update runs, so an empty registry means
        // the FAILED update has been delivered.
        Host.waitUntil { DownloadRegistry.get().tasks.isEmpty() }
        // Five seconds are enough because that update has already restored the label.
        label(mod, R.string.download, 5)
        assertFalse(ModState.loaded)
        // DownloadRunnable deleted the partial file when the download failed.
        assertFalse(File(folder, "golem-armour.mcpack").exists())
    }

    @Test
    fun everySecondInstallAsksForARating() {
        val mod = openMod(0)
        // the screen's view is destroyed and made again on the same screen
        mod.parentFragmentManager.beginTransaction().detach(mod).commitNow()
        mod.parentFragmentManager.beginTransaction().attach(mod).commitNow()
        ModState.loaded = true // as a finished download leaves it
        // With loaded set, the label installs instead of opening the file dialog.
        mod.binding.textViewDownload.performClick()
        label(mod, R.string.open)
        // Host.launch zeroed Counters.installs, so this is the first install and brings no rating
        // dialog.
        assertNull(Host.screen<RatingScreen>(activity))

        // This second install is the one expected to bring up the rating dialog.
        mod.binding.textViewDownload.performClick()
        Host.waitUntil(60) { Host.screen<RatingScreen>(activity) != null }
        val rating = Host.screen<RatingScreen>(activity)!!
        // The rating bar starts empty.
        assertEquals(0f, rating.binding.ratingBar.rating)
        rating.binding.textViewGiveRating.performClick()
        // Giving a rating closes the dialog, and the label stays at open.
        Host.waitUntil { Host.screen<RatingScreen>(activity) == null }
        assertEquals(activity.getString(R.string.open), mod.binding.textViewDownload.text)
    }

    @Test
    fun leavingMidwayCancelsTheDownload() {
        val files = openFiles(openMod(0))
        files.file(0).itemView.performClick()
        files.binding.buttonConfirm.performClick()
        val file = File(folder, "pixel-dragons.mcaddon")
        // Waiting for the first bytes makes the back press fall midway through the download.
        Host.waitUntil { file.length() > 0 }
        activity.onBackPressedDispatcher.onBackPressed()
        Host.waitUntil { Host.screen<MainScreen>(activity) != null }
        // Leaving the mod screen must have removed the task from the registry by the time the list
        // shows.
        assertTrue(DownloadRegistry.get().tasks.isEmpty())
        // DownloadRunnable deletes the file once it sees the cancel at its next read.
        Host.waitUntil { !file.exists() }
        // The extra 300 ms checks that no late write brings the file back.
        Thread.sleep(300)
        assertFalse(file.exists())
    }
}
