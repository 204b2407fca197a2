/*
 * Implements ContentPlayer by keeping state in fields, with no decoding: each call updates those
 * fields and completes at once on the calling thread. Listeners registered with
 * addAllEventListener get every event through dispatch. Setting currentTime sends SeekedEvent then
 * TimeUpdateEvent. play sends PlayingEvent when it leaves the paused state. setSource sends
 * SourceChangeEvent and LoadedMetadataEvent before it completes its callback. preloadSource and
 * switchToPreloaded share the preloaded field, and the integration methods go to
 * throwShouldBeHandledAboveContentPlayer instead of keeping integrations.
 */
package com.valsafen.android.internal.player

import android.view.Surface
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.LoadedMetadataEvent
import com.valsafen.android.api.event.player.PlayingEvent
import com.valsafen.android.api.event.player.SeekedEvent
import com.valsafen.android.api.event.player.SourceChangeEvent
import com.valsafen.android.api.event.player.TimeUpdateEvent
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.player.track.mediatrack.list.AudioTrackList
import com.valsafen.android.internal.player.track.mediatrack.list.VideoTrackList
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackList
import com.valsafen.android.internal.util.ResultCallback
import playerevent.PlayerEvent
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A plain stand-in for the SDK's playback engine, which the view's player plays on: it decodes and renders
 * nothing; it keeps the source, position, volume and settings it is given and completes each call at once,
 * dispatching the events of what it completed.
 */
internal class PlainContentPlayer : ContentPlayer {
    /**
     * A single object with no overrides serves as buffered, played and seekable, so all three
     * report the same ranges.
     */
    private val empty = object : TimeRanges {}
    private var preloaded: SourceDescription? = null
    /**
     * dispatch iterates a snapshot, so a listener added or removed during an event takes effect
     * from the next event.
     */
    private val listeners = CopyOnWriteArrayList<(PlayerEvent) -> Unit>()
    private var time = 0.0

    override var currentTime
        get() = time
        set(value) {
            // The value is not clamped: currentTime = 12.5 stores 12.5, then listeners get
            // SeekedEvent followed by TimeUpdateEvent(12.5).
            time = value
            dispatch(SeekedEvent())
            dispatch(TimeUpdateEvent(value))
        }
    override var currentProgramDateTime: Date? = null
    override val duration = Double.NaN
    override val buffered: TimeRanges get() = empty
    override val played: TimeRanges get() = empty
    override val seekable: TimeRanges get() = empty
    override var playbackRate = 1.0
    /**
     * Stays HAVE_NOTHING even after setSource.
     */
    override val readyState = ReadyState.HAVE_NOTHING
    override val videoWidth = 0
    override val videoHeight = 0
    override var volume = 1.0
    override var isMuted = false
    override var isPaused = true
    override val isEnded = false
    override val isSeeking = false
    override var aspectRatio = AspectRatio.FIT
    /**
     * Reading surface, renderingTarget or preload before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var surface: Surface
    override lateinit var renderingTarget: RenderingTarget
    override lateinit var preload: PreloadType
    override var source: SourceDescription? = null
    override var isInvalid = false
    override var error: String? = null
    override val abr = object : Abr { override val targetBuffer = 20 }
    override val metrics = object : Metrics {}
    override val latencyManager = object : LatencyManager {}
    override val textTracks: TextTrackList? = null
    override val audioTracks: AudioTrackList? = null
    override val videoTracks: VideoTrackList? = null
    override val hespApi: HespApi? = null

    override fun setCustomSurface(surface: Surface, width: Int, height: Int) {
        // width and height are not kept.
        this.surface = surface
    }

    override fun play() {
        // When already playing, it returns without sending a second PlayingEvent.
        if (!isPaused) return
        isPaused = false
        dispatch(PlayingEvent())
    }

    override fun pause() {
        // Sends no event.
        isPaused = true
    }

    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void>) {
        this.source = source
        // Writes the backing field, so a new source raises no seek or time-update events. source
        // may be null, config is ignored and isPaused keeps its value.
        time = 0.0
        dispatch(SourceChangeEvent())
        dispatch(LoadedMetadataEvent())
        done(callback)
    }

    override fun reset(callback: ResultCallback<Void>) {
        // Leaves time, preloaded, isInvalid and error as they were.
        source = null
        isPaused = true
        done(callback)
    }

    /**
     * Listeners stay registered after destroy.
     */
    override fun destroy(callback: ResultCallback<Void>) = reset(callback)

    override fun invalidatePlayer(exception: ValsaFenException?) {
        isInvalid = true
        // A null exception leaves error null, and nothing here sets isInvalid back to false.
        error = exception?.message
    }

    override fun getIntegration(integrationType: IntegrationType): Integration = throwShouldBeHandledAboveContentPlayer()

    override fun addIntegration(integration: Integration) = throwShouldBeHandledAboveContentPlayer()

    override fun removeIntegration(integration: Integration) = throwShouldBeHandledAboveContentPlayer()

    override fun preloadSource(source: SourceDescription?, config: ValsaFenConfig) {
        preloaded = source
    }

    override fun switchToPreloaded() {
        // Sends no events and keeps time, unlike setSource. preloaded is kept, so a later switch
        // brings back the same source.
        source = preloaded
    }

    override fun addAllEventListener(listener: (PlayerEvent) -> Unit) {
        listeners += listener
    }

    override fun removeAllEventListener(listener: (PlayerEvent) -> Unit) {
        listeners -= listener
    }

    /**
     * Runs on the caller's thread, and an exception from one listener stops the rest.
     */
    private fun dispatch(event: PlayerEvent) = listeners.forEach { it(event) }

    /**
     * The cast lets null pass as the Void result, the only value that type admits.
     */
    @Suppress("UNCHECKED_CAST")
    private fun done(callback: ResultCallback<Void>) = (callback as ResultCallback<Void?>).onResult(null)
}
