// Stand-in for Media3's ParsingLoadable.Parser (obfuscated O2.G_2).
package O2

import android.net.Uri
import java.io.InputStream

interface G_2 {
    fun parse(uri: Uri, stream: InputStream): Any?
}
