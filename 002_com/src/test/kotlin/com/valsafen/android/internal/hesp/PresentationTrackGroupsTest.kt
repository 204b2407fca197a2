/*
 * Checks how PresentationTrackGroups turns a Presentation into track groups. Each video stream
 * gives a VID group followed by its caption and timecode groups, and audio streams come last.
 * Lookups then map formats and embedded groups back to their sources.
 */
package com.valsafen.android.internal.hesp

import androidx.media3.common.Format
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class PresentationTrackGroupsTest {
    @Test
    fun buildsVideoCaptionTimecodeAndAudioGroupsPerStream() {
        // hd's 30000/1001 frame rate becomes about 29.97 fps, and its average and peak bandwidths
        // become the format's two bitrates.
        val hd = v1.copy(id = "hd", bandwidth = 8_000_000, averageBandwidth = 6e6, frameRate = Quality.FrameRate(30000, 1001), resolution = Quality.Resolution(1920, 1080))
        val audio = v1.copy(id = "a", codecs = "mp4a.40.2", bandwidth = 128_000, sampleRate = 48_000)
        val tracks = PresentationTrackGroups(
            Presentation(
                listOf(Presentation.VideoStream(listOf(v1, v2, hd), listOf(Presentation.Caption("en", "English"))), Presentation.VideoStream(listOf(hd.copy(id = "uhd", bandwidth = 9_000_000), hd))),
                listOf(Presentation.AudioStream(listOf(audio), "Main", "en", 2.0)),
            ),
            5e6,
        )
        val groups = List(tracks.trackGroups.length) { tracks.trackGroups.get(it) }
        assertEquals(listOf("VID-0", "CC-vid-0", "timecode-vid-0", "VID-1", "timecode-vid-1", "AUD-0"), groups.map { it.id })
        val (vid0, captions, timecode0, vid1, timecode1) = groups
        val (hdFormat, captionFormat, audioFormat) = listOf(vid1, captions, groups[5]).map { it.getFormat(0) }
        // VID-0 lacks hd although its stream lists it, while VID-1 keeps just hd, the
        // lower-bandwidth of its two qualities.
        assertEquals(listOf("v1", "v2"), List(vid0.length) { vid0.getFormat(it).id })
        assertEquals(Format("hd", "hd", null, hd.codecs, "video/avc", 0, 6_000_000, 8_000_000, 1920, 1080, 30000f / 1001), hdFormat)
        assertEquals(1, vid1.length)
        // The caption format takes the caption's index as its id and uses the CEA-608 MIME type.
        assertEquals(Format("0", "English", "en", sampleMimeType = "application/cea-608"), captionFormat)
        // The 2.0 channel count becomes 2, and the bandwidth becomes the peak bitrate.
        assertEquals(Format("a", "Main", "en", "mp4a.40.2", "audio/mp4a-latm", peakBitrate = 128_000, channelCount = 2, sampleRate = 48_000), audioFormat)
        assertTrue(hdFormat.isVideo() && !audioFormat.isVideo())

        assertSame(v2, tracks.formatToQuality(vid0.getFormat(1)))
        assertSame(audio, tracks.formatToQuality(audioFormat))
        // A format that only shares the id v1 is not matched, so the lookup needs more than the
        // id.
        assertNull(tracks.formatToQuality(Format(id = "v1")))
        assertEquals(listOf(captions, null, timecode1), listOf(tracks.getEmbeddedCaptions(vid0), tracks.getEmbeddedCaptions(vid1), tracks.getEmbeddedTimecodes(vid1)))
        // Only caption and timecode groups have a parent; a VID group has none.
        assertEquals(listOf(vid0, vid1, null), listOf(tracks.getParentOfEmbeddedTrackGroup(captions), tracks.getParentOfEmbeddedTrackGroup(timecode1), tracks.getParentOfEmbeddedTrackGroup(vid1)))
        assertTrue(tracks.isEmbeddedTrackGroup(timecode0))
        assertFalse(tracks.isEmbeddedTrackGroup(vid0))
    }

    @Test
    fun timeSourceReadsFromJson() {
        assertEquals(TimeSource("urn:mpeg:dash:utc:http-iso:2014", "https://time"), Json.decodeFromString<TimeSource>("""{"scheme":"urn:mpeg:dash:utc:http-iso:2014","url":"https://time"}"""))
    }
}
