// Stand-in for Media3's HlsPlaylistParser (obfuscated G2.r): it decodes nothing and hands back the
// playlist text it reads.
package G2

import android.net.Uri
import androidx.media3.exoplayer.upstream.ParsingLoadable
import java.io.InputStream

class r(val multivariantPlaylist: o_2?, val previousMediaPlaylist: l_2?) : ParsingLoadable.Parser {
    constructor() : this(null, null)

    override fun parse(uri: Uri, stream: InputStream): Any? = stream.bufferedReader().readText()
}
