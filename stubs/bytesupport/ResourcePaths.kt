// Stand-in for Okio's resource file system root, reached under a renamed package.
package bytesupport

import bytes.FilePath

object ResourcePaths {
    @JvmField
    val ROOT = FilePath(PathSeparators.SLASH)
}
