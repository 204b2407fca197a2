// Stand-in for Okio's Path, reached under a renamed package: a path kept as its bytes.
package bytes

class FilePath(@JvmField val bytes: ImmutableBytes) {
    /** The drive letter of a path such as "C:" or "C:\x", else null. */
    fun driveLetter(): Char? {
        // A path with a slash still gets a letter here; Okio's volumeLetter gives null then.
        if (bytes.size() < 2 || bytes.byteAt(1) != ':'.code.toByte()) return null
        val c = bytes.byteAt(0).toInt().toChar()
        return if (c in 'a'..'z' || c in 'A'..'Z') c else null
    }
}
