/*
 * Runs the mod list against the local site, with three mods expected in the order they are served.
 * One test checks the rows, the spinner, the pictures, opening a mod from a row and from its
 * download label, and that back on the list finishes the activity. The other stops the site before
 * launch and checks the error path.
 */
package org.obrilor.strustate

import adapters.ModAdapter
import android.view.View
import app.rocket.pixelmons.coach.R
import config.ModState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.obrilor.strustate.ui.BaseActivity
import org.obrilor.strustate.ui.screens.MainScreen
import org.obrilor.strustate.ui.screens.ModScreen
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import site.ModsSite

@RunWith(RobolectricTestRunner::class)
class ModListTest {
    @After
    fun down() = ModsSite.stop()

    private fun row(activity: BaseActivity, index: Int) = Host.modRow(activity, index) as ModAdapter.ModViewHolder

    private fun openedMod(activity: BaseActivity): ModScreen {
        Host.waitUntil { Host.screen<ModScreen>(activity) != null }
        return Host.screen<ModScreen>(activity)!!
    }

    @Test
    fun listShowsTheListedModsInOrderAndOpensThem() {
        ModsSite.start()
        val activity = Host.launch().get()
        assertEquals("Pixel Dragons", row(activity, 0).binding.textViewModItemName.text)
        assertEquals(listOf("Pixel Dragons", "Stone Golems", "Golem Armour"), ModState.mods.map { it.name })
        // By the time a row exists, the spinner is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, Host.screen<MainScreen>(activity)!!.binding.progressBarMain.visibility)
        // the served 80x60 picture, and the 64x64 placeholder for the mod without one
        Host.waitUntil { row(activity, 0).binding.imageViewItemModPicture.drawable?.intrinsicWidth == 80 }
        // No wait here: the test expects the placeholder to be in place as soon as the row is
        // bound.
        assertEquals(64, row(activity, 1).binding.imageViewItemModPicture.drawable.intrinsicWidth)

        row(activity, 0).binding.root.performClick()
        assertEquals("Pixel Dragons", openedMod(activity).binding.textViewModName.text)
        // System back on the mod screen pops it, so the list is shown again for the next row.
        activity.onBackPressedDispatcher.onBackPressed()

        // The download label opens the mod the same way the row does.
        row(activity, 1).binding.textViewModItemDownload.performClick()
        val golems = openedMod(activity).binding
        assertEquals("Stone Golems", golems.textViewModName.text)
        // no files: no download label; no images: no slider
        assertEquals(View.GONE, golems.textViewDownload.visibility)
        assertEquals(View.GONE, golems.imageSlider.visibility)
        // The back arrow, mode 0 of listeners.InstallClickListener, navigates up and returns to
        // the list.
        golems.imageViewBack.performClick()

        // Waiting for row 2 makes sure the list is showing before the back press, which on the
        // list finishes the activity through BackPressCallback.
        row(activity, 2)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withTheSiteDownTheSpinnerStopsAndTheUserIsTold() {
        ModsSite.start()
        // The site is started and stopped at once, so the launch's request finds nothing answering
        // and the error listener runs.
        ModsSite.stop()
        val activity = Host.launch().get()
        Host.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.loading_error), ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, Host.screen<MainScreen>(activity)!!.binding.progressBarMain.visibility)
        // The error path never writes mods, so the list stays as Host.launch cleared it.
        assertTrue(ModState.mods.isEmpty())
    }
}
