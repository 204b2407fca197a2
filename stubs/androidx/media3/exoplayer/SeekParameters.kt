// Stand-in for Media3's SeekParameters.
package androidx.media3.exoplayer

class SeekParameters
