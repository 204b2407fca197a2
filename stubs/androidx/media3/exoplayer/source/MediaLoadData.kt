// Stand-in for Media3's androidx.media3.exoplayer.source.MediaLoadData.
package androidx.media3.exoplayer.source

class MediaLoadData(@JvmField val dataType: Int)
