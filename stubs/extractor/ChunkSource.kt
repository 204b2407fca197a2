// Stand-in for Media3's SEI reader (reached under a renamed package): holds the caption track outputs.
package extractor

import S2.I_2

class ChunkSource(@JvmField val outputs: Array<I_2>)
