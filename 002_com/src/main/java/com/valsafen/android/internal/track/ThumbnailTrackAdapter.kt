/*
 * Builds a metadata text track of thumbnail cues from DASH image adaptation sets. Each timeline
 * update cancels the previous update job, waits for it, builds cues on Dispatchers.Default and
 * then adds them to the track on the main thread. collectThumbnailCues turns each available
 * segment of a period into one tile image. createThumbnailCues splits that tile into a grid of
 * cues, each with an xywh fragment and an equal share of the segment's time. Uncaught failures in
 * the scope go to ThumbnailExceptionHandler, and destroy cancels the scope.
 */
package com.valsafen.android.internal.track

import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.dash.manifest.DashManifest

import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.track.nextTrackUid
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.player.track.texttrack.cue.ContentCue

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Both scheme URIs are compared ignoring case, and either one marks an essential property carrying
 * the tile grid.
 */
private const val THUMBNAIL_TILE_SCHEME_ID_URI = "http://dashif.org/guidelines/thumbnail_tile"
private const val INVALIDLY_USED_SCHEME_ID_OF_DASH_IF_SAMPLE_STREAMS =
  "http://dashif.org/thumbnail_tile"
/**
 * Matches a whole value such as "10x5" and captures the two numbers; a number too large for Int
 * makes toInt throw, which ends in the ERROR state.
 */
private val THUMBNAIL_DIMENSION_REGEX: Regex by lazy {
  "^(\\d+)x(\\d+)$".toRegex()
}

