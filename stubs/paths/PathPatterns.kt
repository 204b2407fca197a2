// Stand-in for a library's path pattern helpers: splits a path into its segments and matches one segment
// against a pattern segment where "*" stands for any run of characters.
package paths

object PathPatterns {
    @JvmStatic
    fun tokenize(path: String): Array<String> = path.split('/').filter { it.isNotEmpty() }.toTypedArray()

    @JvmStatic
    fun matchSegment(pattern: String, segment: String): Boolean =
        Regex(pattern.split('*').joinToString(".*") { Regex.escape(it) }).matches(segment)
}
