/*
 * Parses a site post with Gson into ModModel and checks that ModMapper keeps the name, the raw
 * HTML description, the image url and both files in order.
 */
package functions

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.obrilor.strustate.web.models.ModModel

class ModMapperTest {
    @Test
    fun aPostOfTheSiteBecomesAModWithItsFilesInOrder() {
        // The JSON follows the site's shape: title and content are wrapped in rendered, and the
        // files sit under meta_box.download_files.
        val post = Gson().fromJson(
            """{"id": 7, "title": {"rendered": "Name"}, "content": {"rendered": "<p>Text</p>"},
               "jetpack_featured_media_url": "https://site/a.png",
               "meta_box": {"download_files": [{"title": "One", "url": "https://site/1"}, {"title": "Two", "url": "https://site/2"}]}}""",
            ModModel::class.java
        )
        val mod = ModMapper.map(post)
        assertEquals(listOf("Name", "<p>Text</p>", "https://site/a.png"), listOf(mod.name, mod.description, mod.imageUrl))
        // Pairs of title and url, compared as a list, so a change in file order fails the test.
        assertEquals(listOf("One" to "https://site/1", "Two" to "https://site/2"), mod.files.map { it.title to it.url })
    }
}
