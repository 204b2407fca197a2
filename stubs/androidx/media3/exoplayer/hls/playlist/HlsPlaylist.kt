// Stand-in for Media3's HlsPlaylist, the base of the HLS playlists.
package androidx.media3.exoplayer.hls.playlist

abstract class HlsPlaylist
