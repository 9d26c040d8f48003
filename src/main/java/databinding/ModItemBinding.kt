package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/** Binding of mod_item. */
class ModItemBinding(
    val root: ConstraintLayout,
    val cardViewImageHolder: CardView,
    val imageViewItemModPicture: ImageView,
    val textViewModItemDownload: TextView,
    val textViewModItemName: TextView
)
