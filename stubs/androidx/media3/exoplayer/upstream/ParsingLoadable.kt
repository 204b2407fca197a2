// Stand-in for Media3's ParsingLoadable: only its Parser type.
package androidx.media3.exoplayer.upstream

import android.net.Uri
import java.io.InputStream

class ParsingLoadable {
    // Stand-in for Media3's ParsingLoadable.Parser.
    interface Parser {
        fun parse(uri: Uri, stream: InputStream): Any?
    }
}
