/*
 * Turns the mod request's JSON array into the app's mod models, stores them in the shared
 * ModState, and then has MainScreen show the list and its results. On an error nothing is stored;
 * the screen only shows its results and a short toast. The mode argument is never read.
 */
package callbacks

import android.widget.Toast
import app.rocket.pixelmons.coach.R
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson
import config.ModState
import functions.ModMapper
import org.json.JSONArray
import org.obrilor.strustate.ui.screens.MainScreen
import org.obrilor.strustate.web.models.ModModel

/**
 * Answers MainScreen's request for the mods: [mode] 0 is given as the response listener, 1 as the
 * error listener.
 */
class ResponseListener(private val screen: MainScreen, mode: Int) :
    Response.Listener<JSONArray>, Response.ErrorListener {

    override fun onResponse(response: JSONArray) {
        // Gson reads the array's text form into ModModel objects; an empty array gives an empty
        // mod list.
        val mods = Gson().fromJson(response.toString(), Array<ModModel>::class.java)
        // The mods are written to ModState before either screen call, and on the same thread.
        ModState.mods = mods.map(ModMapper::map)
        screen.showModList()
        screen.showResults()
    }

    // No server or an error status: the spinner stops and the user is told.
    override fun onErrorResponse(error: VolleyError?) {
        screen.showResults()
        Toast.makeText(screen.requireContext(), R.string.loading_error, Toast.LENGTH_SHORT).show()
    }
}
