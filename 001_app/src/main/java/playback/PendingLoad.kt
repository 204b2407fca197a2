package playback

/** One load request of the background player: what [BgTheoPlayer.load] was given. */
class PendingLoad(
    val location: String,
    val identifier: String?,
    val details: String?,
    val onLoaded: (() -> Unit)?,
    val enabled: Boolean,
    val position: Double,
    val extras: Map<String, String>,
)
