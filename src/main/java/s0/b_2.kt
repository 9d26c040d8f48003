package s0

/** The dialog base class of the screens, built with the layout it shows. */
typealias b_2 = androidx.fragment.app.DialogFragment
