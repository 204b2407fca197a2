package media

/** A playable item of the app's lists; [programId] is blank when it has no program. */
data class MediaItem(val programId: String)
