/*
 * Loads fragmented MP4 chunks through one Loader and demuxes them into three sample queues: one
 * for primary media, one for embedded captions and one for embedded timecodes. The player reads
 * only the primary queue through readData, skipData and isReady. The first load after
 * construction, a seek or a format switch fetches an initialization URL for the next load
 * position. Later loads fetch continuation URLs whose chunk number comes from the emsg init data
 * and then rises by one per chunk. Each primary sample's timestamp moves the next load position
 * forward. The position read by readData feeds the adaptive selection in triggerAbr, which can
 * switch the format and restart from an initialization chunk.
 */
package com.valsafen.android.internal.hesp

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.SampleQueue
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.exoplayer.source.SequenceableLoader
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.TrackOutput.CryptoData
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import com.valsafen.android.internal.player.media3.HespRequestParams
import com.valsafen.android.internal.player.media3.formats
import java.io.IOException
import java.util.Collections
import kotlin.time.Duration
import kotlin.time.Duration.Companion.microseconds

/**
 * A [SampleStream] that loads HESP chunks and passes their samples to [SampleQueue]s.
 */
internal class HespSampleStream(
    val primaryTrackType: Int,
    private var nextLoadPosition: Long,
    private val callback: SequenceableLoader.Callback<HespSampleStream>,
    trackSelection: ExoTrackSelection,
    private val latencyCalculator: ServerLivePointTracker,
    private val clock: ServerClock,
    private val dataSourceFactory: DataSource.Factory,
    private val transferListener: TransferListener,
    private val loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    private val mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
    allocator: Allocator,
    drmSessionManager: D2.s,
    drmEventDispatcher: D2.o_2,
    private val embeddedCaptions: TrackGroup?,
    private val embeddedTimecodes: TrackGroup?,
    private val tracksModel: PresentationTrackGroups,
) : SampleStream, SequenceableLoader, Loader.Callback<HespChunk>, TimestampsHandler {
    /**
     * Null until the first continuation load. After that it holds the next chunk number with
     * offset 0. Seeks and format changes set it back to null, so the next index is again taken
     * from the emsg init data.
     */
    private var hspcIndex: HspcIndex? = null
    private val loader = Loader("HespSampleStream")
    /**
     * Receives every extractor track that is not text. It is the only queue behind readData,
     * skipData, isReady and the buffered position.
     */
    private val primarySampleQueue = SampleQueue(allocator, drmSessionManager, drmEventDispatcher)
    private val embeddedCaptionsSampleQueue =
        SampleQueue(allocator, drmSessionManager, drmEventDispatcher)
    private val embeddedTimecodesSampleQueue =
        SampleQueue(allocator, drmSessionManager, drmEventDispatcher)
    /**
     * Set to true as soon as the initialization chunk is started, not when it finishes. Seeks and
     * format changes clear it.
     */
    private var hasInitializer = false
    /**
     * Holds the timestamp of the last buffer handed out by readData, or the seek target.
     * triggerAbr uses it as the playback position.
     */
    private var currentPositionUs: Long = 0

    private var trackSelection = trackSelection
    /**
     * The format being loaded. updateTrackSelection compares it with each new selection, and
     * readData merges its manifest info into the formats it reads.
     */
    private var format = trackSelection.trackGroup.getFormat(trackSelection.selectedIndexInTrackGroup)

    /**
     * Receives emsg data from every extractor instance. It writes into the timecode queue and is
     * handed this class as its TimestampsHandler.
     */
    private val emsgOutput = EmsgTrackOutput(this, embeddedTimecodesSampleQueue)
    /**
     * Replaced with a fresh instance each time a load is canceled.
     */
    private lateinit var extractor: FragmentedMp4Extractor

    /**
     * Routes text tracks to the captions queue and every other track type to the primary queue.
     * Each call creates a new wrapper around the same queue.
     */
    private final val extractorOutput = object : ExtractorOutput {
        override fun track(trackId: Int, trackType: Int): TrackOutput {
            if (trackType == C.TRACK_TYPE_TEXT) {
                return SampleQueueTrackOutput(embeddedCaptionsSampleQueue)
            }
            return PrimarySampleQueueTrackOutput(primarySampleQueue)
        }

        override fun endTracks() {}
        override fun seekMap(seekMap: SeekMap) {}
    }

    init {
        // Hands the extractor the embedded caption formats, or an empty list when there is no
        // caption group, and the shared emsg output. The same arguments are used again in
        // onLoadCanceled.
        this.extractor = FragmentedMp4Extractor(
            p3.l_2.M,
            0,
            embeddedCaptions?.formats ?: emptyList(),
            this.emsgOutput,
        )
        // No path in extractorOutput leads to the timecode queue, so its format is set once here
        // from the group's first format. Seeks keep it, because they reset the queues without
        // resetting the upstream format.
        if (this.embeddedTimecodes != null) {
            embeddedTimecodesSampleQueue.format(this.embeddedTimecodes.getFormat(0))
        }
        // Must run before any chunk is fed to the extractor, because it binds the tracks to the
        // queues.
        this.extractor.init(extractorOutput)
    }

    // SequenceableLoader implementation
    override fun getBufferedPositionUs(): Long {
        // Counts only the primary queue. Queued captions and timecodes do not extend the buffered
        // position.
        return primarySampleQueue.largestQueuedTimestampUs
    }

    /**
     * Starts at the constructor value and is set to the target on a seek. After that,
     * PrimarySampleQueueTrackOutput moves it to each committed primary sample's time.
     */
    override fun getNextLoadPositionUs(): Long {
        return nextLoadPosition
    }

    override fun isLoading(): Boolean {
        return loader.isLoading()
    }

    /**
     * Starts at most one chunk at a time and returns true only when a chunk was started. It
     * returns false while a load is running, after a fatal load error, when the model has no
     * quality for the current format, or when no continuation index is known yet. The loadingInfo
     * argument is not used.
     */
    override fun continueLoading(loadingInfo: LoadingInfo): Boolean {
        if (loader.isLoading() || loader.hasFatalError()) {
            return false
        }

        val quality = tracksModel.formatToQuality(format) ?: return false
        val chunk = if (!hasInitializer) {
            // Because the initialization URL depends on the next load position, a restart after a
            // seek or format switch begins at that time.
            val uri: Uri = quality.initializationUrl(getNextLoadPositionUs().microseconds)

            // The positional arguments are: URI, URI offset 0, HTTP GET, no body, no headers, byte
            // position 0, unbounded length, no cache key, no flags, and the request parameters as
            // custom data.
            val dataSpec = DataSpec(
                uri,
                0L,
                1,
                null,
                Collections.emptyMap(),
                0L,
                -1L,
                null,
                0,
                HespRequestParams(2, primaryTrackType),
            )

            // Set before the load runs, so the next call builds a continuation chunk even while
            // this one is still loading. isLoading blocks that call until this load ends.
            hasInitializer = true

            HespChunk(
                dataSourceFactory,
                dataSpec,
                extractor,
                transferListener,
                format,
                trackSelection,
                C.DATA_TYPE_MEDIA_INITIALIZATION,
            )
        } else {
            // A stored index takes priority. Otherwise the index is derived from emsg init data
            // parsed out of earlier chunks. If neither exists yet, nothing is loaded and the
            // method returns false.
            val hspcIndex = this.hspcIndex
                ?: this.emsgOutput.emsgInitData?.let { HspcIndex.from(it) }
                ?: return false
            // Example: emsg data giving number 10 and offset 500 requests chunk 10 from byte 500.
            // The next call requests chunk 11 from byte 0.
            val uri: Uri = quality.continuationUrl(hspcIndex.number)
            val dataSpec = DataSpec(
                uri,
                0L,
                1,
                null,
                Collections.emptyMap(),
                hspcIndex.offset ?: 0L,
                -1L,
                null,
                0,
                HespRequestParams(1, primaryTrackType, true),
            )

            // Only the first continuation after an initialization keeps the emsg byte offset.
            // Every later chunk starts at offset 0.
            this.hspcIndex = HspcIndex(hspcIndex.number + 1, 0L)

            HespChunk(
                dataSourceFactory,
                dataSpec,
                extractor,
                transferListener,
                format,
                trackSelection,
                C.DATA_TYPE_MEDIA,
            )
        }

        // The 6 is the default minimum retry count given to the Loader. onLoadError applies its
        // own limit.
        loader.startLoading(chunk, this, 6)
        return true
    }

    /**
     * Discards up to the position in all three queues, rounding to keyframes. The discard never
     * passes a queue's read position.
     */
    override fun reevaluateBuffer(positionUs: Long) {
        primarySampleQueue.discardTo(positionUs, true, true)
        embeddedCaptionsSampleQueue.discardTo(positionUs, true, true)
        embeddedTimecodesSampleQueue.discardTo(positionUs, true, true)
    }

    /**
     * Does nothing after a fatal load error, so the selection stays frozen once loading has
     * stopped.
     */
    fun triggerAbr() {
        if (loader.hasFatalError()) {
            return
        }
        // Clamped at zero so that a read position ahead of the largest queued sample, or an empty
        // queue, never gives a negative or overflowing buffered duration to the track selection.
        val bufferedDurationUs =
            getBufferedPositionUs().coerceAtLeast(currentPositionUs) - currentPositionUs
        // Passes the read position, the buffered position and the clamped buffered duration, with
        // an empty chunk queue. Example: a read position of 5000000 and a buffered position of
        // 7000000 give a duration of 2000000. A buffered position of 4000000 gives 0.
        trackSelection.updateSelectedTrack(
            currentPositionUs,
            getBufferedPositionUs(),
            bufferedDurationUs,
            emptyList(),
            arrayOf<M2.n>(M2.n.a),
        )

        // Applies whatever format the selection picked. A changed format cancels the running load
        // and forces a new initialization chunk.
        updateTrackSelection(trackSelection)
    }

    /**
     * Always stores the selection, but resets loading state only when the chosen format differs.
     * Queued samples of the old format are kept and still played. Canceling the load leads to
     * onLoadCanceled, which rebuilds the extractor.
     */
    fun updateTrackSelection(trackSelection: ExoTrackSelection) {
        this.trackSelection = trackSelection

        val newTrackGroup = trackSelection.trackGroup
        val newSelectedIndex = trackSelection.selectedIndexInTrackGroup
        val newFormat = newTrackGroup.getFormat(newSelectedIndex)
        if (format == newFormat) {
            return
        }

        if (loader.isLoading()) {
            loader.cancelLoading()
        }

        format = newFormat
        hasInitializer = false
        hspcIndex = null
    }

    /**
     * Same as reevaluateBuffer, except that the caller decides whether to round to a keyframe.
     */
    fun discardBuffer(positionUs: Long, toKeyframe: Boolean) {
        primarySampleQueue.discardTo(positionUs, toKeyframe, true)
        embeddedCaptionsSampleQueue.discardTo(positionUs, toKeyframe, true)
        embeddedTimecodesSampleQueue.discardTo(positionUs, toKeyframe, true)
    }

    /**
     * Returns the requested position unchanged and ignores the seek parameters.
     */
    fun getAdjustedSeekPositionUs(positionUs: Long, seekParameters: SeekParameters): Long {
        return positionUs
    }

    override fun readData(
        formatHolder: FormatHolder,
        buffer: DecoderInputBuffer,
        readFlags: Int,
    ): Int {
        // Loading is never reported as finished, so this stream never signals end of stream.
        val result = primarySampleQueue.read(
            formatHolder,
            buffer,
            readFlags,
            false,
        )
        // Adds the selected format's manifest information to the format the extractor produced for
        // the queue.
        if (result == C.RESULT_FORMAT_READ) {
            formatHolder.format =
                formatHolder.format?.withManifestFormatInfo(format)
        }
        // Only real buffer reads move the read position that triggerAbr uses. Format reads and
        // empty reads leave it unchanged.
        if (result == C.RESULT_BUFFER_READ) {
            currentPositionUs = buffer.timeUs
        }
        return result
    }

    /**
     * Skips within the primary queue only, without allowing a skip to end of stream.
     */
    override fun skipData(positionUs: Long): Int {
        val skipCount = primarySampleQueue.getSkipCount(positionUs, false)
        primarySampleQueue.skip(skipCount)
        return skipCount
    }

    override fun isReady(): Boolean {
        return primarySampleQueue.isReady(false)
    }

    /**
     * Load errors surface before errors from the primary queue. A fatal load error makes the first
     * call throw.
     */
    override fun maybeThrowError() {
        loader.maybeThrowError()
        primarySampleQueue.maybeThrowError()
    }

    // Loader callback implementation
    override fun onLoadStarted(
        loadable: Loader.Loadable,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        dataType: Int
    ) {
    }

    /**
     * Builds the event from the chunk's data source counters and marks the task as concluded. Then
     * it reports the load with unset media times. Asking the callback to continue loading is what
     * drives the next continueLoading call, so chunks are fetched back to back.
     */
    override fun onLoadCompleted(loadable: HespChunk, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val stats = loadable.dataSource
        val loadEventInfo =
            LoadEventInfo(
                loadable.loadTaskId,
                loadable.dataSpec,
                stats.lastOpenedUri,
                stats.lastResponseHeaders,
                elapsedRealtimeMs,
                loadDurationMs,
                stats.bytesRead,
            )
        loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
        mediaSourceEventDispatcher.loadCompleted(
            loadEventInfo,
            loadable.dataType,
            primaryTrackType,
            loadable.trackFormat,
            loadable.trackSelection.selectionReason,
            loadable.trackSelection.selectionData,
            C.TIME_UNSET,
            C.TIME_UNSET,
        )
        callback.onContinueLoadingRequested(this)
    }

    /**
     * Reports the cancellation in the same way as a completed load. It does not touch
     * hasInitializer or hspcIndex; seekToUs and updateTrackSelection reset those themselves.
     */
    override fun onLoadCanceled(loadable: HespChunk, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val stats = loadable.dataSource
        val loadEventInfo =
            LoadEventInfo(
                loadable.loadTaskId,
                loadable.dataSpec,
                stats.lastOpenedUri,
                stats.lastResponseHeaders,
                elapsedRealtimeMs,
                loadDurationMs,
                stats.bytesRead,
            )
        loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
        mediaSourceEventDispatcher.loadCanceled(
            loadEventInfo,
            loadable.dataType,
            primaryTrackType,
            loadable.trackFormat,
            loadable.trackSelection.selectionReason,
            loadable.trackSelection.selectionData,
            C.TIME_UNSET,
            C.TIME_UNSET,
        )

        // Start the next load with a fresh extractor
        this.extractor.release()
        // The new extractor is initialized with the same output, so its tracks write into the same
        // three queues.
        this.extractor = FragmentedMp4Extractor(
            p3.l_2.M,
            0,
            this.embeddedCaptions?.formats ?: emptyList(),
            this.emsgOutput,
        )
        this.extractor.init(extractorOutput)

        callback.onContinueLoadingRequested(this)
    }

    /**
     * Decides whether a failed chunk is retried and reports the error. A fatal result makes
     * hasFatalError true, which stops continueLoading and triggerAbr and lets maybeThrowError
     * throw.
     */
    override fun onLoadError(
        loadable: HespChunk,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): Loader.LoadErrorAction {
        val stats = loadable.dataSource
        val loadEventInfo =
            LoadEventInfo(
                loadable.loadTaskId,
                loadable.dataSpec,
                stats.lastOpenedUri,
                stats.lastResponseHeaders,
                elapsedRealtimeMs,
                loadDurationMs,
                stats.bytesRead,
            )
        // Retries are only attempted for the first 6 errors
        val loadErrorAction = if (errorCount <= 6) {
            // Only errors up to the sixth consult the policy. Example: the seventh error is fatal
            // whatever the policy would say.
            val mediaLoadData = MediaLoadData(loadable.dataType)
            val retryDelayMs =
                loadErrorHandlingPolicy.getRetryDelayMsFor(
                    LoadErrorHandlingPolicy.LoadErrorInfo(loadEventInfo, mediaLoadData, error, errorCount),
                )
            // An unset delay from the policy means no retry and a fatal error. Any other delay
            // retries the same chunk after that many milliseconds.
            if (retryDelayMs == C.TIME_UNSET) Loader.DONT_RETRY_FATAL else Loader.LoadErrorAction(0, retryDelayMs)
        } else {
            Loader.DONT_RETRY_FATAL
        }
        // Every result that is not a retry is reported as canceled.
        val wasCanceled = !loadErrorAction.isRetry()

        mediaSourceEventDispatcher.loadError(
            loadEventInfo,
            loadable.dataType,
            primaryTrackType,
            loadable.trackFormat,
            loadable.trackSelection.selectionReason,
            loadable.trackSelection.selectionData,
            C.TIME_UNSET,
            C.TIME_UNSET,
            error,
            wasCanceled,
        )

        // The policy is told that the task has concluded only when the load is not retried, as the
        // code tests it.
        if (wasCanceled) {
            loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
        }

        return loadErrorAction
    }

    /**
     * Stops the loader before releasing the queues and the extractor that a running chunk writes
     * into.
     */
    fun release() {
        loader.release(null)
        primarySampleQueue.release()
        embeddedCaptionsSampleQueue.release()
        embeddedTimecodesSampleQueue.release()
        extractor.release()
    }

    // External.
    fun seekToUs(positionUs: Long) {
        if (loader.isLoading()) {
            loader.cancelLoading()
        }

        primarySampleQueue.reset(false)
        embeddedCaptionsSampleQueue.reset(false)
        embeddedTimecodesSampleQueue.reset(false)
        currentPositionUs = positionUs
        hasInitializer = false
        hspcIndex = null
        nextLoadPosition = positionUs
    }

    /**
     * Matches by TrackGroup equality, so a null embedded group never matches. Each call returns a
     * new stream over the same shared queue, and any other group throws.
     */
    fun getEmbeddedSampleStream(trackGroup: TrackGroup): SampleStream {
        return when (trackGroup) {
            embeddedCaptions -> {
                EmbeddedSampleStream(embeddedCaptionsSampleQueue)
            }

            embeddedTimecodes -> {
                EmbeddedSampleStream(embeddedTimecodesSampleQueue)
            }

            else -> {
                throw Exception("Unreachable")
            }

        }
    }

    /**
     * Example: a server offset of 200 ms and an ingest time of 10 s give 10.2 s. The dts is taken
     * as microseconds. Video selections set the video reference, and every other track type sets
     * the audio reference.
     */
    override fun handleTimestamps(dts: Long, ingest: Duration, engineLatency: Duration) {
        val serverTimeOffset = clock.getServerOffset()
        // Shift the ingest time by the server time offset
        val eventTimeWithOffset =
            serverTimeOffset + ingest
        when (trackSelection.trackGroup.type) {
            C.TRACK_TYPE_VIDEO -> {
                latencyCalculator.setLocalAbsoluteTimeAndServerMediaTimeEmsgVideoReference(
                    eventTimeWithOffset,
                    dts.microseconds,
                )
            }

            else -> {
                latencyCalculator.setLocalAbsoluteTimeAndServerMediaTimeEmsgAudioReference(
                    eventTimeWithOffset,
                    dts.microseconds,
                )
            }
        }
    }

    /**
     * Forwards all data and metadata to one queue. The overloads without a data part pass part 0,
     * and duration reports are dropped.
     */
    private open class SampleQueueTrackOutput(private val sampleQueue: SampleQueue) : TrackOutput
    {
        override fun format(format: Format) = sampleQueue.format(format)

        override fun sampleData(
            input: DataReader,
            length: Int,
            allowEndOfInput: Boolean,
            sampleDataPart: Int,
        ): Int {
            return sampleQueue.sampleData(input, length, allowEndOfInput, sampleDataPart)
        }

        override fun sampleData(
            data: ParsableByteArray,
            length: Int,
            sampleDataPart: Int,
        ) {
            sampleQueue.sampleData(data, length, sampleDataPart)
        }

        override fun sampleData(
            input: DataReader,
            length: Int,
            allowEndOfInput: Boolean,
        ) = sampleData(input, length, allowEndOfInput, 0)

        override fun sampleData(data: ParsableByteArray, length: Int) = sampleData(data, length, 0)

        override fun sampleMetadata(
            timeUs: Long,
            flags: Int,
            size: Int,
            offset: Int,
            cryptoData: CryptoData?
        ) {
            sampleQueue.sampleMetadata(timeUs, flags, size, offset, cryptoData)
        }

        override fun durationUs(durationUs: Long) {
        }
    }

    /**
     * After each sample is committed to the primary queue, its timestamp becomes the next load
     * position. Example: after a sample at 12000000 µs, a format switch requests its
     * initialization chunk for 12 s.
     */
    private inner class PrimarySampleQueueTrackOutput(sampleQueue: SampleQueue) : SampleQueueTrackOutput(sampleQueue) {
        override fun sampleMetadata(
            timeUs: Long,
            flags: Int,
            size: Int,
            offset: Int,
            cryptoData: CryptoData?
        ) {
            super.sampleMetadata(timeUs, flags, size, offset, cryptoData)

            nextLoadPosition = timeUs
        }

        /**
         * Sends the overload without a data part to part 0, as the base class does.
         */
        override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean): Int = sampleData(input, length, allowEndOfInput, 0)

        override fun sampleData(data: ParsableByteArray, length: Int) = sampleData(data, length, 0)

        /**
         * Duration reports are dropped, as in the base class.
         */
        override fun durationUs(durationUs: Long) {
        }
    }
}
