/*
 * Builds a temp tree of three files in nested folders and checks FileTreeWalk in both directions.
 * Each path must come exactly once, with the start given as the empty relative path. Each folder
 * must come before its contents top-down and after them bottom-up.
 */
package app.filewalk

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class FileTreeWalkTest {
    private val root = Files.createTempDirectory("walk").toFile().also {
        File(it, "a/b").mkdirs()
        File(it, "a/b/1.txt").writeText("1")
        File(it, "a/2.txt").writeText("2")
        File(it, "c").mkdir()
        File(it, "3.txt").writeText("3")
    }
    private val all = setOf("", "a", "a/b", "a/b/1.txt", "a/2.txt", "c", "3.txt")

    /**
     * Paths are turned relative to root, so the walk's start shows up as "".
     */
    private fun walk(start: File, direction: WalkDirection) = FileTreeWalk(start, direction).map { it.relativeTo(root).path }.toList()

    @Test
    fun topDownGivesEachDirectoryBeforeItsContents() {
        val order = walk(root, WalkDirection.TOP_DOWN)
        assertEquals(all, order.toSet())
        assertEquals(all.size, order.size)
        // For a/b/1.txt, the parent a/b must come earlier. For 3.txt the parent is null and is
        // mapped to the root's "", and the root compares with itself.
        for (path in order) assertTrue(path, order.indexOf(File(path).parent ?: "") <= order.indexOf(path))
    }

    @Test
    fun bottomUpGivesEachDirectoryAfterItsContents() {
        val order = walk(root, WalkDirection.BOTTOM_UP)
        assertEquals(all, order.toSet())
        assertEquals(all.size, order.size)
        // The same parent check with the inequality turned around, so each folder comes after
        // everything inside it.
        for (path in order) assertTrue(path, order.indexOf(File(path).parent ?: "") >= order.indexOf(path))
    }

    @Test
    fun aFileGivesItselfOnceAndAMissingStartNothing() {
        assertEquals(listOf("3.txt"), walk(File(root, "3.txt"), WalkDirection.TOP_DOWN))
        // A start that does not exist yields no entries, not an error.
        assertEquals(emptyList<String>(), walk(File(root, "missing"), WalkDirection.BOTTOM_UP))
    }
}
