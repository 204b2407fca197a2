// Stand-in for a Media3 holder (obfuscated name) whose extractor is released when the holder is done with.
package androidx.media3.exoplayer.source

import extractor.Extractor

class e0_2(@JvmField val b: Extractor)
