/*
 * Routes the mod screen's clicks by its fixed mode. The back arrow navigates up. The download
 * label either opens the file dialog or, once a file is loaded, resets the bar and starts the
 * install.
 */
package listeners

import android.view.View
import androidx.navigation.fragment.findNavController
import app.rocket.pixelmons.coach.R
import config.ModState
import org.obrilor.strustate.ui.screens.ModScreen

/**
 * Clicks on the mod screen: [mode] 0 is the back arrow, 1 the download label, which opens the file
 * dialog until a file is loaded and installs it after.
 */
class InstallClickListener(private val screen: ModScreen, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode == 0) {
            screen.findNavController().navigateUp()
        } else if (!ModState.loaded) {
            screen.findNavController().navigate(R.id.action_modFragment_to_installScreen)
        } else {
            screen.showProgressUi()
            screen.setProgressPercent(ModScreen.NO_PROGRESS)
            screen.imitateInstallingProcess()
        }
    }
}
