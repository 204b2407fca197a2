/*
 * Runs HLS playlists through DateRangeTrackManager.extract and checks the one hidden metadata
 * track it registers with the shared list and cue updater. Each #EXT-X-DATERANGE tag becomes a cue
 * keyed by ID and timed against the window start. A known ID updates its cue, END-ON-NEXT cues
 * wait for the next start of their class, and reset discards the track.
 */
package com.valsafen.android.internal.hls

import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.internal.player.track.texttrack.TextTrackCueUpdater
import com.valsafen.android.internal.player.track.texttrack.cue.DateRangeCueImpl
import com.valsafen.android.internal.player.track.texttrack.list.TextTrackListImpl
import com.valsafen.android.internal.util.LogDispatcher
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DateRangeTrackManagerTest {
    private val list = TextTrackListImpl()
    private val updater = TextTrackCueUpdater()
    private val manager = DateRangeTrackManager(list, updater)

    /**
     * Bare attribute lists get the tag prefix, and the window starts at the tags' 10:00:00Z, so a
     * tag at 10:00:10Z starts at 10 + 2 = 12 s.
     */
    private fun extract(vararg tags: String) {
        val window = Timeline.Window()
        window.manifest = HlsManifest(HlsMediaPlaylist(tags.map { if (it.startsWith("#")) it else "#EXT-X-DATERANGE:$it" }))
        window.windowStartTimeMs = Util.parseXsDateTime("2024-01-01T10:00:00Z")
        manager.extract(window, 2000)
    }

    private fun tag(id: String, start: String, rest: String = "") = "ID=\"$id\",START-DATE=\"2024-01-01T$start\"$rest"

    private fun cue(id: String) = manager.getTrack()!!.cues.getCueById(id) as DateRangeCueImpl

    @Test
    fun tagsBecomeCuesOfOneHiddenMetadataTrack() {
        extract(
            "#EXTINF:6.0,",
            tag("a", "10:00:10Z", ",DURATION=5.5,X-STR=\"a,b\",X-HEX=0xA1B2,X-NUM=12.5,SCTE35-OUT=0xFC30"),
            tag("b", "10:00:20.500Z", ",END-DATE=\"2024-01-01T10:00:30Z\",DURATION=60"),
            tag("c", "09:59:58Z"),
        )

        val track = manager.getTrack()!!
        assertEquals(listOf(track), list)
        assertEquals(listOf(track), updater.tracks)
        assertEquals("metadata", track.kind)
        assertEquals(TextTrackMode.HIDDEN, track.mode)
        // Cues are kept in start order, so c, which starts before the window, comes first.
        assertEquals(listOf("c", "a", "b"), track.cues.asList().map { it.id })
        // Seconds from the window start plus the 2 s offset; END-DATE wins over DURATION.
        assertEquals(12.0 to 17.5, cue("a").startTime to cue("a").endTime)
        // b starts at 20.5 + 2 = 22.5 s and ends at its END-DATE, 30 + 2 = 32 s.
        assertEquals(22.5 to 32.0, cue("b").startTime to cue("b").endTime)
        // c starts 2 s before the window, which the offset brings to 0, and without a duration it
        // never ends.
        assertEquals(0.0, cue("c").startTime, 0.0)
        assertEquals(Double.POSITIVE_INFINITY, cue("c").endTime, 0.0)
        val attributes = cue("a").customAttributes.attributes
        // Quoted values keep their commas, 0x values become bytes and other values become numbers,
        // while SCTE35-OUT lands on the cue itself.
        assertEquals("a,b", attributes["X-STR"])
        assertArrayEquals(byteArrayOf(0xA1.toByte(), 0xB2.toByte()), attributes["X-HEX"] as ByteArray)
        assertEquals(12.5, attributes["X-NUM"])
        assertArrayEquals(byteArrayOf(0xFC.toByte(), 0x30), cue("a").scte35Out)
    }

    @Test
    fun invalidTagsAreSkippedOneByOne() {
        val logs = mutableListOf<String>()
        LogDispatcher.setTagEnabled("THEO_Media3", true)
        LogDispatcher.addListener { _, _, message -> logs += message }
        // A missing ID, a missing START-DATE, an unreadable date, bad hex and a non-numeric value
        // each make one tag invalid.
        val invalid = arrayOf(
            "START-DATE=\"2024-01-01T10:00:00Z\"",
            "ID=\"no-start\"",
            "ID=\"bad-date\",START-DATE=\"yesterday\"",
            tag("bad-hex", "10:00:00Z", ",SCTE35-CMD=0xZZ"),
            tag("bad-number", "10:00:00Z", ",X-N=ten"),
        )

        extract(*invalid)
        assertNull(manager.getTrack())
        assertTrue(list.isEmpty())

        extract(*invalid, tag("ok", "10:00:00Z"))
        assertEquals(listOf("ok"), manager.getTrack()!!.cues.asList().map { it.id })
        // Each of the five invalid tags is logged on both extractions, and the valid tag is still
        // kept.
        assertEquals(10, logs.count { it.startsWith("Skipping invalid #EXT-X-DATERANGE tag") })
        LogDispatcher.setTagEnabled("THEO_Media3", false)
    }

    @Test
    fun knownIdUpdatesItsCueAndKeepsAFiniteEnd() {
        extract(tag("u", "10:00:00Z"))
        extract(tag("u", "10:00:00Z", ",DURATION=10,PLANNED-DURATION=15"))
        // The update gives the open cue a finite end: 0 + 2 + 10 = 12 s.
        assertEquals(12.0, cue("u").endTime, 0.0)
        assertEquals(15.0, cue("u").plannedDuration)

        extract(tag("u", "10:00:00Z", ",END-DATE=\"2024-01-01T10:01:00Z\""))
        assertEquals(1, manager.getTrack()!!.cues.asList().size)
        // A later END-DATE that would give 62 s does not move the finite end, though endDate is
        // updated and the duration stays 10.
        assertEquals(12.0, cue("u").endTime, 0.0)
        assertEquals(Util.parseXsDateTime("2024-01-01T10:01:00Z"), cue("u").endDate!!.time)
        assertEquals(10.0, cue("u").duration)
    }

    @Test
    fun endOnNextCueEndsAtTheNextStartOfItsClass() {
        extract(
            tag("p", "10:00:00Z", ",CLASS=\"ad\",END-ON-NEXT=YES"),
            tag("q", "10:00:10Z", ",CLASS=\"other\""),
            tag("n", "10:00:00Z", ",END-ON-NEXT=YES"),
            tag("n2", "10:00:20Z", ",END-ON-NEXT=YES"),
            // A later cue already on the track ends the END-ON-NEXT cue at once.
            tag("s", "10:01:00Z", ",CLASS=\"x\""),
            tag("t", "10:00:40Z", ",CLASS=\"x\",END-ON-NEXT=YES"),
        )
        // q has another class, so it does not end p.
        assertEquals(Double.POSITIVE_INFINITY, cue("p").endTime, 0.0)
        assertEquals(62.0, cue("t").endTime, 0.0)

        extract(tag("r", "10:00:30Z", ",CLASS=\"ad\""))
        // r shares p's class, so p ends at r's start, 30 + 2 = 32 s.
        assertEquals(32.0, cue("p").endTime, 0.0)
        assertEquals(cue("r").startDate, cue("p").endDate)
        // n has no class and stays open even though n2 also lacks one.
        assertEquals(Double.POSITIVE_INFINITY, cue("n").endTime, 0.0)
    }

    @Test
    fun resetRemovesTheTrackAndItsPendingCues() {
        extract(tag("p", "10:00:00Z", ",CLASS=\"ad\",END-ON-NEXT=YES"))
        val oldTrack = manager.getTrack()!!
        val pending = cue("p")
        oldTrack.mode = TextTrackMode.SHOWING

        manager.reset()
        assertNull(manager.getTrack())
        assertTrue(list.isEmpty() && updater.tracks.isEmpty() && oldTrack.cues.asList().isEmpty())

        extract(tag("r", "10:00:30Z", ",CLASS=\"ad\""))
        // After reset, the old pending cue is no longer ended by a matching cue.
        assertEquals(Double.POSITIVE_INFINITY, pending.endTime, 0.0)
        assertNotSame(oldTrack, manager.getTrack())
        assertEquals(listOf(manager.getTrack()), list)
        // The new track starts hidden regardless of the old track's SHOWING mode.
        assertEquals(TextTrackMode.HIDDEN, manager.getTrack()!!.mode)
    }
}
