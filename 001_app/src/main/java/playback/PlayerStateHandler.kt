package playback

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.TimeUpdateEvent
import playerevent.PlayerEvent

/** Keeps the background player's state on [holder] for, by [kind], time update, pause, waiting and ended. */
class PlayerStateHandler(private val holder: BgTheoPlayer, private val kind: Int) : EventListener<PlayerEvent> {
    override fun handleEvent(event: PlayerEvent) {
        when (kind) {
            // The cast assumes kind 0 receives only time updates; any other event type throws
            // ClassCastException.
            0 -> holder.position = (event as TimeUpdateEvent).currentTime
            1 -> holder.state = "paused"
            2 -> holder.state = "waiting"
            else -> holder.state = "ended"
        }
    }
}
