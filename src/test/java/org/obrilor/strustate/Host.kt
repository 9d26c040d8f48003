/*
 * Test helper that resets the process-wide singletons the app keeps (ModState, Counters and the
 * download registry) before each launch, so no launch sees state from an earlier one. It also
 * advances the main looper by hand while waiting.
 */
package org.obrilor.strustate

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.rocket.pixelmons.coach.R
import com.squareup.picasso.PicassoProvider
import config.Counters
import config.ModState
import org.junit.Assert.assertTrue
import org.obrilor.strustate.ui.BaseActivity
import org.obrilor.strustate.ui.screens.MainScreen
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import registry.DownloadRegistry

/** Does the host's part for runs and tests: a fresh process state, Picasso's provider, BaseActivity. */
object Host {
    private var picasso = false

    fun launch(): ActivityController<BaseActivity> {
        ModState.mods = emptyList()
        ModState.selectedMod = null
        ModState.loaded = false
        Counters.installs = 0
        DownloadRegistry.get().tasks.clear()
        // The Picasso content provider is set up only on the first launch through this object; the
        // flag keeps later launches from adding it again.
        if (!picasso) {
            Robolectric.setupContentProvider(PicassoProvider::class.java, "app.rocket.pixelmons.coach.com.squareup.picasso")
            picasso = true
        }
        // setup takes the activity through create, start, resume and visible, so the nav host's
        // first screen is attached on return.
        return Robolectric.buildActivity(BaseActivity::class.java).setup()
    }

    /** Runs the main looper until [done] holds, for at most [seconds]. */
    fun waitUntil(seconds: Int = 30, done: () -> Boolean) {
        // The deadline is in wall time, so the default of 30 allows about 30 real seconds.
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each turn advances the main looper by 10 ms of its own clock, then sleeps 5 ms of
            // real time so background work such as downloads can move on.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(5)
        }
        // The condition is checked once more after the loop, so one met on the last turn still
        // passes.
        assertTrue("timed out", done())
    }

    /** Row [index] of the mod list, once it is laid out. */
    fun modRow(activity: BaseActivity, index: Int): RecyclerView.ViewHolder {
        // A holder exists only once the RecyclerView has bound that position, so the wait covers
        // both the response and the layout.
        fun find() = screen<MainScreen>(activity)?.binding?.recyclerViewMain?.findViewHolderForAdapterPosition(index)
        waitUntil { find() != null }
        return find()!!
    }

    /** The shown screen of type [T], dialogs included. */
    inline fun <reified T : Fragment> screen(activity: BaseActivity): T? =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.view != null }
}
