/*
 * Starts analytics for the whole process. It builds a YandexMetrica config from the
 * app_metrica_key string resource, activates it, and then turns on automatic activity tracking.
 */
package org.obrilor.strustate

import android.app.Application
import app.rocket.pixelmons.coach.R
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class MyApp : Application() {
    override fun onCreate() {
        super.onCreate()
        val config = YandexMetricaConfig.newConfigBuilder(
            applicationContext.getString(R.string.app_metrica_key)
        ).build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
