package app.filewalk

import iteration.BaseIterator
import java.io.File
import java.util.ArrayDeque

/**
 * A sequence which traverses [File] as a directory tree, either in *top-down* or *bottom-up* direction.
 */
class FileTreeWalk(
        private val start: File,
        private val direction: WalkDirection
) : Sequence<File> {

    override fun iterator(): Iterator<File> = WalkIterator()

    /** Depth of files and directories; always [Int.MAX_VALUE]. */
    private val maxDepth = Int.MAX_VALUE

    /**
     * Each stack entry hands out its own files one at a time through next(); null means that entry
     * has nothing left.
     */
    private abstract class DirectoryState(val rootDir: File) {
        abstract fun next(): File?
    }

    private abstract class DirectoryNode(rootDir: File) : DirectoryState(rootDir)

    private inner class WalkIterator : BaseIterator<File>() {
        /** State of current traversal. */
        val state = ArrayDeque<DirectoryState>()

        init {
            // A directory gets a state for the chosen direction and a plain file gets a one-shot
            // state, so the start is returned once either way.
            if (start.isDirectory)
                state.push(directoryState(start))
            else if (start.isFile)
                state.push(SingleFileState(start))
            else
                status = 3 // Nothing to traverse if files don't exist; 3 marks the iterator as done
        }

        override fun computeNext() {
            val nextFile = gotoNext()
            if (nextFile != null) setNext(nextFile) else done()
        }

        // Takes the next file of the state on top, pushing a state for each directory met below the
        // depth limit and popping the states that have nothing left.
        private tailrec fun gotoNext(): File? {
            val topState = state.peek() ?: return null
            val file = topState.next()
            if (file == null) {
                state.pop()
                return gotoNext()
            }
            if (file == topState.rootDir || !file.isDirectory || state.size >= maxDepth) return file
            state.push(directoryState(file))
            return gotoNext()
        }

        fun directoryState(rootDir: File): DirectoryNode {
            return when (direction) {
                WalkDirection.TOP_DOWN -> TopDownDirectoryState(rootDir)
                WalkDirection.BOTTOM_UP -> BottomUpDirectoryState(rootDir)
            }
        }

        // Stack state for bottom-up walking
        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryNode(rootDir) {
            var rootVisited = false
            var files: Array<File>? = null

            var fileIndex = 0
            var listingFailed = false

            override fun next(): File? {
                // listingFailed stops a failed listing from being retried on every call; the
                // directory itself is still returned once afterwards.
                if (!listingFailed && files == null) {
                    files = rootDir.listFiles()
                    if (files == null)
                        listingFailed = true
                }
                val files1 = files
                // Children come first and rootDir after the last one. For example, two children
                // give child, child, rootDir, then null.
                if (files1 != null && fileIndex < files1.size) {
                    return files1[fileIndex++]
                } else if (!rootVisited) {
                    rootVisited = true
                    return rootDir
                } else {
                    return null
                }
            }
        }

        // Stack state for top-down walking
        private inner class TopDownDirectoryState(rootDir: File) : DirectoryNode(rootDir) {
            var rootVisited = false
            var files: Array<File>? = null

            var fileIndex = 0

            override fun next(): File? {
                // rootDir is returned before its listing is read, so listFiles runs only on the
                // second call.
                if (!rootVisited) {
                    rootVisited = true
                    return rootDir
                }
                val files1 = files
                if (files1 != null && fileIndex >= files1.size) {
                    return null
                }
                if (files1 == null) {
                    files = rootDir.listFiles()
                    val files2 = files
                    // A failed or empty listing ends this call with null. A failed one leaves
                    // files null, so a later call lists again.
                    if (files2 == null || files2.isEmpty())
                        return null
                }
                // files is non-null with fileIndex below its size here, because both cases that
                // end the walk returned above.
                return files!![fileIndex++]
            }
        }

        // Stack state for processing special case of 'start' is a file
        // 'start' is a file, BottomUp or TopDown order is not important
        private inner class SingleFileState(rootFile: File) : DirectoryState(rootFile) {
            var visited = false
            override fun next(): File? {
                if (visited) {
                    return null
                } else {
                    visited = true
                    return rootDir
                }
            }
        }
    }

}
