// Stand-in for Media3's HlsPlaylistParser: it decodes nothing and hands back the
// playlist text it reads.
package androidx.media3.exoplayer.hls.playlist

import android.net.Uri
import androidx.media3.exoplayer.upstream.ParsingLoadable
import java.io.InputStream

class HlsPlaylistParser(
    val multivariantPlaylist: HlsMultivariantPlaylist?,
    val previousMediaPlaylist: HlsPlaylist?,
) : ParsingLoadable.Parser {
    constructor() : this(null, null)

    /**
     * Media3's parser returns a parsed HlsPlaylist here, not the text.
     */
    override fun parse(uri: Uri, stream: InputStream): Any? = stream.bufferedReader().readText()
}
