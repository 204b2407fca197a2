// Stand-in for a Media3 value (obfuscated name) handed to a listener.
package androidx.media3.exoplayer.source

class M_2
