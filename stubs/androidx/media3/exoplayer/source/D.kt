// Stand-in for Media3's MediaSource.MediaPeriodId under its obfuscated name (no member is called).
package androidx.media3.exoplayer.source

class D
