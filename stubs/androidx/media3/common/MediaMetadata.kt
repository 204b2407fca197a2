// Stand-in for Media3's MediaMetadata: handed to listeners as it is.
package androidx.media3.common

class MediaMetadata
