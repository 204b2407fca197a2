// Stand-in for Media3's VideoSize (obfuscated androidx.media3.common.q0_2): handed to listeners as it is.
package androidx.media3.common

class q0_2
