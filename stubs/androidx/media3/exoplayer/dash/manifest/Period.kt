// Stand-in for Media3's androidx.media3.exoplayer.dash.manifest.Period: its start and adaptation sets.
package androidx.media3.exoplayer.dash.manifest

class Period(@JvmField val startMs: Long, @JvmField val adaptationSets: List<AdaptationSet>)
