// Stand-in for Media3's Extractor (reached under a renamed package); the stand-in extractors read no media.
package extractor

/**
 * Media3's Extractor also has sniff, init, read and seek, and gives release no default body.
 */
interface Extractor {
    /** The extractor doing the work: the extractor itself unless it wraps another. */
    fun getUnderlyingImplementation(): Extractor = this

    fun release() {}
}
