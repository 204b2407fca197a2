// Stand-in for androidx.core's input content info below API 25: keeps the three values.
package support

import android.content.ClipDescription
import android.net.Uri

class ContentTriple(
    @JvmField val contentUri: Uri,
    @JvmField val description: ClipDescription,
    @JvmField val linkUri: Uri?,
    @JvmField val kind: Int
)