internal class ThumbnailTrackAdapter(trackGroup: Tracks.Group) :
  TextTrackImpl.Adapter {

  val mediaTrackGroup: TrackGroup = trackGroup.mediaTrackGroup
  val track: TextTrackImpl
  val exceptionHandler: CoroutineExceptionHandler = ThumbnailExceptionHandler(this)
  /**
   * SupervisorJob keeps one failed launch from cancelling the scope, so later updates still run on
   * the main thread.
   */
  val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + exceptionHandler)
  var updateJob: Job? = null

  init {
    // The track id and language come from the group's first format, and the track starts as
    // LOADED.
    val format = mediaTrackGroup.getFormat(0)
    track = TextTrackImpl(
      format.id,
      nextTrackUid(),
      "thumbnails",
      format.language,
      TextTrackKind.METADATA.type,
      "",
      TextTrackReadyState.LOADED,
      TextTrackType.NONE,
      null,
      false,
      this
    )
  }

  fun handleTimeLineUpdate(window: Timeline.Window) {
    // Non-DASH windows, and a track whose mode is DISABLED, produce no work.
    val manifest = window.manifest as? DashManifest ?: return

    if (track.mode == TextTrackMode.DISABLED) {
      return
    }

    val previousUpdateJob = updateJob
    previousUpdateJob?.cancel()

    // The new job joins the cancelled one first, so two updates never add cues at the same time.
    updateJob = scope.launch {
      previousUpdateJob?.join()

      val lastCue = track.cues.asList().lastOrNull()
      // Tiles ending before this start time are skipped; with no cues yet it is zero, so every
      // tile is kept.
      val lastTileStartTime = lastCue?.startTime?.toDuration(DurationUnit.SECONDS) ?: Duration.ZERO

      val cues = withContext(Dispatchers.Default) {
        collectThumbnailCues(
          window,
          manifest,
          lastTileStartTime
        )
      }

      track.addCues(cues)
    }
  }

  fun removeCuesBefore(minimumEndTime: Double) {
    // Launched on the main scope so removal runs on the same thread as addCues.
    scope.launch {
      track.removeCuesBefore(minimumEndTime)
    }
  }

  fun collectThumbnailCues(
    window: Timeline.Window,
    manifest: DashManifest,
    lastTileStartTime: Duration,
  ): List<ContentCue> {
    val thumbnailCues = mutableListOf<ContentCue>()

    for (i in 0 until manifest.periodCount) {
      val period = manifest.getPeriod(i)
      // Prefer the adaptation set matching this track group, else the first image adaptation set.
      val imageAdaptationSet = period.adaptationSets.firstOrNull {
        it.id.toString() == mediaTrackGroup.id
      } ?: period.adaptationSets.firstOrNull {
        it.type == C.TRACK_TYPE_IMAGE
      } ?: continue
      val representation = imageAdaptationSet.representations.firstOrNull() ?: continue
      val segmentIndex = representation.index ?: continue
      val baseUrl = representation.baseUrls.firstOrNull()?.url ?: ""
      val format = representation.format
      val tileWidth = format.width
      val essentialProperties = representation.essentialProperties

      // The first number of the matched value becomes the horizontal count and the second the
      // vertical count, for example "10x5" gives 10 and 5; no match gives a single 1x1 tile.
      val (rows, columns) = essentialProperties.firstNotNullOfOrNull { descriptor ->
        if (descriptor.schemeIdUri.equals(THUMBNAIL_TILE_SCHEME_ID_URI, ignoreCase = true)
            || descriptor.schemeIdUri.equals(INVALIDLY_USED_SCHEME_ID_OF_DASH_IF_SAMPLE_STREAMS, ignoreCase = true)
        ) {
          THUMBNAIL_DIMENSION_REGEX.find(descriptor.value ?: "")?.let {
            it.groupValues[1].toInt() to it.groupValues[2].toInt()
          }
        } else {
          null
        }
      } ?: (1 to 1)

      val periodStartTime = period.startMs.toDuration(DurationUnit.MILLISECONDS)

      val periodDurationMs = manifest.getPeriodDurationMs(i)
      // An unset period duration makes the end infinite, so tiles are never clamped.
      val periodEndTime = if (periodDurationMs == C.TIME_UNSET) {
        Duration.INFINITE
      } else {
        periodStartTime + periodDurationMs.toDuration(DurationUnit.MILLISECONDS)
      }

      // Segments run from the first available number up to, but not including, first plus the
      // available count.
      val periodDurationUs = manifest.getPeriodDurationUs(i)
      val firstSegmentNum = segmentIndex.getFirstAvailableSegmentNum(periodDurationUs, window.currentUnixTimeMs)
      val lastSegmentNum = segmentIndex.getAvailableSegmentCount(
        periodDurationUs,
        window.currentUnixTimeMs
      ) + firstSegmentNum

      for (segmentNum in firstSegmentNum until lastSegmentNum) {
        val tileStartTime =
          periodStartTime + segmentIndex.getTimeUs(segmentNum).toDuration(DurationUnit.MICROSECONDS)

        val segmentDuration = segmentIndex.getDurationUs(segmentNum, periodDurationUs)
          .takeIf { it != C.TIME_UNSET }?.toDuration(DurationUnit.MICROSECONDS) ?: break

        val tileEndTime = minOf(tileStartTime + segmentDuration, periodEndTime)

        // Because the test is against the last cue's start, the tile holding that cue is produced
        // again.
        if (tileEndTime >= lastTileStartTime) {
          val rawTileURL = segmentIndex.getSegmentUrl(segmentNum).resolveUriString(baseUrl)

          thumbnailCues.addAll(
            createThumbnailCues(
              tileStartTime.toDouble(DurationUnit.SECONDS),
              tileEndTime.toDouble(DurationUnit.SECONDS),
              rawTileURL,
              tileWidth,
              format.height,
              rows,
              columns,
              segmentDuration.toDouble(DurationUnit.SECONDS)
            )
          )
        }
      }
    }
    return thumbnailCues
  }

  /**
   * Worked example: a 1280x720 tile with 5 horizontal and 4 vertical thumbnails gives 20 cells of
   * 256x180. A 20 s segment gives 1 s each, so id 7 (row 1, column 2) starts 7 s into the tile
   * with xywh=512,180,256,180. A 0 in either count gives an empty list.
   */
  fun createThumbnailCues(
    tileStartTime: Double,
    tileEndTime: Double,
    tileURL: String,
    tileWidth: Int,
    tileHeight: Int,
    amountOfHorizontalThumbnails: Int,
    amountOfVerticalThumbnails: Int,
    defaultSegmentDuration: Double
  ): List<ContentCue> {
    val amountOfThumbnails =
      amountOfHorizontalThumbnails * amountOfVerticalThumbnails

    val thumbnailWidth = tileWidth.toDouble() / amountOfHorizontalThumbnails
    val thumbnailHeight = tileHeight.toDouble() / amountOfVerticalThumbnails

    val mediaFragmentWith = thumbnailWidth.roundToInt()
    val mediaFragmentHeight = thumbnailHeight.roundToInt()

    // The share is taken from the full segment duration, not the clamped tile end, so clamping
    // only shortens the list.
    val thumbnailDuration = defaultSegmentDuration / amountOfThumbnails

    // A 1x1 tile uses the URL without a fragment and lasts the whole segment.
    if (amountOfThumbnails == 1) {
      return listOf(
        ContentCue(
          "",
          startTime = tileStartTime,
          endTime = tileStartTime + thumbnailDuration,
          content = JSONObject(
            mapOf("content" to tileURL)
          )
        )
      )
    }

    val thumbnailCues = ArrayList<ContentCue>(amountOfThumbnails)

    for (row in 0 until amountOfVerticalThumbnails) {
      val yOffset = row * thumbnailHeight
      for (column in 0 until amountOfHorizontalThumbnails) {
        val id = row * amountOfHorizontalThumbnails + column
        val startTime = id * thumbnailDuration + tileStartTime
        val endTime = startTime + thumbnailDuration
        val xOffset =
          column * thumbnailWidth

        val content = "$tileURL#xywh=${xOffset.roundToInt()},${yOffset.roundToInt()}," +
            "$mediaFragmentWith,$mediaFragmentHeight"

        val cue = ContentCue(
          "",
          startTime = startTime,
          endTime = endTime,
          content = JSONObject(
            mapOf(
              "content" to content
            )
          )
        )

        thumbnailCues += cue

        // The list stops at the first cue reaching the tile end; for a tile from 0 to 10 s clamped
        // to 6 s with 1 s cells, six cues are returned.
        if (endTime >= tileEndTime) {
          return thumbnailCues
        }
      }
    }

    return thumbnailCues
  }

  override var mode: TextTrackMode = TextTrackMode.DISABLED
    set (value) {
      // The track is notified only on a real change; while DISABLED, timeline updates are ignored.
      if (field == value) return
      field = value
      track.change()
    }

  fun destroy() {
    updateJob?.cancel()
    // Cancelling the scope also stops removeCuesBefore launches still pending.
    scope.cancel()
  }
}
