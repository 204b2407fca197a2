// Stand-in for Media3's PlayerId.
package androidx.media3.exoplayer.analytics

class PlayerId
