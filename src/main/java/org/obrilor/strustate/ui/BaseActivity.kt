/*
 * Shows the activity_base layout with night mode forced off for the whole app. The mode is set
 * before super.onCreate, so the activity is created in day mode rather than switching afterwards.
 */
package org.obrilor.strustate.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.rocket.pixelmons.coach.R

class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Always use the light theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
    }
}
