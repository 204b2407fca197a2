package playback

import android.util.Log
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.internal.player.BasePlayer
import playerevent.PlayerEvent

/**
 * Keeps the background player's state on [holder] for the events that read [player]: by [kind], source change,
 * loaded metadata, playing, seeked and error.
 */
class PlayerEventHandler(
    private val holder: BgTheoPlayer,
    private val player: BasePlayer,
    private val kind: Int,
) : EventListener<PlayerEvent> {
    override fun handleEvent(event: PlayerEvent) {
        when (kind) {
            0 -> {
                // A source change resets the position to zero before the new load reports any.
                holder.state = "loading"
                holder.position = 0.0
            }

            // The current load's start position is applied and its callback run once its metadata is known.
            1 -> {
                holder.state = "ready"
                // Without a current load, nothing is seeked and no callback runs.
                val load = holder.current ?: return
                // A start position of zero or less leaves the player where the source begins.
                if (load.position > 0.0) player.currentTime = load.position
                load.onLoaded?.invoke()
            }

            2 -> holder.state = "playing"
            // After a seek, the position is read back from the player, not from the event.
            3 -> holder.position = player.currentTime
            else -> {
                holder.state = "error"
                Log.w("BgTheoPlayer", "player error: $event")
            }
        }
    }
}
