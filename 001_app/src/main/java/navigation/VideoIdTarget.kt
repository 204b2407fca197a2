package navigation

// A video addressed by its raw id.
data class VideoIdTarget(val id: String) : VideoTarget
