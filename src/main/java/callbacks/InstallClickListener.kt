/*
 * Confirms the file dialog by writing the chosen file's url into the previous back-stack entry's
 * saved state, where the mod screen's DownloadObserver receives it, and then dismissing the
 * dialog.
 */
package callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import config.ModState
import org.obrilor.strustate.ui.screens.InstallScreen

/**
 * The file dialog's confirm: with a file selected, hands its url to the mod screen under the key
 * "download" and closes; with none selected the dialog stays open.
 */
class InstallClickListener(private val dialog: InstallScreen) : View.OnClickListener {
    override fun onClick(view: View?) {
        val file = ModState.selectedFile
        // Both the loading flag and a selected file are needed; without either, the click does
        // nothing.
        if (ModState.loading && file != null) {
            dialog.findNavController().previousBackStackEntry?.savedStateHandle?.set("download", file.url)
            dialog.dismiss()
        }
    }
}
