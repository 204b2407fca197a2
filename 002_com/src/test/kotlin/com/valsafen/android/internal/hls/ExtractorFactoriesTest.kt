/*
 * Checks the HLS extractor wrappers against hand-made fakes. FakeExtractor reports more input for
 * a set number of reads, RecordingOutput logs track creations, formats and endTracks calls, and
 * FakeFactory returns a fixed extractor while recording the format and configuration it receives.
 * ExtractorWrapper is tested on how it delays track creation and endTracks,
 * MetadataPreservingExtractorFactory on how it fills HLS group metadata before delegating, and
 * both factories on passing configuration through.
 */
package com.valsafen.android.internal.hls

import android.net.Uri
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.hls.HlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry.VariantInfo
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.TrackOutput.CryptoData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ExtractorFactoriesTest {
    private class FakeExtractor(private val reads: Int, private val reusable: Boolean = true) : HlsMediaChunkExtractor {
        var output: ExtractorOutput? = null
        var recreated: FakeExtractor? = null
        private var readCount = 0

        override fun init(extractorOutput: ExtractorOutput) { output = extractorOutput }
        /**
         * Returns true until the reads-th call, so reads = 2 gives true and then false.
         */
        override fun read(extractorInput: ExtractorInput) = ++readCount < reads
        override fun isPackedAudioExtractor() = false
        override fun isReusable() = reusable
        /**
         * Keeps the new instance so the test can see which output the wrapper hands it.
         */
        override fun recreate(): HlsMediaChunkExtractor = FakeExtractor(reads, reusable).also { recreated = it }
        override fun onTruncatedSegmentParsed() = Unit
    }

    private class RecordingOutput : ExtractorOutput {
        val tracks = mutableListOf<Pair<Int, Int>>()
        var endTracksCalls = 0

        override fun track(id: Int, type: Int): TrackOutput {
            tracks += id to type
            return object : TrackOutput {
                /**
                 * A format call is logged as the pair of the track id and -1.
                 */
                override fun format(format: Format) { tracks += id to -1 }
                override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int) = 0
                override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {}
                override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: CryptoData?) {}
            }
        }
        override fun endTracks() { endTracksCalls++ }
        override fun seekMap(seekMap: SeekMap) {}
    }

    private class FakeFactory(private val extractor: HlsMediaChunkExtractor) : HlsExtractorFactory {
        var received: Format? = null
        val calls = mutableListOf<Any>()

        override fun createExtractor(
            uri: Uri, format: Format, muxedCaptionFormats: List<Format>?, timestampAdjuster: TimestampAdjuster,
            responseHeaders: Map<String, List<String>>, sniffingExtractorInput: ExtractorInput, playerId: PlayerId,
        ): HlsMediaChunkExtractor = extractor.also { received = format }
        override fun getOutputTextFormat(sourceFormat: Format) = sourceFormat
        override fun experimentalParseSubtitlesDuringExtraction(parse: Boolean) = apply { calls += parse }
        override fun experimentalSetCodecsToParseWithinGopSampleDependencies(codecs: Int) = apply { calls += codecs }
        override fun setSubtitleParserFactory(factory: p3.l_2) = apply { calls += factory }
    }

    private val input = object : ExtractorInput {}

    /**
     * Every extractor is created with an empty URI, no muxed captions and the same do-nothing
     * input.
     */
    private fun HlsExtractorFactory.create(format: Format) = createExtractor(Uri.EMPTY, format, null, TimestampAdjuster(), emptyMap(), input, PlayerId())

    @Test
    fun wrapperHoldsEndTracksBackUntilReadEnds() {
        val inner = FakeExtractor(reads = 2)
        val output = RecordingOutput()
        val wrapper = ExtractorWrapper(inner)
        wrapper.init(output)

        val track = inner.output!!.track(1, 2)
        track.durationUs(5)
        // Neither creating the track nor setting its duration reaches the real output yet.
        assertTrue(output.tracks.isEmpty())
        track.format(Format())
        track.format(Format())
        // The first format creates the track on the real output, and each format is then
        // forwarded.
        assertEquals(listOf(1 to 2, 1 to -1, 1 to -1), output.tracks)

        inner.output!!.endTracks()
        assertTrue(wrapper.read(input))
        // The inner extractor's endTracks is held back while read still reports more input.
        assertEquals(0, output.endTracksCalls)
        assertFalse(wrapper.read(input))
        assertFalse(wrapper.read(input))
        // endTracks reaches the output once when read ends, and not again on a further read.
        assertEquals(1, output.endTracksCalls)

        val recreated = wrapper.recreate()
        recreated.init(RecordingOutput())
        // A recreated wrapper wraps the inner extractor's recreation, and that recreation is
        // initialised with an EndOfInputSignalingOutput.
        assertTrue(recreated is ExtractorWrapper && inner.recreated!!.output is EndOfInputSignalingOutput)
    }

    @Test
    fun metadataPreservingFactoryGivesAGroupEntryOneEmptyVariantInfo() {
        val delegate = FakeFactory(FakeExtractor(1))
        val factory = MetadataPreservingExtractorFactory(delegate)
        val other = object : Metadata.Entry {}
        val later = HlsTrackMetadataEntry("audio", emptyList(), "Second")
        val format = Format(metadata = Metadata(77, listOf(other, HlsTrackMetadataEntry("audio", emptyList(), "English"), later)))

        factory.create(format)
        val metadata = delegate.received!!.metadata!!
        assertEquals(77, metadata.presentationTimeUs)
        // Only the first HLS entry with an empty variant list gets one VariantInfo of zeros and
        // nulls; other entries and the presentation time stay as they were.
        val filled = HlsTrackMetadataEntry("audio", listOf(VariantInfo(0, 0, null, null, null, null)), "English")
        assertEquals(listOf(other, filled, later), (0 until metadata.length()).map { metadata.get(it) })

        for (kept in listOf(HlsTrackMetadataEntry(null, emptyList(), "x"), filled)) {
            val unchanged = Format(metadata = Metadata(0, listOf(kept)))
            factory.create(unchanged)
            // A null group id or an existing variant leaves the Format untouched, so the same
            // instance reaches the delegate.
            assertSame(unchanged, delegate.received)
        }
    }

    @Test
    fun reusableFactoryWrapsOnlyReusableExtractors() {
        assertTrue(ReusableExtractorFactory(FakeFactory(FakeExtractor(1))).create(Format()) is ExtractorWrapper)
        val single = FakeExtractor(1, reusable = false)
        // A non-reusable extractor is returned unwrapped.
        assertSame(single, ReusableExtractorFactory(FakeFactory(single)).create(Format()))

        for (wrap in listOf<(HlsExtractorFactory) -> HlsExtractorFactory>(::ReusableExtractorFactory, ::MetadataPreservingExtractorFactory)) {
            val delegate = FakeFactory(single)
            val factory = wrap(delegate)
            assertSame(factory, factory.experimentalParseSubtitlesDuringExtraction(true))
            assertSame(factory, factory.experimentalSetCodecsToParseWithinGopSampleDependencies(3))
            assertSame(factory, factory.setSubtitleParserFactory(p3.l_2.M))
            // Each configuration call reaches the delegate in order and returns the wrapping
            // factory, so calls can be chained on it.
            assertEquals(listOf(true, 3, p3.l_2.M), delegate.calls)
        }
    }
}
