// Stand-in for a tracing library's header tag sanitiser (reached under a renamed package): text is trimmed
// and every char other than a letter, a digit or one of "_-:./@" becomes '_'.
package headers

import java.util.Locale

object HeaderSanitizer {
    @JvmStatic
    fun sanitize(text: String): String =
        text.trim().map { if (it.isLetterOrDigit() || it in "_-:./@") it else '_' }.joinToString("")

    /** A header name as it appears in a tag name: sanitised and lower-cased. */
    @JvmStatic
    fun normalizeName(name: String): String = sanitize(name).lowercase(Locale.ROOT)
}
