/*
 * Passing true enables the callback from construction. Once registered, it takes every back press
 * and finishes the activity that hosts the screen.
 */
package callbacks

import androidx.activity.OnBackPressedCallback
import org.obrilor.strustate.ui.screens.MainScreen

/**
 * Back on the mod list closes the app instead of going back to the splash.
 */
class BackPressCallback(private val screen: MainScreen) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        screen.requireActivity().finish()
    }
}
