/*
 * Defines the contract for a content playback engine: readable and writable playback state,
 * control of rendering and playback, source lifecycle, teardown, sub modules, integrations, track
 * lists and preloading. Because it extends EventDispatcherWithAll of PlayerEvent, an
 * implementation also dispatches player events to listeners. Operations that finish later
 * (setSource, reset, destroy) report completion through a ResultCallback of Void rather than
 * returning a value. A helper at the end throws for members that a content player does not handle
 * itself.
 */
package com.valsafen.android.internal.player

import android.view.Surface
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.timerange.TimeRanges
import com.valsafen.android.internal.event.EventDispatcherWithAll
import com.valsafen.android.internal.player.track.mediatrack.list.AudioTrackList
import com.valsafen.android.internal.player.track.mediatrack.list.VideoTrackList
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackList
import com.valsafen.android.internal.util.ResultCallback
import playerevent.PlayerEvent
import java.util.Date

interface ContentPlayer : EventDispatcherWithAll<PlayerEvent> {
    var currentTime: Double

    /**
     * Nullable, so a stream may have no program date time.
     */
    var currentProgramDateTime: Date?

    val duration: Double
    /**
     * buffered, played and seekable are each reported as TimeRanges rather than a single span.
     */
    val buffered: TimeRanges
    val played: TimeRanges
    val seekable: TimeRanges
    var playbackRate: Double
    val readyState: ReadyState
    val videoWidth: Int
    val videoHeight: Int
    var volume: Double
    var isMuted: Boolean
    val isPaused: Boolean
    val isEnded: Boolean
    val isSeeking: Boolean
    var aspectRatio: AspectRatio
    /**
     * Non-null, so a surface must always be supplied when assigning.
     */
    var surface: Surface
    var renderingTarget: RenderingTarget
    /**
     * Takes explicit width and height along with the surface, unlike assigning the surface
     * property.
     */
    fun setCustomSurface(surface: Surface, width: Int, height: Int)
    fun play()
    fun pause()

    // Media
    val source: SourceDescription?
    fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void>)
    /**
     * Completion is reported through the callback, so callers must not assume the reset is
     * finished when this returns.
     */
    fun reset(callback: ResultCallback<Void>)
    var preload: PreloadType

    // Destroy
    fun destroy(callback: ResultCallback<Void>)
    /**
     * isInvalid and error expose the state left after invalidatePlayer; error is null when no
     * message is set.
     */
    val isInvalid: Boolean
    val error: String?
    fun invalidatePlayer(exception: ValsaFenException?)

    // Sub modules
    val abr: Abr
    val metrics: Metrics

    // Generic
    fun getIntegration(integrationType: IntegrationType): Integration
    fun addIntegration(integration: Integration)
    fun removeIntegration(integration: Integration)

    /**
     * The track lists and hespApi are nullable, so callers must handle their absence.
     */
    val textTracks: TextTrackList?
    val audioTracks: AudioTrackList?

    val hespApi: HespApi?

    val videoTracks: VideoTrackList?

    val latencyManager: LatencyManager

    /**
     * Takes the same source and config pair as setSource but no callback.
     */
    fun preloadSource(source: SourceDescription?, config: ValsaFenConfig)
    fun switchToPreloaded()
}

/**
 * Returns Nothing, so it can serve as the body of any member regardless of that member's declared
 * type.
 */
internal fun throwShouldBeHandledAboveContentPlayer(): Nothing =
    throw NotImplementedError("Should be handled above the ContentPlayer")
