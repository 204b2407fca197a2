// Stand-in for Media3's MediaMetadata (obfuscated androidx.media3.common.H): handed to listeners as it is.
package androidx.media3.common

class H
