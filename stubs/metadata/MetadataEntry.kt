// Stand-in for a Media3 metadata entry (reached under a renamed package): keeps the key, value and
// presentation time it is given.
package metadata

class MetadataEntry(
    @JvmField val key: String?,
    @JvmField val value: String?,
    @JvmField val presentationTimeUs: Long,
)
