/*
 * Turns a presentation's video and audio streams into ExoPlayer track groups and keeps lookups
 * from those groups back to presentation data. The init block builds one group per video stream
 * from its qualities, capped by maxBitrate. It adds a caption group when the stream has captions,
 * and always a timecode group, both recorded as embedded in that video group. Then it builds one
 * group per audio stream. Every built format is mapped back to its Quality, and the embedded maps
 * lead from a video group to its caption or timecode group and back.
 */
package com.valsafen.android.internal.hesp

import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.TrackGroupArray

/**
 * Wrapper around the presentation model that provides ExoPlayer track groups and methods for
 * mapping between formats and HESP objects like captions.
 */
internal class PresentationTrackGroups(
    presentation: Presentation,
    maxBitrate: Double,
) {

    private val formatToQualityMap: Map<Format, Quality>
    private val embeddedCaptions: Map<TrackGroup, TrackGroup>
    private val embeddedTimecodes: Map<TrackGroup, TrackGroup>
    val trackGroups: TrackGroupArray

    init {
        val groups: MutableList<TrackGroup> = mutableListOf()
        val embeddedCaptions = mutableMapOf<TrackGroup, TrackGroup>()
        val embeddedTimecodes = mutableMapOf<TrackGroup, TrackGroup>()
        val formatMap = mutableMapOf<Format, Quality>()

        presentation.video.withIndex().forEach { (i, videoStream) ->
            val formats =
                videoStream.qualities
                    .map { quality ->
                        Format.Builder().apply {
                            setId(quality.id)
                            setLabel(quality.id)
                            setCodecs(quality.codecs)
                            setSampleMimeType(MimeTypes.e(quality.codecs))
                            setPeakBitrate(quality.bandwidth)
                            // Frame rate is a rational value/scale; converting to float first
                            // keeps the fraction, e.g. 30000/1001 gives about 29.97 instead of 29.
                            setFrameRate(quality.frameRate.value.toFloat() / quality.frameRate.scale)
                            setHeight(quality.resolution.height)
                            setWidth(quality.resolution.width)
                            quality.averageBandwidth?.toInt()?.let {
                                setAverageBitrate(it)
                            }
                        }.build().also {
                            // Every format is mapped, including ones later dropped by the bitrate
                            // cap, so formatToQuality resolves them too.
                            formatMap[it] = quality
                        }
                    }

            // Format.bitrate prefers the peak bitrate set above. With qualities of 500k, 1M and
            // 3M, a cap of 800k keeps only 500k, and a cap of 300k keeps nothing, so the lowest
            // (500k) is used.
            val filteredFormats =
                formats.filter { it.bitrate <= maxBitrate }.toMutableList().ifEmpty {
                    // fallback to the lowest found if none meet requirement
                    formats.minByOrNull { it.bitrate }?.let { lowest -> mutableListOf(lowest) } ?: mutableListOf()
                }

            val trackGroup = TrackGroup("VID-$i", *filteredFormats.toTypedArray())
            groups.add(trackGroup)

            // Captions and timecodes are treated as embedded track groups that are associated with the video stream.
            videoStream.captions?.let { captions ->
                val captionFormats =
                    captions
                        .withIndex()
                        .map { (i, caption) ->
                            Format.Builder().apply {
                                // Caption ids restart at "0" for each video stream; the group id
                                // carries the stream index instead.
                                setId(i.toString())
                                setSampleMimeType("application/cea-608")
                                setLanguage(caption.language)
                                setLabel(caption.label)
                            }.build()
                        }.toTypedArray()
                val captionGroup = TrackGroup("CC-vid-$i", *captionFormats)
                groups.add(captionGroup)
                // Lookups by TrackGroup rely on TrackGroup equality, so callers must pass an equal
                // group.
                embeddedCaptions[trackGroup] = captionGroup
            }

            val tcFormat = Format.Builder().apply {
                setId("timecode")
                setLabel("timecode")
                setSampleMimeType("application/timecode")
            }.build()
            // Each video stream gets its own timecode group, with the stream's index in its id.
            val tcGroup = TrackGroup("timecode-vid-$i", tcFormat)
            // A timecode group is added for every video stream, whether or not it has captions.
            groups.add(tcGroup)
            embeddedTimecodes[trackGroup] = tcGroup
        }

        presentation.audio.withIndex().forEach { (i, audioStream) ->
            val formats =
                audioStream.qualities
                    .map { quality ->
                        Format.Builder().apply {
                            setId(quality.id)
                            // Label and language come from the stream, so all formats in one audio
                            // group share them.
                            setLabel(audioStream.label)
                            setSampleMimeType(MimeTypes.e(quality.codecs))
                            setLanguage(audioStream.language)
                            setCodecs(quality.codecs)
                            setSampleRate(quality.sampleRate)
                            setPeakBitrate(quality.bandwidth)
                            audioStream.channels?.toInt()?.let {
                                setChannelCount(it)
                            }
                        }.build().also {
                            formatMap[it] = quality
                        }
                    }
                    .toTypedArray()
            groups.add(TrackGroup("AUD-$i", *formats))
        }

        // Groups follow build order. For two video streams, the first with captions, and one audio
        // stream: VID-0, CC-vid-0, timecode-vid-0, VID-1, timecode-vid-1, AUD-0.
        this.trackGroups = TrackGroupArray(*groups.toTypedArray())

        this.embeddedCaptions = embeddedCaptions
        this.embeddedTimecodes = embeddedTimecodes
        this.formatToQualityMap = formatMap
    }

    fun formatToQuality(format: Format): Quality? {
        return formatToQualityMap[format]
    }

    fun getEmbeddedCaptions(trackGroup: TrackGroup): TrackGroup? {
        return embeddedCaptions[trackGroup]
    }

    fun getEmbeddedTimecodes(trackGroup: TrackGroup): TrackGroup? {
        return embeddedTimecodes[trackGroup]
    }

    fun getParentOfEmbeddedTrackGroup(trackGroup: TrackGroup): TrackGroup? {
        // Captions are searched before timecodes; returns null for VID and AUD groups, which are
        // never map values.
        return embeddedCaptions.entries.find { it.value == trackGroup }?.key
            ?: embeddedTimecodes.entries.find { it.value == trackGroup }?.key
    }

    fun isEmbeddedTrackGroup(trackGroup: TrackGroup): Boolean {
        return embeddedCaptions.containsValue(trackGroup) || embeddedTimecodes.containsValue(trackGroup)
    }

}
