/*
 * Shows a list of ModDetails as cards in a RecyclerView. Each row is inflated from mod_item, and
 * its child views are looked up once, when the ModViewHolder is built. Binding fills in the name
 * and loads the image through Picasso. Taps on the row and on its download view go to the optional
 * OnModClickListener with the holder's adapter position, so the listener has to map that position
 * back into the same mods list.
 */
package adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.rocket.pixelmons.coach.R
import com.squareup.picasso.Picasso
import databinding.ModItemBinding
import listeners.OnModClickListener
import model.ModDetails

class ModAdapter(private val mods: List<ModDetails>, private val listener: OnModClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return mods.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.mod_item,
                parent,
                false
            )
        // The same listener goes to every holder made here; if it is null, the safe calls in
        // ModViewHolder make clicks do nothing.
        return ModViewHolder(itemView, listener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever makes ModViewHolder instances.
        val modHolder = holder as ModViewHolder
        val mod = mods[position]
        modHolder.binding.textViewModItemName.text = mod.name
        val modImage =  mod.imageUrl
        // An empty imageUrl never reaches load(String), which Picasso rejects for an empty path.
        // The else branch builds a request from a null Uri, which shows just the placeholder.
        if (modImage.isNotEmpty()){
            val request = Picasso.get().load(modImage)
            request.placeholder(R.drawable.mod_placeholder)
            request.into(modHolder.binding.imageViewItemModPicture, null)
        }
        else {
            val picasso = Picasso.get()
            val uri:Uri? = null
            val request = picasso.load(uri).placeholder(R.drawable.mod_placeholder)
            request.into(modHolder.binding.imageViewItemModPicture, null)
        }
    }

    class ModViewHolder(itemView: View, listener: OnModClickListener?) : RecyclerView.ViewHolder(itemView) {
        /**
         * Assigned by bindView, which runs first in init; binding.root is read right after that
         * call, so the call must stay before the listeners are set.
         */
        lateinit var binding: ModItemBinding

        init {
            val textViewModItemDownload = bindView(itemView)

            binding.root.setOnClickListener {
                // adapterPosition is read when the click happens, not when the holder is made, so
                // a recycled holder reports the item it is bound to now; it can be
                // RecyclerView.NO_POSITION (-1) while a layout is pending.
                listener?.onModClick(adapterPosition)

            }
            textViewModItemDownload.setOnClickListener{
                listener?.onModClickDownload(adapterPosition)
            }
        }

        // Binds the item's child views and returns the download button
        private fun bindView(itemView: View): TextView {
            itemView.run {
                // missingId is updated before each lookup, so when a lookup returns null the
                // exception names the first view that could not be found.
                var missingId = R.id.cardViewImageHolder
                ViewBindings.findChildViewById<View>(this, R.id.cardViewImageHolder)
                    ?.let { cardViewImageHolder ->
                        missingId = R.id.imageViewItemModPicture
                        ViewBindings.findChildViewById<View>(this, R.id.imageViewItemModPicture)
                            ?.let { imageViewItemModPicture ->
                                missingId = R.id.textViewModItemDownload
                                ViewBindings.findChildViewById<View>(this, R.id.textViewModItemDownload)
                                    ?.let { textViewModItemDownload ->
                                        missingId = R.id.textViewModItemName
                                        ViewBindings.findChildViewById<View>(this, R.id.textViewModItemName)
                                            ?.let { textViewModItemName ->
                                                binding =
                                                    ModItemBinding(
                                                        this as ConstraintLayout,
                                                        cardViewImageHolder as CardView,
                                                        imageViewItemModPicture as ImageView,
                                                        textViewModItemDownload as TextView,
                                                        textViewModItemName as TextView
                                                    )
                                                // Returning from inside the innermost let leaves
                                                // bindView, so the throw below runs only when one of
                                                // the four lookups returned null.
                                                return textViewModItemDownload
                                            }
                                    }
                            }
                    }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        resources.getResourceName(
                            missingId
                        )
                    )
                )
            }

        }
    }
}
