// Stand-in for Media3's androidx.media3.exoplayer.dash.manifest.AdaptationSet: its id, track type and
// representations.
package androidx.media3.exoplayer.dash.manifest

class AdaptationSet(@JvmField val id: Long, @JvmField val type: Int, @JvmField val representations: List<Representation>)
