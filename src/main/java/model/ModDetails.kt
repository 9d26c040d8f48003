package model

/**
 * id is only a constructor parameter and is not kept; files may be empty.
 */
class ModDetails(id: Int, @JvmField val name: String, @JvmField val description: String, @JvmField val imageUrl: String, @JvmField val files: List<ModLink>)
