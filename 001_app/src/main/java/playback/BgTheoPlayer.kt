package playback

import analytics.MuxDataManager
import android.view.ViewGroup
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.player.BasePlayer

/**
 * The app's background player: its view and player, created on first use, the Mux session, and a load asked for
 * before the player existed.
 */
class BgTheoPlayer(val muxData: MuxDataManager) {
    var view: ValsaFenView? = null
    var player: BasePlayer? = null
    var listenersAttached = false
    var pendingLoad: PendingLoad? = null

    /** The load on the player now. */
    var current: PendingLoad? = null

    /** The playback state and position (seconds) as the player's events report them. */
    var state = "idle"
    /**
     * The position starts at zero and changes only through the handlers.
     */
    var position = 0.0

    /** Takes the view out of its parent, so it can be placed in another. */
    fun prepare() {
        // Without a view there is nothing to detach.
        val view = view ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * Loads [location] on the player, starting at [position] and playing when [enabled]; without a player yet, the
     * load is kept as [pendingLoad] for when the player is created.
     */
    fun load(
        location: String,
        identifier: String?,
        details: String?,
        onLoaded: (() -> Unit)?,
        enabled: Boolean,
        position: Double,
        extras: Map<String, String>,
    ) {
        val request = PendingLoad(location, identifier, details, onLoaded, enabled, position, extras)
        val player = player
        // Only the newest load waits: a second load before the player exists replaces the first.
        if (player == null) {
            pendingLoad = request
            return
        }
        // Set before setSource so that the metadata handler reads this load's position and
        // callback.
        current = request
        val source = SourceDescription(listOf(TypedSource(location)))
        // Without a view a default config is used. play() runs from setSource's callback, and only
        // when enabled.
        player.setSource(source, view?.config ?: ValsaFenConfig()) { if (enabled) player.play() }
    }
}
