/*
 * Tests MergedMediaCallbacks, whose variant number selects what apply, transfer, check,
 * createExtractors, onResult and accept do. Variants 13 and 12 turn a cue into a bundle and back.
 * Variant 6 reads transport contexts from a database. Variants 16 to 22 are transfer functions,
 * and variants 24 to 28 clean up header names and values. Bundles pass through a parcel, so only
 * what survives that crossing is checked.
 */
package androidx.media3.exoplayer.source

import acceptors.AcceptorRegistry
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcel
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.util.Base64
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import com.valsafen.android.internal.cache.model.CacheModel
import extractor.Extractor
import fallback.DefaultExtractor
import metadata.MetadataEntry
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import priority.Priorities
import sample.SampleExtractor
import text.Cue
import text.LinkSpan
import text.RubySpan
import text.SpanBundles
import text.TextEmphasisSpan
import text.VerticalContextSpan
import transport.EventContext
import java.util.AbstractMap.SimpleEntry

@RunWith(RobolectricTestRunner::class)
class MergedMediaCallbacksTest {
    private fun cue(text: CharSequence?, bitmap: Bitmap? = null) = Cue(
        text, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE, bitmap, 0.25f, 1, 2, 0.5f, 1,
        2, 0.1f, 0.3f, 12f, true, 0x11223344, 0x55667788, 4f, 2,
    )

    /**
     * A new callbacks object per call, chosen by variant.
     */
    private fun apply(variant: Int, element: Any?) = MergedMediaCallbacks(variant).apply(element)

    // A bundle as another process reads it: spans that are not parcelable leave the text.
    private fun parcelled(bundle: Any?): Bundle {
        // The parcel is recycled only after readBundle, since reading draws from it.
        val parcel = Parcel.obtain()
        parcel.writeBundle(bundle as Bundle)
        parcel.setDataPosition(0)
        return parcel.readBundle(javaClass.classLoader)!!.also { parcel.recycle() }
    }

    @Test
    fun cueGoesToABundleAndBackWithItsSpansAndASentBitmapDropsTheText() {
        val text = SpannableString("ruby emph vert link")
        text.setSpan(RubySpan("rb", 1), 0, 4, 0)
        text.setSpan(TextEmphasisSpan(1, 2, 3), 5, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        text.setSpan(VerticalContextSpan(), 10, 14, 0)
        text.setSpan(LinkSpan("https://example.com"), 15, 19, 0)
        // Variant 13 writes the cue to a bundle, and variant 12 reads it back after the parcel
        // round trip.
        val back = apply(12, parcelled(apply(13, cue(text)))) as Cue
        val spanned = back.text as Spanned
        val ruby = spanned.getSpans(0, 19, RubySpan::class.java).single()
        val emphasis = spanned.getSpans(0, 19, TextEmphasisSpan::class.java).single()
        val vertical = spanned.getSpans(0, 19, VerticalContextSpan::class.java).single()
        // Each span keeps its fields and its range. The emphasis span also keeps its
        // SPAN_INCLUSIVE_INCLUSIVE flag.
        assertEquals(listOf("rb", 1, 0, 4, 1, 2, 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE, 10, "https://example.com"), listOf(
            ruby.text, ruby.position, spanned.getSpanStart(ruby), spanned.getSpanEnd(ruby), emphasis.shape, emphasis.fill,
            emphasis.color, spanned.getSpanFlags(emphasis), spanned.getSpanStart(vertical),
            spanned.getSpans(0, 19, LinkSpan::class.java).single().url,
        ))
        // Every layout field survives the round trip. The last item is variant 15 applied to the
        // cue, which returns 2.
        assertEquals(listOf(Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE, 0.25f, 1, 2, 0.5f, 1, 2, 0.1f, 0.3f, 12f, true, 0x11223344, 0x55667788, 4f, 2), listOf(
            back.alignment, back.multiRowAlignment, back.line, back.lineType, back.lineAnchor, back.position,
            back.positionAnchor, back.textSizeType, back.textSize, back.bitmapHeight, back.shearDegrees, back.windowColorSet,
            back.windowColor, back.backgroundColor, back.textPadding, apply(15, back),
        ))

        // A cue with a 4 by 2 bitmap is written with non-empty bitmap bytes.
        val sent = parcelled(apply(13, cue("caption", Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888))))
        assertTrue(sent.getByteArray(Cue.BITMAP_BYTES)!!.isNotEmpty())
        val bitmapCue = apply(12, sent) as Cue
        assertNotNull(bitmapCue.bitmap)
        // The cue read back has the bitmap and no text, even though caption was set.
        assertNull(bitmapCue.text)
    }

