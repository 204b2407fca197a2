// Stand-in for Media3's androidx.media3.exoplayer.dash.manifest.BaseUrl: the URL.
package androidx.media3.exoplayer.dash.manifest

class BaseUrl(@JvmField val url: String)
