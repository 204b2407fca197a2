package app.analytics.events

/**
 * Fired with the location the video player was launched from.
 */
data class VideoPlayerLaunched(val launchLocation: String) : AnalyticsEvent {
  override val name = "Video Player Launched"
  /**
   * The map has one entry, "launch_location", always non-null.
   */
  override val properties: Map<String, String?> = mapOf("launch_location" to launchLocation)
}
