/*
 * Turns the EXT-X-DATERANGE tags of an HLS media playlist into date range cues on a single hidden
 * metadata text track, which is created with the first new cue and registered with both the text
 * track list and the cue updater. extract parses each tag with parseDateRangeTag and converts its
 * dates to seconds relative to the window start with calculateCueTimes. It then either updates the
 * cue that has the same ID or builds a new one. Every new or updated cue passes through
 * resolveEndOnNextCue, which holds at most one open END-ON-NEXT cue per CLASS and closes it at the
 * start of a later cue of that class. reset drops the track and the pending map, so the next
 * extract builds a fresh track.
 */
package com.valsafen.android.internal.hls

import android.util.Log
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.player.track.nextCueUid
import com.valsafen.android.internal.player.track.texttrack.TextTrackCueUpdater
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.player.track.texttrack.cue.DateRangeCueImpl
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackListImpl
import com.valsafen.android.internal.util.LogDispatcher
import java.util.Date
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/**
 * Manages the hidden metadata text track that carries HLS `EXT-X-DATERANGE` cues. Each
 * `#EXT-X-DATERANGE` tag of a media playlist is parsed, converted to a [DateRangeCueImpl] and added
 * to the track. Cues with an already known ID are updated in place.
 */
@Suppress("TooManyFunctions")
class DateRangeTrackManager(
    private val textTrackList: TextTrackListImpl,
    private val textTrackCueUpdater: TextTrackCueUpdater,
) {
    /**
     * Stays null until the first new cue is added and again after reset; the cue lookups in
     * extract and resolveEndOnNextCue then find nothing.
     */
    private var track: TextTrackImpl? = null
    /**
     * Set back to HIDDEN each time a new track is created.
     */
    internal var mode: TextTrackMode = TextTrackMode.HIDDEN
    /**
     * Keyed by CLASS, so each class has at most one open END-ON-NEXT cue waiting for a later cue
     * to end it.
     */
    private val pendingEndOnNextCues: MutableMap<String, DateRangeCueImpl> = mutableMapOf()

    /**
     * Extracts the date range cues of the HLS media playlist that is the manifest of [window].
     * Does nothing when the window has no HLS manifest.
     */
    fun extract(window: Timeline.Window, timeOffsetMs: Long) {
        // Windows whose manifest is not an HlsManifest, including a null manifest, are ignored.
        val manifest = window.manifest as? HlsManifest ?: return
        extract(manifest.mediaPlaylist, timeOffsetMs, window.windowStartTimeMs)
    }

    /**
     * Parses all `#EXT-X-DATERANGE` tags of [mediaPlaylist] and adds or updates the corresponding
     * cues. Invalid tags are skipped.
     */
    fun extract(
        mediaPlaylist: HlsPlaylist,
        timeOffsetMs: Long,
        windowStartTimeMs: Long,
    ) {
        (mediaPlaylist as HlsMediaPlaylist).tags
            .asSequence()
            .filter { it.startsWith(EXT_X_DATERANGE, ignoreCase = false) }
            .forEach { tagText ->
                val dateRangeTag =
                    try {
                        // Parse failures throw, for example a missing ID or START-DATE, a bad
                        // date, bad hex or a non-numeric custom value. They are caught here, so
                        // only that tag is skipped and the remaining tags are still processed.
                        parseDateRangeTag(tagText.removePrefix(EXT_X_DATERANGE))
                    } catch (e: Exception) {
                        if (LogDispatcher.isTagEnabled("THEO_Media3")) {
                            LogDispatcher.dispatchLog(Log.DEBUG, "THEO_Media3", "Skipping invalid #EXT-X-DATERANGE tag: $e")
                        }
                        return@forEach
                    }

                // The lookup is null while no track exists, so the first tag of each ID always
                // takes the new-cue path.
                val existingCue = track?.cues?.getCueById(dateRangeTag.id) as DateRangeCueImpl?
                if (existingCue != null) {
                    // A cue with a matching ID is updated in place. A finite endTime of the existing
                    // cue is kept; otherwise the newly computed endTime is used.
                    val (_, newlyComputedEndTime) =
                        calculateCueTimes(
                            dateRangeTag.startDate,
                            dateRangeTag.endDate,
                            dateRangeTag.duration,
                            timeOffsetMs,
                            windowStartTimeMs,
                        )
                    // A closed cue keeps its end. For example, an existing endTime of 30.0 stays
                    // even if the new tag implies 40.0. Only an open, infinite end is replaced,
                    // and it may stay infinite if the tag still has no END-DATE or DURATION.
                    val oldEndTime = existingCue.endTime.takeIf { it.isFinite() }
                    val effectiveEndTime = oldEndTime ?: newlyComputedEndTime
                    existingCue.update(
                        endTime = effectiveEndTime,
                        endDate = dateRangeTag.endDate ?: existingCue.endDate,
                        duration = dateRangeTag.duration ?: existingCue.duration,
                        plannedDuration = dateRangeTag.plannedDuration ?: existingCue.plannedDuration,
                    )
                    // Runs after update, so that an END-DATE now present on the cue stops it from
                    // being registered as pending.
                    resolveEndOnNextCue(existingCue, timeOffsetMs, windowStartTimeMs)
                } else {
                    // The start is computed only for a new cue; an updated cue keeps its original
                    // startTime.
                    val (startTime, endTime) =
                        calculateCueTimes(
                            dateRangeTag.startDate,
                            dateRangeTag.endDate,
                            dateRangeTag.duration,
                            timeOffsetMs,
                            windowStartTimeMs,
                        )

                    val cue =
                        DateRangeCueImpl(
                            id = dateRangeTag.id,
                            uid = nextCueUid(),
                            startTime = startTime,
                            endTime = endTime,
                            attributeClass = dateRangeTag.attributeClass,
                            startDate = dateRangeTag.startDate,
                            endDate = dateRangeTag.endDate,
                            duration = dateRangeTag.duration,
                            plannedDuration = dateRangeTag.plannedDuration,
                            endOnNext = dateRangeTag.endOnNext,
                            scte35Cmd = dateRangeTag.scte35Cmd,
                            scte35Out = dateRangeTag.scte35Out,
                            scte35In = dateRangeTag.scte35In,
                            customAttributes = dateRangeTag.customAttributes,
                        )
                    // Resolution runs before the cue is added to the track. A pending cue of the
                    // same class can therefore be ended at this cue's start, and the new cue may
                    // already have a finite end when it is added.
                    resolveEndOnNextCue(cue, timeOffsetMs, windowStartTimeMs)

                    // Create the metadata track lazily on the first cue.
                    var currentTrack = track
                    if (currentTrack == null) {
                        // The track is built with the DATERANGE type and the metadata kind, and is
                        // already LOADED because cues are added directly.
                        mode = TextTrackMode.HIDDEN
                        currentTrack =
                            TextTrackImpl(
                                null,
                                0,
                                null,
                                null,
                                TextTrackKind.METADATA.type,
                                null,
                                TextTrackReadyState.LOADED,
                                TextTrackType.DATERANGE,
                                null,
                                false,
                                DateRangeTrackManagerOwner(this),
                            )
                        track = currentTrack
                        // Add to the list first, then register with the cue updater.
                        textTrackList.addTrack(currentTrack)
                        textTrackCueUpdater.addTrack(currentTrack)
                    }
                    // A cue is only ever added here, on the new-ID path; updates never add a
                    // second cue with the same ID.
                    currentTrack.addCue(cue)
                }
            }
    }

    /**
     * Clears all accumulated state and removes the track from [textTrackList] and
     * [textTrackCueUpdater].
     */
    fun reset() {
        // Cleared even when no track exists, so stale END-ON-NEXT cues never close cues of the
        // next track.
        pendingEndOnNextCues.clear()
        track?.let {
            textTrackList.removeTrack(it)
            textTrackCueUpdater.removeTrack(it)
            // Emptying the cues and active cues of the detached track means nothing from it can
            // still be shown or matched by ID.
            it.cues.clear()
            it.activeCues.clear()
            // With the field null, the next new cue creates and registers a new track.
            track = null
        }
    }

    /**
     * Returns null before the first new cue and after reset.
     */
    fun getTrack(): TextTrackImpl? = track

    /**
     * Ends a pending END-ON-NEXT cue of the same class when a later cue arrives, and ends or registers
     * [cue] itself when it is an open END-ON-NEXT cue.
     */
    fun resolveEndOnNextCue(
        cue: DateRangeCueImpl,
        timeOffsetMs: Long,
        windowStartTimeMs: Long,
    ) {
        // Cues without CLASS never take part in END-ON-NEXT handling.
        val attrClass = cue.attributeClass ?: return

        val pending = pendingEndOnNextCues[attrClass]
        val resolved =
            when {
                // Drops a stale entry that is no longer END-ON-NEXT or already has an END-DATE, so
                // it no longer blocks the class.
                pending == null || !pending.isEndOnNext || pending.endDate != null -> {
                    if (pending != null) pendingEndOnNextCues.remove(attrClass)
                    null
                }

                // The same cue arrived again as an update, so it stays pending and the check at
                // the end skips it.
                pending.id == cue.id -> {
                    // An update of the pending cue itself stays pending.
                    pending
                }

                // A later cue of the class ends the pending one at its own start. For example,
                // pending START 10:00:00, new START 10:00:30, window start 10:00:00 and offset 0
                // give a pending endTime of 30.0 s.
                pending.startDate < cue.startDate -> {
                    val cueStartDate = cue.startDate
                    val (_, endTime) =
                        calculateCueTimes(
                            pending.startDate,
                            cueStartDate,
                            pending.duration,
                            timeOffsetMs,
                            windowStartTimeMs,
                        )
                    pending.update(
                        endTime = endTime,
                        endDate = cueStartDate,
                    )
                    pendingEndOnNextCues.remove(attrClass)
                    null
                }

                else -> {
                    // The new cue starts at or before the pending one, so the pending cue keeps
                    // waiting and remains the resolved value.
                    pending
                }
            }

        // Only an open END-ON-NEXT cue that is not itself the kept pending cue looks for a
        // successor or becomes pending.
        if (cue.isEndOnNext && cue.endDate == null && cue.id != resolved?.id) {
            val existingSuccessor =
                track
                    ?.cues
                    ?.asList()
                    ?.firstOrNull {
                        (it as DateRangeCueImpl).attributeClass == attrClass &&
                            it.id != cue.id &&
                            it.startDate > cue.startDate
                    } as DateRangeCueImpl?
            if (existingSuccessor != null) {
                // The successor is the first cue in track order with the same class, a different
                // ID and a strictly later start. Its start becomes this cue's END-DATE.
                val successorStartDate = existingSuccessor.startDate
                val (_, endTime) =
                    calculateCueTimes(
                        cue.startDate,
                        successorStartDate,
                        cue.duration,
                        timeOffsetMs,
                        windowStartTimeMs,
                    )
                cue.update(
                    endTime = endTime,
                    endDate = successorStartDate,
                )
            } else {
                // Throws IllegalStateException if a pending cue of this class is still held;
                // registering here would otherwise replace it in the map.
                check(resolved == null)
                // The new entry replaces the class slot, and it is cleared once a later cue of the
                // class arrives.
                pendingEndOnNextCues[attrClass] = cue
            }
        }
    }

    /**
     * The parsing and time helpers keep no instance state.
     */
    companion object {
        /** Marker for an unknown end time. */
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Builds one DateRangeTag from the attribute list that follows the tag prefix, and throws
         * on missing or malformed attributes.
         */
        private fun parseDateRangeTag(input: String): DateRangeTag {
            var id: String? = null
            var attributeClass: String? = null
            var startDate: Date? = null
            var endDate: Date? = null
            var plannedDuration: Double? = null
            var duration: Double? = null
            var scte35Cmd: ByteArray? = null
            var scte35Out: ByteArray? = null
            var scte35In: ByteArray? = null
            var endOnNext = false
            val customAttributes = mutableMapOf<String, Any>()

            // For each match, group 1 is the key, group 2 the unquoted value and group 3 the
            // quoted value. When a key appears more than once, the later value wins.
            for (matchResult in ATTRIBUTE_REGEX.findAll(input)) {
                val key = matchResult.groupValues[1]
                val rawValue = matchResult.groupValues[2]
                val stringValue = matchResult.groupValues[3]

                when (key) {
                    "ID" -> {
                        // ID, CLASS and the dates read only the quoted group.
                        id = stringValue
                    }

                    "CLASS" -> {
                        attributeClass = stringValue
                    }

                    "START-DATE" -> {
                        startDate = Date(Util.parseXsDateTime(stringValue))
                    }

                    "END-DATE" -> {
                        endDate = Date(Util.parseXsDateTime(stringValue))
                    }

                    "PLANNED-DURATION" -> {
                        // A non-numeric value becomes null instead of failing the tag. For
                        // example, DURATION=30.5 gives 30.5.
                        plannedDuration = rawValue.toDoubleOrNull()
                    }

                    "DURATION" -> {
                        duration = rawValue.toDoubleOrNull()
                    }

                    "SCTE35-CMD" -> {
                        scte35Cmd = parseHexString(rawValue)
                    }

                    "SCTE35-OUT" -> {
                        scte35Out = parseHexString(rawValue)
                    }

                    "SCTE35-IN" -> {
                        scte35In = parseHexString(rawValue)
                    }

                    "END-ON-NEXT" -> {
                        // Only the exact unquoted YES enables it.
                        endOnNext = rawValue == "YES"
                    }

                    else -> {
                        // Other attributes without the X- prefix are dropped.
                        if (key.startsWith("X-")) {
                            // A quoted value is kept as a string, a 0x value becomes bytes, and
                            // any other value is parsed as a Double; a non-numeric value throws
                            // and the whole tag is skipped.
                            customAttributes[key] = parseCustomAttributeValue(rawValue, stringValue)
                        }
                    }
                }
            }

            // checkNotNull throws IllegalStateException, which the caller catches. It also lets id
            // and startDate be passed as non-null below.
            checkNotNull(id) { "#EXT-X-DATERANGE must have ID attribute" }
            checkNotNull(startDate) { "#EXT-X-DATERANGE must have START-DATE attribute" }

            return DateRangeTag(
                id = id,
                attributeClass = attributeClass,
                startDate = startDate,
                endDate = endDate,
                duration = duration,
                plannedDuration = plannedDuration,
                endOnNext = endOnNext,
                scte35Cmd = scte35Cmd,
                scte35Out = scte35Out,
                scte35In = scte35In,
                customAttributes = DateRangeCueImpl.CustomAttributes(customAttributes),
            )
        }

        /**
         * Converts HLS program-date-time values to cue times in seconds relative to the window start.
         *
         * @param startDate range start (program-date-time)
         * @param endDate range end, or `null` if not specified
         * @param durationSeconds range duration in seconds, or `null` if not specified
         * @param timeOffsetMs offset in milliseconds added to the relative times
         * @param windowStartTimeMs start time of the window in milliseconds since the epoch
         * @return pair of (startTime, endTime) in seconds. endTime is [Double.POSITIVE_INFINITY]
         *   when no end or duration is specified.
         */
        fun calculateCueTimes(
            startDate: Date,
            endDate: Date?,
            durationSeconds: Double?,
            timeOffsetMs: Long,
            windowStartTimeMs: Long,
        ): Pair<Double, Double> {
            // END-DATE takes precedence over DURATION when both are given.
            val epochMs = startDate.time
            val endEpochMs =
                when {
                    endDate != null -> endDate.time
                    // The duration is truncated to whole milliseconds; for example 30.5 s becomes
                    // 30500 ms.
                    durationSeconds != null -> epochMs + durationSeconds.seconds.inWholeMilliseconds
                    else -> TIME_UNSET
                }

            // Start 1_000_060_000 ms, window start 1_000_000_000 and offset 5000 give (60000 +
            // 5000) ms = 65.0 s. A 30.5 s duration then gives an end of 95.5 s.
            val startTimeS = (epochMs - windowStartTimeMs + timeOffsetMs).milliseconds.toDouble(DurationUnit.SECONDS)
            val endTimeS =
                if (endEpochMs != TIME_UNSET) {
                    (endEpochMs - windowStartTimeMs + timeOffsetMs)
                        .milliseconds
                        .toDouble(DurationUnit.SECONDS)
                } else {
                    // With neither an end nor a duration, the cue stays open until an update or an
                    // END-ON-NEXT successor gives it an end.
                    Double.POSITIVE_INFINITY
                }

            return Pair(startTimeS, endTimeS)
        }
    }
}
