// Stand-in for Media3's androidx.media3.exoplayer.dash.manifest.Descriptor: a scheme id and its value.
package androidx.media3.exoplayer.dash.manifest

class Descriptor(@JvmField val schemeIdUri: String, @JvmField val value: String?)
