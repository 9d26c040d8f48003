/*
 * The main list screen. On its first showing it fetches mods with a Volley GET that expects a JSON
 * array, and hands the response to ResponseListener, which gets this fragment with 0 for the
 * success path and 1 for the error path. Later showings reuse ModState.mods without a network
 * call. showModList binds that list to a ModAdapter, and showResults swaps the progress bar for
 * the list. A tap on a mod stores it in ModState.selectedMod and then navigates to the mod screen.
 */
package org.obrilor.strustate.ui.screens

import adapters.ModAdapter
import android.content.res.Resources
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.rocket.pixelmons.coach.R
import callbacks.BackPressCallback
import callbacks.ResponseListener
import com.android.volley.Request
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import databinding.LayoutBinding
import listeners.OnModClickListener
import config.ModState

class MainScreen : Fragment() {

    lateinit var binding: LayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback is bound to viewLifecycleOwner, so it is removed when this view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback(this))

        binding.recyclerViewMain.layoutManager = LinearLayoutManager(requireContext())

        // ModState.mods acts as a cache. An empty list is the only case that triggers the request.
        if (ModState.mods.isEmpty()) {
            val modsIds = requireContext()
                .resources.getString(R.string.mods_ids)
            // The language comes from the first system locale, not the app's own configuration.
            val language =
                ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0].language
            // The language picks one of two Base64 strings, decoded with the URL_SAFE flag.
            val byteArray =
                if (language == "ru") {
                    Base64.decode("YWZmcm9tdHlodHRwczovL2x1Y2t5bW9kcy5ydS9ydS93cC1qc29uL3dwL3YyLw==", Base64.URL_SAFE)
                } else {
                    Base64.decode("YWZmcm9tdHlodHRwczovL2x1Y2t5bW9kcy5ydS93cC1qc29uL3dwL3YyLw==", Base64.URL_SAFE)
                }
            // The decoded text drops its first 8 characters. Then a query is appended with the
            // mods_ids resource, per_page=100 and orderby=include.
            val url = StringBuilder()
                .append(String(byteArray, Charsets.UTF_8).substring(8))
                .append("posts?include=")
                .append(modsIds)
                .append("&per_page=100&orderby=include")
                .toString()

            // There is no request body. Following the constructor order, the listener tagged 0
            // handles the parsed array and the one tagged 1 handles errors.
            val request = JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                ResponseListener(this, 0),
                ResponseListener(this, 1)
            )

            // A new request queue is created for each fetch.
            Volley.newRequestQueue(requireContext()).add(request)

        } else {
            // On the cached path, the adapter is bound first and then the list is revealed.
            showModList()
            showResults()
        }
    }

    fun showResults() {
        binding.progressBarMain.visibility = View.INVISIBLE
        binding.recyclerViewMain.visibility = View.VISIBLE
    }

    fun showModList() {
        binding.recyclerViewMain.adapter = ModAdapter(
            ModState.mods, object : OnModClickListener {
                override fun onModClick(index: Int) {
                    // The chosen mod is stored before navigating, so the next screen can read it
                    // from ModState.
                    ModState.selectedMod = ModState.mods[index]
                    findNavController().navigate(R.id.action_mainFragment_to_modFragment)
                }
            }
        )
    }

}
