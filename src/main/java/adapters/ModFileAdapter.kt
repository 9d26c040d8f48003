/*
 * Lists a mod's ModLink files in a RecyclerView as text rows that show each title; a tap on a row
 * calls the optional OnFileClickListener with the row's adapter position and the holder itself.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rocket.pixelmons.coach.R
import app.rocket.pixelmons.coach.databinding.FileItemBinding
import listeners.OnFileClickListener
import model.ModLink

class ModFileAdapter(private val files: List<ModLink>, private var listener: OnFileClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return files.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.file_item, parent, false)
        return FileViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val fileHolder = holder as FileViewHolder
        fileHolder.binding.textViewFile.text = files[position].title
    }

    class FileViewHolder(view: View, listener: OnFileClickListener?) : RecyclerView.ViewHolder(view) {
        /**
         * The cast requires the root of file_item to be a TextView.
         */
        val binding = FileItemBinding(view as TextView)
        companion object {
            const val VIEW_TYPE = 0
        }
        init {
            view.setOnClickListener {
                // adapterPosition is read when the tap happens, so it follows the item the
                // recycled holder shows at that moment.
                listener?.onFileClick(adapterPosition, this)
            }
        }
    }
}
