package t5

/**
 * What the game screen's sheet shows: nothing, or the crowd chat.
 */
enum class GameSheetState {
    CLOSED,
    CROWD_CHAT,
}
