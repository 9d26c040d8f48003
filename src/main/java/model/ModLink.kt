/*
 * Pairs a file title, shown in lists, with its url string.
 */
package model

class ModLink (@JvmField val title: String, @JvmField val url: String)
