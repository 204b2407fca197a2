// Stand-in for Media3's TimestampAdjuster.
package androidx.media3.common.util

class TimestampAdjuster
