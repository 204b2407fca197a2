// Stand-in for Media3's LoadingInfo: the playback position a load is asked at.
package androidx.media3.exoplayer

class LoadingInfo(@JvmField val playbackPositionUs: Long = 0)
