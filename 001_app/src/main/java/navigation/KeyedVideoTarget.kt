package navigation

// A video addressed by its prefixed key, such as "milb_7".
data class KeyedVideoTarget(val key: String) : VideoTarget
