// Stand-in for Media3's androidx.media3.exoplayer.dash.manifest.RangedUri: a URI reference, resolved against a
// base URI.
package androidx.media3.exoplayer.dash.manifest

import java.net.URI

class RangedUri(private val referenceUri: String) {
    fun resolveUriString(baseUri: String): String =
        if (baseUri.isEmpty()) referenceUri else URI(baseUri).resolve(referenceUri).toString()
}
