// Stand-in for Okio's path separators, reached under a renamed package.
package bytesupport

import bytes.ImmutableBytes

object PathSeparators {
    @JvmField
    val SLASH = ImmutableBytes(byteArrayOf('/'.code.toByte()))

    @JvmField
    val BACKSLASH = ImmutableBytes(byteArrayOf('\\'.code.toByte()))
}
