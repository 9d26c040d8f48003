/*
 * Stand-in for the analytics SDK (not served): it sends nothing; it keeps the key it was activated
 * with and, with auto-tracking on, the name of each activity resumed.
 */
package com.yandex.metrica

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

object YandexMetrica {
    var apiKey: String? = null
        private set
    /**
     * The real SDK has no such list, and tests read it to see which activities auto-tracking
     * recorded.
     */
    val resumedActivities = mutableListOf<String>()

    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
        apiKey = config.apiKey
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumedActivities.add(activity.javaClass.name)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
