/*
 * Flattens the nested Gson model of a site post into a ModDetails, taking the title, description
 * and files out of their wrapper objects.
 */
package functions

import model.ModDetails
import model.ModLink
import org.obrilor.strustate.web.models.ModModel

/**
 * Maps a post of the mods site to the mod the screens show, its files in the order given.
 */
object ModMapper : Mapper<ModModel, ModDetails> {

    /**
     * An empty file list gives a mod with no files.
     */
    override fun map(value: ModModel): ModDetails = ModDetails(
        value.id,
        value.titleModel.title,
        value.descriptionModel.description,
        value.imageUrl,
        value.filesBoxModel.files.map { ModLink(it.title, it.url) }
    )
}
