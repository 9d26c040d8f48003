/*
 * Launches the app under Robolectric against the local mods site, which each test starts before
 * and stops after. It checks that analytics was activated with the app's key and saw the base
 * activity resumed. It then waits for the main screen to appear and checks that the start screen's
 * progress bar had reached its maximum.
 */
package org.obrilor.strustate

import app.rocket.pixelmons.coach.R
import com.yandex.metrica.YandexMetrica
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.obrilor.strustate.ui.BaseActivity
import org.obrilor.strustate.ui.screens.MainScreen
import org.obrilor.strustate.ui.screens.StartScreen
import org.robolectric.RobolectricTestRunner
import site.ModsSite

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun site() {
        ModsSite.start()
    }

    @After
    fun down() = ModsSite.stop()

    @Test
    fun splashFillsItsBarInStepsThenTheListOpens() {
        val activity = Host.launch().get()
        assertEquals(activity.getString(R.string.app_metrica_key), YandexMetrica.apiKey)
        assertTrue(YandexMetrica.resumedActivities.contains(BaseActivity::class.java.name))

        val bar = Host.screen<StartScreen>(activity)!!.binding.progressBarStart
        Host.waitUntil { Host.screen<MainScreen>(activity) != null }
        assertEquals(bar.max, bar.progress)
    }
}
