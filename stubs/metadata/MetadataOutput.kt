// Stand-in for Media3's subtitle extractor output side (reached under a renamed package): keeps every
// sample, the minimum time samples are written from (C.TIME_UNSET for none) and the samples written.
package metadata

class MetadataOutput(@JvmField var minTimeUs: Long) {
    @JvmField
    val samples = ArrayList<MetadataItem>()
    val written = ArrayList<MetadataItem>()

    fun writeSample(sample: MetadataItem) {
        written.add(sample)
    }
}
