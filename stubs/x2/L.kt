// Stand-in for Media3's FormatHolder (obfuscated x2.L): the format read (b).
package x2

import androidx.media3.common.Format

class L {
    @JvmField var b: Format? = null
}
