/*
 * A dialog that lists the files of ModState.selectedMod and lets the user pick one before
 * confirming. Each time the view is created, it clears the shared selection and loading flag, so
 * every opening starts with nothing picked. Tapping a row either deselects it, if it matches the
 * current pick, or resets all visible rows to white and highlights the tapped one in blue, saving
 * it in ModState. The confirm button gets an InstallClickListener built with this fragment.
 * ModState.selectedMod must be set before the dialog opens.
 */
package org.obrilor.strustate.ui.screens

import adapters.ModFileAdapter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.rocket.pixelmons.coach.R
import callbacks.InstallClickListener
import databinding.LayoutBinding
import listeners.OnFileClickListener
import config.ModState

class InstallScreen : DialogFragment(R.layout.dialog_install) {

    lateinit var binding: LayoutBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = LayoutBinding.bind(view)

        // ModState outlives this dialog, so a pick left over from an earlier opening is cleared
        // here.
        ModState.selectedFile = null
        ModState.loading = false

        binding.recyclerViewFiles.layoutManager = LinearLayoutManager(requireContext())
        // The !! throws if no mod was selected before the dialog was shown.
        binding.recyclerViewFiles.adapter = ModFileAdapter(
            ModState.selectedMod!!.files, object : OnFileClickListener {
                override fun onFileClick(index: Int, holder: ModFileAdapter.FileViewHolder) {
                    val clickedFile = ModState.selectedMod!!.files[index]
                    // Picks are matched by title, not by index or identity, so a second tap on the
                    // picked file turns the selection off.
                    if (ModState.selectedFile?.title == clickedFile.title) {
                        holder.binding.textViewFile.background = ContextCompat.getDrawable(
                            requireContext(), R.drawable.border_white
                        )
                        holder.binding.textViewFile.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.white
                            )
                        )
                        // loading follows the selection: it is true only while a file is picked.
                        ModState.selectedFile = null
                        ModState.loading = false
                    } else {
                        // Reset the highlight of every visible file row
                        val layoutManager = binding.recyclerViewFiles.layoutManager
                        // Walks only the rows currently attached to the RecyclerView. The cast
                        // expects every child's holder to be a FileViewHolder.
                        if (layoutManager != null) {
                            for (i in 0 until layoutManager.childCount) {
                                val fileHolder =
                                    binding.recyclerViewFiles
                                        .findContainingViewHolder(
                                            layoutManager.getChildAt(i)!!
                                        ) as ModFileAdapter.FileViewHolder
                                fileHolder.binding.textViewFile.background =
                                    ContextCompat.getDrawable(
                                        requireContext(), R.drawable.border_white
                                    )
                                fileHolder.binding.textViewFile.setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(), R.color.white
                                    )
                                )
                            }
                        }
                        // The highlight is applied after the reset loop. The tapped row is one of
                        // the visible children, so it ends up blue rather than white.
                        holder.binding.textViewFile.background = ContextCompat.getDrawable(
                            requireContext(), R.drawable.border_blue
                        )
                        holder.binding.textViewFile.setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.blue
                            )
                        )
                        // A new pick replaces the old one, and loading is set to true.
                        ModState.selectedFile = clickedFile
                        ModState.loading = true
                    }
                }
            })

        // The listener receives this fragment and is left to act on ModState.selectedFile.
        binding.buttonConfirm.setOnClickListener(InstallClickListener(this))
    }

}