    @Test
    fun absentKeysReadAsUnsetAndUnknownSpansAreDropped() {
        // Span type 9 is not one that variant 12 reads, so the span is dropped.
        val span = Bundle().apply { putInt(SpanBundles.START, 0); putInt(SpanBundles.END, 2); putInt(SpanBundles.TYPE, 9) }
        val bundle = Bundle().apply {
            putCharSequence(Cue.TEXT, "plain")
            putParcelableArrayList(Cue.SPANS, arrayListOf(span))
            putFloat(Cue.LINE, 0.5f)
            putInt(Cue.TEXT_SIZE_TYPE, 1)
            putBoolean(Cue.WINDOW_COLOR_SET, true)
        }
        val cue = apply(12, bundle) as Cue
        assertEquals(0, (cue.text as Spanned).getSpans(0, 5, Any::class.java).size)
        val unsetFloat = -Float.MAX_VALUE
        // Keys absent from the bundle read as unset: -Float.MAX_VALUE for floats and Int.MIN_VALUE
        // for ints.
        assertEquals(listOf(unsetFloat, Int.MIN_VALUE, Int.MIN_VALUE, unsetFloat, Int.MIN_VALUE, Int.MIN_VALUE, unsetFloat, unsetFloat, unsetFloat), listOf(
            cue.line, cue.lineType, cue.lineAnchor, cue.position, cue.positionAnchor, cue.textSizeType, cue.textSize,
            cue.bitmapHeight, cue.shearDegrees,
        ))
        // The window colour defaults to opaque black and the background to Int.MIN_VALUE. Padding
        // and vertical type default to zero.
        assertEquals(listOf(false, 0xFF000000.toInt(), Int.MIN_VALUE, 0f, 0), listOf(cue.windowColorSet, cue.windowColor, cue.backgroundColor, cue.textPadding, cue.verticalType))
    }

