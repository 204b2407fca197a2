// Stand-in for Media3's HlsManifest: the manifest a Timeline.Window of an HLS
// stream carries, with its media playlist.
package androidx.media3.exoplayer.hls

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist

class HlsManifest(@JvmField val mediaPlaylist: HlsMediaPlaylist)
