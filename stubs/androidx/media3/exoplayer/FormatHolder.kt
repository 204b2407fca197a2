// Stand-in for Media3's FormatHolder: the format read.
package androidx.media3.exoplayer

import androidx.media3.common.Format

class FormatHolder {
    @JvmField var format: Format? = null
}
