package n5

/**
 * The crowd chat's UI state: its current [screen] and whether [e] is set.
 */
class CrowdChatUiState(@JvmField val screen: Any?, @JvmField val e: Boolean)
