// Stand-in for Media3's HlsTrackMetadataEntry (obfuscated E2.w_2): group id (a), name (b) and variant
// infos (c) of an HLS track.
package E2

import androidx.media3.common.Metadata

data class w_2(@JvmField val a: String?, @JvmField val c: List<v>, @JvmField val b: String?) : Metadata.Entry
