package com.valsafen.android.internal.player

import android.os.Looper
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.Player
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.util.ResultCallback
import playerevent.PlayerEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The player that forwards to its content player, which can be swapped for another (an integration's), and
 * dispatches the events the current one dispatches. Integrations are handled above this level.
 */
open class BasePlayer(private var current: ContentPlayer) : Player {
    /**
     * Set even when only detaching, and never cleared.
     */
    private var destroyed = false

    /** Called with each event this player dispatches. */
    val eventListeners = CopyOnWriteArrayList<(PlayerEvent) -> Unit>()
    /**
     * Kept in one field so swapPlayer removes the exact instance that was added.
     */
    private val forward: (PlayerEvent) -> Unit = { dispatchEvent(it) }

    init {
        // Events from the first content player are forwarded from construction on.
        current.addAllEventListener(forward)
    }

    open val error: String? get() = current.error

    /** Whether a source set on this player starts playing. */
    var isAutoplay = false

    var currentTime: Double
        get() = current.currentTime
        set(value) {
            current.currentTime = value
        }

    override fun play() = current.play()

    fun setMuted(muted: Boolean) {
        current.isMuted = muted
    }

    /** Hands [listener] each event of [type] this player dispatches. */
    fun <E : PlayerEvent> addEventListener(type: EventType<E>, listener: EventListener<in E>) {
        // The listener is wrapped in a filter, so events of other classes skip it.
        eventListeners += { event -> if (type.eventClass.isInstance(event)) listener.handleEvent(type.eventClass.cast(event)) }
    }

    /**
     * These throw; subclasses that manage integrations override them.
     */
    open fun addIntegration(integration: Integration): Unit = throwIntegrationsShouldBeHandledAboveBasePlayer()

    open fun removeIntegration(integration: Integration): Unit = throwIntegrationsShouldBeHandledAboveBasePlayer()

    open fun getIntegration(integrationType: IntegrationType): Integration? = null

    open fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void?>?) {
        current.setSource(source, config, resultOf(callback))
        // Plays once the source call returns, not when its callback completes. A null source never
        // autoplays.
        if (isAutoplay && source != null) play()
    }

    open fun reset(callback: ResultCallback<Void?>?) {
        current.reset(resultOf(callback))
    }

    /** Marks this player destroyed; its content player is destroyed too unless [detachOnly]. */
    open fun destroy(detachOnly: Boolean, callback: ResultCallback<Void?>?) {
        destroyed = true
        // On detach, the content player is kept and the callback is answered at once.
        if (detachOnly) callback?.onResult(null) else current.destroy(resultOf(callback))
    }

    fun isDestroyed(): Boolean = destroyed

    fun swapPlayer(player: ContentPlayer) {
        // The listener is moved before the swap, so no later event from the old player is
        // forwarded.
        current.removeAllEventListener(forward)
        current = player
        player.addAllEventListener(forward)
    }

    fun dispatchEvent(event: PlayerEvent) {
        eventListeners.forEach { it(event) }
    }

    fun checkOnMainThreadStrict() {
        // Throws IllegalStateException when called off the main thread.
        check(Looper.myLooper() == Looper.getMainLooper()) { "The player must be used on the main thread" }
    }

    @Suppress("UNCHECKED_CAST")
    private fun resultOf(callback: ResultCallback<Void?>?) =
        TaggedCallback(ResultCallbackOwner(callback), 0) as ResultCallback<Void>
}
