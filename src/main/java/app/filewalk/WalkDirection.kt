package app.filewalk

/** The order of a [FileTreeWalk] traversal. */
enum class WalkDirection {
    /** Directories are visited before their files. */
    TOP_DOWN,

    /** Directories are visited after their files. */
    BOTTOM_UP
}
