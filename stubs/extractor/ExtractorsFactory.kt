// Stand-in for Media3's ExtractorsFactory (reached under a renamed package).
package extractor

fun interface ExtractorsFactory {
    fun createExtractors(): Array<Extractor>
}
