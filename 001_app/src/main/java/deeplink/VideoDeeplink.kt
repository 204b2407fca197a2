package deeplink

// A video deeplink: its guid (a URI whose "id" query parameter names the video) and whether it is live.
data class VideoDeeplink(val guid: String?, val isLive: Boolean)
