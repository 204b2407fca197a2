// Stand-in for Media3's androidx.media3.exoplayer.dash.manifest.Representation: its format, base URLs, essential
// properties and segment index.
package androidx.media3.exoplayer.dash.manifest

import androidx.media3.common.Format
import androidx.media3.exoplayer.dash.DashSegmentIndex

class Representation(
    @JvmField val format: Format,
    @JvmField val baseUrls: List<BaseUrl>,
    @JvmField val essentialProperties: List<Descriptor>,
    val index: DashSegmentIndex?,
)
