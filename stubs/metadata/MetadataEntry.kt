// Stand-in for a Media3 metadata entry (reached under a renamed package): keeps the key, value and
// presentation time it is given, or the cues, start and duration of a timed cue sample.
package metadata

class MetadataEntry(
    @JvmField val key: String?,
    @JvmField val value: String?,
    @JvmField val presentationTimeUs: Long,
) {
    /** A timed cue sample: its cues, and its duration from [startTimeUs]. */
    @JvmField var items: List<*> = emptyList<Any?>()
    @JvmField var durationUs: Long = 0
    val startTimeUs: Long get() = presentationTimeUs
    val endTimeUs: Long get() = presentationTimeUs + durationUs

    constructor(items: List<*>, startTimeUs: Long, durationUs: Long) : this(null, null, startTimeUs) {
        this.items = items
        this.durationUs = durationUs
    }
}
