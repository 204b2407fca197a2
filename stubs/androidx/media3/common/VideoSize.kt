// Stand-in for Media3's VideoSize: handed to listeners as it is.
package androidx.media3.common

class VideoSize
