// Stand-in for Media3's HlsMultivariantPlaylist.
package androidx.media3.exoplayer.hls.playlist

class HlsMultivariantPlaylist
