package com.valsafen.android.internal.hls

import E2.k
import E2.n
import E2.v
import E2.w_2
import S2.C_2
import S2.H
import S2.I_2
import android.net.Uri
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.analytics.PlayerId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ExtractorFactoriesTest {
    private class FakeExtractor(private val reads: Int, private val reusable: Boolean = true) : n {
        var output: S2.p? = null
        var recreated: FakeExtractor? = null
        private var readCount = 0

        override fun init(extractorOutput: S2.p) { output = extractorOutput }
        override fun read(extractorInput: S2.o_2) = ++readCount < reads
        override fun isPackedAudioExtractor() = false
        override fun isReusable() = reusable
        override fun recreate(): n = FakeExtractor(reads, reusable).also { recreated = it }
        override fun onTruncatedSegmentParsed() = Unit
    }

    private class RecordingOutput : S2.p {
        val tracks = mutableListOf<Pair<Int, Int>>()
        var endTracksCalls = 0

        override fun track(id: Int, type: Int): I_2 {
            tracks += id to type
            return object : I_2 {
                override fun format(format: Format) { tracks += id to -1 }
                override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int) = 0
                override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {}
                override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: H?) {}
            }
        }
        override fun endTracks() { endTracksCalls++ }
        override fun seekMap(seekMap: C_2) {}
    }

    private class FakeFactory(private val extractor: n) : k {
        var received: Format? = null
        val calls = mutableListOf<Any>()

        override fun createExtractor(
            uri: Uri, format: Format, muxedCaptionFormats: List<Format>?, timestampAdjuster: TimestampAdjuster,
            responseHeaders: Map<String, List<String>>, sniffingExtractorInput: S2.o_2, playerId: PlayerId,
        ): n = extractor.also { received = format }
        override fun getOutputTextFormat(sourceFormat: Format) = sourceFormat
        override fun experimentalParseSubtitlesDuringExtraction(parse: Boolean) = apply { calls += parse }
        override fun experimentalSetCodecsToParseWithinGopSampleDependencies(codecs: Int) = apply { calls += codecs }
        override fun setSubtitleParserFactory(factory: p3.l_2) = apply { calls += factory }
    }

    private val input = object : S2.o_2 {}

    private fun k.create(format: Format) = createExtractor(Uri.EMPTY, format, null, TimestampAdjuster(), emptyMap(), input, PlayerId())

    @Test
    fun wrapperHoldsEndTracksBackUntilReadEnds() {
        val inner = FakeExtractor(reads = 2)
        val output = RecordingOutput()
        val wrapper = ExtractorWrapper(inner)
        wrapper.init(output)

        val track = inner.output!!.track(1, 2)
        track.durationUs(5)
        assertTrue(output.tracks.isEmpty())
        track.format(Format())
        track.format(Format())
        assertEquals(listOf(1 to 2, 1 to -1, 1 to -1), output.tracks)

        inner.output!!.endTracks()
        assertTrue(wrapper.read(input))
        assertEquals(0, output.endTracksCalls)
        assertFalse(wrapper.read(input))
        assertFalse(wrapper.read(input))
        assertEquals(1, output.endTracksCalls)

        val recreated = wrapper.recreate()
        recreated.init(RecordingOutput())
        assertTrue(recreated is ExtractorWrapper && inner.recreated!!.output is EndOfInputSignalingOutput)
    }

    @Test
    fun metadataPreservingFactoryGivesAGroupEntryOneEmptyVariantInfo() {
        val delegate = FakeFactory(FakeExtractor(1))
        val factory = MetadataPreservingExtractorFactory(delegate)
        val other = object : Metadata.Entry {}
        val later = w_2("audio", emptyList(), "Second")
        val format = Format(metadata = Metadata(77, listOf(other, w_2("audio", emptyList(), "English"), later)))

        factory.create(format)
        val metadata = delegate.received!!.metadata!!
        assertEquals(77, metadata.presentationTimeUs)
        val filled = w_2("audio", listOf(v(0, 0, null, null, null, null)), "English")
        assertEquals(listOf(other, filled, later), (0 until metadata.length()).map { metadata.get(it) })

        for (kept in listOf(w_2(null, emptyList(), "x"), filled)) {
            val unchanged = Format(metadata = Metadata(0, listOf(kept)))
            factory.create(unchanged)
            assertSame(unchanged, delegate.received)
        }
    }

    @Test
    fun reusableFactoryWrapsOnlyReusableExtractors() {
        assertTrue(ReusableExtractorFactory(FakeFactory(FakeExtractor(1))).create(Format()) is ExtractorWrapper)
        val single = FakeExtractor(1, reusable = false)
        assertSame(single, ReusableExtractorFactory(FakeFactory(single)).create(Format()))

        for (wrap in listOf<(k) -> k>(::ReusableExtractorFactory, ::MetadataPreservingExtractorFactory)) {
            val delegate = FakeFactory(single)
            val factory = wrap(delegate)
            assertSame(factory, factory.experimentalParseSubtitlesDuringExtraction(true))
            assertSame(factory, factory.experimentalSetCodecsToParseWithinGopSampleDependencies(3))
            assertSame(factory, factory.setSubtitleParserFactory(p3.l_2.M))
            assertEquals(listOf(true, 3, p3.l_2.M), delegate.calls)
        }
    }
}
