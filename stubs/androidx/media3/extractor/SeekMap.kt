// Stand-in for Media3's SeekMap.
package androidx.media3.extractor

interface SeekMap
