// Stand-in for Media3's HlsMediaPlaylist: keeps the playlist's tag lines.
package androidx.media3.exoplayer.hls.playlist

class HlsMediaPlaylist(@JvmField val tags: List<String>) : HlsPlaylist()
