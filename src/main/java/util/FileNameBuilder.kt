/*
 * Names a download's target file. The query and fragment are cut off first, so a url ending in
 * /x/a.zip?v=1 with folder d gives d/a.zip.
 */
package util

import java.io.File

object FileNameBuilder {
    /** The file in folder [path] that a download of [url] goes to: the url's last path segment. */
    fun buildFileName(url: String, path: String): String =
        File(path, url.substringBefore('?').substringBefore('#').substringAfterLast('/')).path
}
