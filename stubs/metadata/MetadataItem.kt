// Stand-in for a Media3 subtitle sample (reached under a renamed package): its time and encoded bytes.
package metadata

class MetadataItem(@JvmField val timeUs: Long, @JvmField val data: ByteArray)
