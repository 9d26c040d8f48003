/*
 * Walks the whole app under Robolectric, from the splash screen to a downloaded mod. Each step
 * waits through Host.waitUntil, which runs the main looper, until the next screen has content. At
 * each stop it prints a text dump of the visible views. Any step that never arrives fails the run
 * with a timeout.
 */
package org.obrilor.strustate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import config.ModState
import org.junit.Test
import org.junit.runner.RunWith
import org.obrilor.strustate.ui.BaseActivity
import org.obrilor.strustate.ui.screens.InstallScreen
import org.obrilor.strustate.ui.screens.MainScreen
import org.obrilor.strustate.ui.screens.ModScreen
import org.robolectric.RobolectricTestRunner
import site.ModsSite

/**
 * The app's start here (README): runs it in its host against the stand-in mods site, prints what
 * each screen shows on the way from the splash to a downloaded mod, and ends.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun run() {
        // The site starts first, so the mod request sent on launch reaches it.
        println("mods site stand-in at " + ModsSite.start())
        val activity = Host.launch().get()
        show("splash", activity)
        // The list has rows only once the response is parsed and the RecyclerView has laid them
        // out.
        Host.waitUntil { (Host.screen<MainScreen>(activity)?.binding?.recyclerViewMain?.childCount ?: 0) > 0 }
        settle()
        show("mod list", activity)
        // Clicking the first row opens ModScreen through navigation, which the next wait watches
        // for.
        Host.screen<MainScreen>(activity)!!.binding.recyclerViewMain.getChildAt(0).performClick()
        Host.waitUntil { Host.screen<ModScreen>(activity) != null }
        val mod = Host.screen<ModScreen>(activity)!!
        settle()
        show("mod", activity)
        mod.binding.textViewDownload.performClick()
        // The file dialog counts as ready once its list shows at least one row.
        Host.waitUntil { (Host.screen<InstallScreen>(activity)?.binding?.recyclerViewFiles?.childCount ?: 0) > 0 }
        val files = Host.screen<InstallScreen>(activity)!!
        files.binding.recyclerViewFiles.getChildAt(0).performClick()
        // The dialog draws in its own window, so its decor view is dumped rather than the
        // activity's.
        show("files, the first chosen", files.requireDialog().window!!.decorView)
        // A file is selected, so the confirm hands its url to the mod screen and starts the
        // download.
        files.binding.buttonConfirm.performClick()
        // Up to 60 seconds, since the download, the unpacking and the label's return all have to
        // finish.
        Host.waitUntil(60) { ModState.loaded && mod.binding.textViewDownload.isShown }
        show("mod, downloaded and unpacked", activity)
        // The site is stopped only at the end; a failed wait throws before this line.
        ModsSite.stop()
    }

    /** Lets pictures arrive. */
    private fun settle() {
        // A fixed second of wall time while the looper keeps running, so image loads can land
        // before the dump.
        val until = System.currentTimeMillis() + 1000
        Host.waitUntil { System.currentTimeMillis() > until }
    }

    private fun show(title: String, activity: BaseActivity) = show(title, activity.window.decorView)

    private fun show(title: String, root: View) {
        println("== $title")
        fun walk(view: View) {
            // Hidden views and everything under them are skipped, so the dump holds only what is
            // on screen.
            if (!view.isShown) return
            // Only these four kinds print; any other leaf view prints nothing.
            when (view) {
                is ProgressBar -> println("[bar ${if (view.isIndeterminate) "spinning" else "${view.progress}/${view.max}"}]")
                is ImageView -> view.drawable?.let { println("[picture ${it.intrinsicWidth}x${it.intrinsicHeight}]") }
                is TextView -> if (view.text.isNotBlank()) println(view.text)
                is ViewGroup -> for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
        }
        walk(root)
    }
}
