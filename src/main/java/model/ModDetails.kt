package model

/**
 * id is only a constructor parameter and is not kept; files may be null.
 */
class ModDetails(id: Int, @JvmField val name: String, @JvmField val description: String, @JvmField val imageUrl: String, @JvmField val files: List<ModLink>?)
