// Stand-in for a Media3 consumer of timed cue samples (reached under a renamed package).
package cues

import metadata.MetadataEntry

fun interface EntryHandler {
    fun handle(entry: MetadataEntry)
}