    @Test
    fun readsTheTransportContextsThatHaveEventsWithDecodedExtras() {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER)")
        val extras = Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.DEFAULT)
        // Context 3 has no events, so it is not returned.
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, ?), (2, 'fl', 0, NULL), (3, 'idle', 1, NULL)", arrayOf(extras))
        db.execSQL("INSERT INTO events (context_id) VALUES (1), (1), (2)")
        val contexts = (apply(6, db) as List<*>).map { it as EventContext }.sortedBy { it.backendName }
        assertEquals(listOf("cct", "fl"), contexts.map { it.backendName })
        // Stored priority 2 reads as Priorities.HIGHEST, and 0 reads as Priorities.DEFAULT.
        assertEquals(listOf(Priorities.HIGHEST, Priorities.DEFAULT), contexts.map { it.priority })
        // Extras are stored Base64-encoded and come back decoded. A NULL column gives null extras.
        assertArrayEquals(byteArrayOf(1, 2, 3), contexts[0].extras)
        assertNull(contexts[1].extras)
        db.close()
    }

    @Test
    fun transfersThroughSrgbAndTheTables() {
        // Variant 17 applies the sRGB curve, so 0.5 becomes about 0.7354. Variant 18 turns it back
        // into 0.5.
        val encoded = MergedMediaCallbacks(17).transfer(0.5)
        assertEquals(0.7354, encoded, 1e-4)
        assertEquals(0.5, MergedMediaCallbacks(18).transfer(encoded), 1e-9)
        // Negative input is mirrored: -0.5 encodes to -0.7354.
        assertEquals(-0.7354, MergedMediaCallbacks(17).transfer(-0.5), 1e-4)
        // Variant 19 maps 1/12 to 0.5, and variant 20 undoes variant 19.
        assertEquals(0.5, MergedMediaCallbacks(19).transfer(1.0 / 12), 1e-9)
        assertEquals(0.3, MergedMediaCallbacks(20).transfer(MergedMediaCallbacks(19).transfer(0.3)), 1e-9)
        // Variants 21 and 22 are also a pair whose round trip returns the input.
        assertEquals(0.01, MergedMediaCallbacks(22).transfer(MergedMediaCallbacks(21).transfer(0.01)), 1e-9)
        // Variant 16 returns the value unchanged.
        assertEquals(0.42, MergedMediaCallbacks(16).transfer(0.42), 0.0)
    }

    @Test
    fun sanitisesHeadersAndNamesAnEmptyValueAfterItsHeader() {
        val header = SimpleEntry("X-Request Id ", " a b ")
        // Variants 24 to 28 trim and replace inner spaces with underscores. Variant 24 returns the
        // name, 26 returns the name lowercased, and 25, 27 and 28 return the cleaned value.
        assertEquals(listOf("X-Request_Id", "a_b", "x-request_id", "a_b", "a_b"), (24..28).map { apply(it, header) })
        val blank = SimpleEntry("X-Request Id", "  ")
        // With a blank value, variants 27 and 28 return the request or response attribute name
        // built from the lowercased header.
        assertEquals("http.request.headers.x-request_id", apply(27, blank))
        assertEquals("http.response.headers.x-request_id", apply(28, blank))
    }

    @Test
    fun otherMembersRouteTheirInput() {
        // Variant 1 returns the track group's id.
        assertEquals("VID-1", apply(1, TrackGroup("VID-1")))
        // Variant 14 returns the entry's time: Long.MIN_VALUE + 1 comes back as 0, while 5 is
        // kept.
        assertEquals(listOf(0L, 5L), listOf(Long.MIN_VALUE + 1, 5L).map { apply(14, MetadataEntry(null, null, it)) })
        // Variant 0 parses the string as a Long.
        assertEquals(42L, apply(0, "42"))
        // check returns true for a cache model whose flag is false and false when the flag is
        // true.
        assertTrue(MergedMediaCallbacks(0).check(CacheModel(false)))
        assertFalse(MergedMediaCallbacks(0).check(CacheModel(true)))
        // Variant 10 creates a single sample extractor for the EMSG MIME type. Variant 0 gets the
        // default extractor.
        assertEquals(MimeTypes.EMSG, (MergedMediaCallbacks(10).createExtractors().single() as SampleExtractor).mimeType)
        assertTrue(MergedMediaCallbacks(0).createExtractors().single() is DefaultExtractor)

        // The two onResult calls each log once, under their own tag.
        MergedMediaCallbacks(3).onResult(null)
        MergedMediaCallbacks(0).onResult(null)
        assertEquals(listOf(1, 1), listOf("PlayerCallbacks", "Media3Player").map { ShadowLog.getLogsForTag(it).size })

        var released = 0
        val extractor = object : Extractor {
            override fun release() { released++ }
        }
        val owner = Any()
        // The acceptor is registered under owner. Calling it with an e0_2 that wraps the extractor
        // releases the extractor once.
        MergedMediaCallbacks(0).registerAcceptor(owner) { MergedMediaCallbacks(0).accept(it) }
        AcceptorRegistry.registered[owner]!!(e0_2(extractor))
        assertEquals(1, released)
    }
}
