// Stand-in for Media3's HlsPlaylistParser: it decodes nothing and hands back the
// playlist text it reads.
package androidx.media3.exoplayer.hls.playlist

import O2.G_2
import android.net.Uri
import java.io.InputStream

class HlsPlaylistParser(
    val multivariantPlaylist: HlsMultivariantPlaylist?,
    val previousMediaPlaylist: HlsPlaylist?,
) : G_2 {
    constructor() : this(null, null)

    override fun parse(uri: Uri, stream: InputStream): Any? = stream.bufferedReader().readText()
}
