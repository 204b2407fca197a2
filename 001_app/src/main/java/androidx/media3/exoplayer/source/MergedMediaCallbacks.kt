/*
 * Bundles unrelated callbacks behind one constructor integer. A caller reaches a behaviour through
 * whichever interface it holds. apply, createExtractors, onResult and transfer branch on variant,
 * while registerAcceptor, accept and check ignore it. apply covers the widest range: it reads
 * event contexts from a database, converts subtitle cues to and from Bundles, replaces an unset
 * metadata timestamp with zero, and passes HTTP header keys and values through HeaderSanitizer.
 * The only state is the immutable variant, so no call order is required.
 */
package androidx.media3.exoplayer.source

import acceptors.AcceptorRegistry
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.util.Base64
import androidx.media3.common.C
import androidx.media3.common.TrackGroup
import checks.Checker
import colorspace.TransferTables
import colorspace.Transferable
import com.valsafen.android.internal.cache.model.CacheModel
import com.valsafen.android.internal.cache.model.collection.CollectionFilter
import com.valsafen.android.internal.player.PlayerCallbacks
import com.valsafen.android.internal.player.media3.Media3Player
import com.valsafen.android.internal.util.Condition
import com.valsafen.android.internal.util.ResultCallback
import extractor.Extractor
import extractor.ExtractorsFactory
import fallback.DefaultExtractor
import headers.HeaderSanitizer
import metadata.MetadataEntry
import androidx.media3.common.MimeTypes
import priority.Priorities
import registry.Acceptor
import registry.AcceptorRegistrar
import registry.Converters
import release.Releaser
import sample.SampleExtractor
import sample.SampleTrack
import support.Checks
import util.Listener
import tagging.Tagged
import text.Cue
import text.LinkSpan
import text.RubySpan
import text.SpanBundles
import text.TextEmphasisSpan
import text.VerticalContextSpan
import transform.Transformer
import transport.EventContext
import java.io.ByteArrayOutputStream
import java.util.Locale

// Several single-method implementations merged into one class; [variant] selects the behaviour.
class MergedMediaCallbacks(val variant: Int) : Listener<Any?>, Releaser, Condition, ResultCallback<Any?>, Transformer, Checker, ExtractorsFactory, AcceptorRegistrar, Transferable, Tagged {
    /**
     * Hands the registry the acceptor together with a bound reference to cls.accept, so the
     * registry calls back into cls rather than into this class.
     */
    override fun registerAcceptor(acceptor: Any?, cls: Acceptor) {
        AcceptorRegistry.registerFunction.invoke(acceptor, cls::accept)
    }

    /**
     * The unchecked cast throws ClassCastException for an entry of any other type, before release
     * is reached.
     */
    override fun accept(entry: Any?) {
        (entry as e0_2).b.release()
    }

    override fun apply(element: Any?): Any? {
        // Both locals are used only by the cue-decoding branch. verticalType stays 0 unless the
        // bundle has VERTICAL_TYPE, and windowColorSet starts true and can only be cleared below.
        var verticalType = 0
        var windowColorSet = true
        // Variants not matched here, such as 0, fall to the else branch and require a String
        // element.
        when (variant) {
            1 -> return (element as TrackGroup).id
            6 -> {
                // The join keeps only contexts that have at least one event, and DISTINCT drops
                // the duplicates that several events of one context would produce. The argument
                // array is empty because the query has no placeholders.
                val cursor: Cursor = (element as SQLiteDatabase).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf<String>())
                try {
                    val contexts = ArrayList<Any?>()
                    while (cursor.moveToNext()) {
                        val builder = EventContext.builder()
                        // Column 0 (_id) is never read, but because it takes part in DISTINCT, two
                        // contexts with equal name, priority and extras still yield two entries.
                        builder.setBackendName(cursor.getString(1))
                        builder.priority = Priorities.forNumber(cursor.getInt(2))
                        val encodedExtras = cursor.getString(3)
                        // A null extras column stays null. Malformed Base64 makes decode throw,
                        // and the finally block still closes the cursor.
                        builder.extras = if (encodedExtras == null) null else Base64.decode(encodedExtras, Base64.DEFAULT)
                        contexts.add(builder.build())
                    }
                    return contexts
                } finally {
                    // Closing in finally releases the cursor both after a normal return and after
                    // an exception thrown while reading rows.
                    cursor.close()
                }
            }
            9 -> return element as SampleTrack
            // Rebuilds a Cue from a Bundle shaped like the one variant 13 writes. Span type codes
            // 1 to 4 mean ruby, emphasis, vertical context and link.
            12 -> {
                val bundle = element as Bundle
                var text: CharSequence? = bundle.getCharSequence(Cue.TEXT)
                if (text != null) {
                    val spans = bundle.getParcelableArrayList<Bundle>(Cue.SPANS)
                    if (spans != null) {
                        val spannable = SpannableString.valueOf(text)
                        val iterator = spans.iterator()
                        while (iterator.hasNext()) {
                            val spanBundle = iterator.next()
                            val start = spanBundle.getInt(SpanBundles.START)
                            val end = spanBundle.getInt(SpanBundles.END)
                            val flags = spanBundle.getInt(SpanBundles.FLAGS)
                            // A span bundle without TYPE reads as -1, matches no branch below, and
                            // is skipped silently.
                            val type = spanBundle.getInt(SpanBundles.TYPE, -1)
                            val data = spanBundle.getBundle(SpanBundles.DATA)
                            if (type != 1) {
                                if (type != 2) {
                                    if (type != 3) {
                                        if (type == 4) {
                                            // Link, ruby and emphasis spans require a DATA bundle,
                                            // and link and ruby spans also need their string key.
                                            // Otherwise the non-null assertions throw.
                                            spannable.setSpan(LinkSpan(data!!.getString(LinkSpan.KEY_URL)!!), start, end, flags)
                                        }
                                    } else {
                                        spannable.setSpan(VerticalContextSpan(), start, end, flags)
                                    }
                                } else {
                                    spannable.setSpan(TextEmphasisSpan(data!!.getInt(TextEmphasisSpan.KEY_SHAPE), data.getInt(TextEmphasisSpan.KEY_FILL), data.getInt(TextEmphasisSpan.KEY_COLOR)), start, end, flags)
                                }
                            } else {
                                spannable.setSpan(RubySpan(data!!.getString(RubySpan.KEY_TEXT)!!, data.getInt(RubySpan.KEY_POSITION)), start, end, flags)
                            }
                        }
                        text = spannable
                    }
                } else {
                    text = null
                }
                // Alignments were stored with putSerializable, so they are read back the same way
                // and cast. A missing key gives null.
                val alignment = bundle.getSerializable(Cue.TEXT_ALIGNMENT) as Layout.Alignment?
                val multiRowAlignment = bundle.getSerializable(Cue.MULTI_ROW_ALIGNMENT) as Layout.Alignment?
                var bitmap = bundle.getParcelable<Bitmap>(Cue.BITMAP)
                // A cue carrying a bitmap drops its text
                if (bitmap == null) {
                    // Variant 13 writes BITMAP_BYTES rather than BITMAP, so bitmaps from that
                    // encoder are decoded here and the cue's text is discarded.
                    val bitmapBytes = bundle.getByteArray(Cue.BITMAP_BYTES)
                    if (bitmapBytes != null) {
                        bitmap = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size)
                        text = null
                    }
                } else {
                    text = null
                }
                // -3.4028235E38f equals -Float.MAX_VALUE. It and Int.MIN_VALUE serve as the
                // defaults whenever a key is absent.
                var shearDegrees = -3.4028235E38f
                var textSizeType = Int.MIN_VALUE
                // LINE and LINE_TYPE are read only as a pair. A bundle holding LINE alone leaves
                // both at their defaults. TEXT_SIZE with TEXT_SIZE_TYPE follows the same rule.
                val line = if (bundle.containsKey(Cue.LINE) && bundle.containsKey(Cue.LINE_TYPE)) bundle.getFloat(Cue.LINE) else -3.4028235E38f
                val lineType = if (bundle.containsKey(Cue.LINE) && bundle.containsKey(Cue.LINE_TYPE)) bundle.getInt(Cue.LINE_TYPE) else Int.MIN_VALUE
                val lineAnchor = if (bundle.containsKey(Cue.LINE_ANCHOR)) bundle.getInt(Cue.LINE_ANCHOR) else Int.MIN_VALUE
                val position = if (bundle.containsKey(Cue.POSITION)) bundle.getFloat(Cue.POSITION) else -3.4028235E38f
                val positionAnchor = if (bundle.containsKey(Cue.POSITION_ANCHOR)) bundle.getInt(Cue.POSITION_ANCHOR) else Int.MIN_VALUE
                val textSize = if (bundle.containsKey(Cue.TEXT_SIZE) && bundle.containsKey(Cue.TEXT_SIZE_TYPE)) bundle.getFloat(Cue.TEXT_SIZE) else -3.4028235E38f
                if (bundle.containsKey(Cue.TEXT_SIZE) && bundle.containsKey(Cue.TEXT_SIZE_TYPE)) {
                    textSizeType = bundle.getInt(Cue.TEXT_SIZE_TYPE)
                }
                val bitmapHeight = if (bundle.containsKey(Cue.BITMAP_HEIGHT)) bundle.getFloat(Cue.BITMAP_HEIGHT) else -3.4028235E38f
                if (bundle.containsKey(Cue.SHEAR_DEGREES)) {
                    shearDegrees = bundle.getFloat(Cue.SHEAR_DEGREES)
                }
                val windowColor: Int
                if (bundle.containsKey(Cue.WINDOW_COLOR)) {
                    windowColor = bundle.getInt(Cue.WINDOW_COLOR)
                } else {
                    windowColor = Color.BLACK
                    windowColorSet = false
                }
                // windowColorSet ends true only when WINDOW_COLOR is present and WINDOW_COLOR_SET
                // is stored as true. A missing flag counts as false.
                if (!bundle.getBoolean(Cue.WINDOW_COLOR_SET, false)) {
                    windowColorSet = false
                }
                val backgroundColor = if (bundle.containsKey(Cue.BACKGROUND_COLOR)) bundle.getInt(Cue.BACKGROUND_COLOR) else Int.MIN_VALUE
                // Unlike the other float fields, a missing padding defaults to 0 rather than
                // -Float.MAX_VALUE.
                val textPadding = if (bundle.containsKey(Cue.TEXT_PADDING)) bundle.getFloat(Cue.TEXT_PADDING) else 0.0f
                if (bundle.containsKey(Cue.VERTICAL_TYPE)) {
                    verticalType = bundle.getInt(Cue.VERTICAL_TYPE)
                }
                return Cue(text, alignment, multiRowAlignment, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, bitmapHeight, shearDegrees, windowColorSet, windowColor, backgroundColor, textPadding, verticalType)
            }
            // Converts a Cue into a Bundle that variant 12 can read back. Text is written only
            // when present, and span data only when the text is Spanned.
            13 -> {
                val cue = element as Cue
                val bundle = Bundle()
                val text = cue.text
                if (text != null) {
                    bundle.putCharSequence(Cue.TEXT, text)
                    if (text is Spanned) {
                        val spanned: Spanned = text
                        val spans = ArrayList<Bundle>()
                        for (rubySpan in spanned.getSpans(0, spanned.length, RubySpan::class.java)) {
                            val data = Bundle()
                            data.putString(RubySpan.KEY_TEXT, rubySpan.text)
                            data.putInt(RubySpan.KEY_POSITION, rubySpan.position)
                            // The type codes 1, 2, 3 and 4 passed here must match the cases tested
                            // in variant 12. Spans are grouped by kind, in that order, regardless
                            // of their positions in the text.
                            spans.add(SpanBundles.toBundle(spanned, rubySpan, 1, data))
                        }
                        for (textEmphasisSpan in spanned.getSpans(0, spanned.length, TextEmphasisSpan::class.java)) {
                            val data = Bundle()
                            data.putInt(TextEmphasisSpan.KEY_SHAPE, textEmphasisSpan.shape)
                            data.putInt(TextEmphasisSpan.KEY_FILL, textEmphasisSpan.fill)
                            data.putInt(TextEmphasisSpan.KEY_COLOR, textEmphasisSpan.color)
                            spans.add(SpanBundles.toBundle(spanned, textEmphasisSpan, 2, data))
                        }
                        for (verticalContextSpan in spanned.getSpans(0, spanned.length, VerticalContextSpan::class.java)) {
                            spans.add(SpanBundles.toBundle(spanned, verticalContextSpan, 3, null))
                        }
                        for (linkSpan in spanned.getSpans(0, spanned.length, LinkSpan::class.java)) {
                            val data = Bundle()
                            data.putString(LinkSpan.KEY_URL, linkSpan.url)
                            spans.add(SpanBundles.toBundle(spanned, linkSpan, 4, data))
                        }
                        // SPANS is omitted when no known span was found, and variant 12 then keeps
                        // the plain text.
                        if (!spans.isEmpty()) {
                            bundle.putParcelableArrayList(Cue.SPANS, spans)
                        }
                    }
                }
                bundle.putSerializable(Cue.TEXT_ALIGNMENT, cue.alignment)
                bundle.putSerializable(Cue.MULTI_ROW_ALIGNMENT, cue.multiRowAlignment)
                // Every scalar field is written unconditionally, so a Cue's unset markers
                // round-trip as stored values, and the decoder's absent-key defaults apply only to
                // bundles built elsewhere.
                bundle.putFloat(Cue.LINE, cue.line)
                bundle.putInt(Cue.LINE_TYPE, cue.lineType)
                bundle.putInt(Cue.LINE_ANCHOR, cue.lineAnchor)
                bundle.putFloat(Cue.POSITION, cue.position)
                bundle.putInt(Cue.POSITION_ANCHOR, cue.positionAnchor)
                bundle.putInt(Cue.TEXT_SIZE_TYPE, cue.textSizeType)
                bundle.putFloat(Cue.TEXT_SIZE, cue.textSize)
                bundle.putFloat(Cue.BITMAP_HEIGHT, cue.bitmapHeight)
                bundle.putFloat(Cue.SHEAR_DEGREES, cue.shearDegrees)
                bundle.putBoolean(Cue.WINDOW_COLOR_SET, cue.windowColorSet)
                bundle.putInt(Cue.WINDOW_COLOR, cue.windowColor)
                bundle.putInt(Cue.BACKGROUND_COLOR, cue.backgroundColor)
                bundle.putFloat(Cue.TEXT_PADDING, cue.textPadding)
                bundle.putInt(Cue.VERTICAL_TYPE, cue.verticalType)
                val bitmap = cue.bitmap
                if (bitmap != null) {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // The bitmap is stored as PNG bytes. checkArgument fails if compress reports
                    // failure, so no partial byte array is stored.
                    Checks.checkArgument(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream))
                    bundle.putByteArray(Cue.BITMAP_BYTES, byteArrayOutputStream.toByteArray())
                }
                return bundle
            }
            14 -> {
                val presentationTimeUs = (element as MetadataEntry).presentationTimeUs
                // An unset timestamp becomes 0L, so callers always get a usable time. For example,
                // an entry at 5000 µs returns 5000.
                if (presentationTimeUs == C.TIME_UNSET) {
                    return 0L
                }
                return presentationTimeUs
            }
            15 -> return (element as Cue).verticalType
            24 -> return HeaderSanitizer.sanitize((element as Map.Entry<*, *>).key as String)
            25 -> return HeaderSanitizer.sanitize((element as Map.Entry<*, *>).value as String)
            // Locale.ROOT keeps lowercasing independent of the device language, so a key such as
            // "TITLE" always becomes "title".
            26 -> return HeaderSanitizer.sanitize((element as Map.Entry<*, *>).key as String).lowercase(Locale.ROOT)
            27 -> {
                val entry = element as Map.Entry<*, *>
                val value = HeaderSanitizer.sanitize(entry.value as String)
                // When sanitizing leaves an empty value, a descriptive name is returned instead:
                // the request-header prefix followed by the normalized key. Variant 28 does the
                // same with the response-header prefix.
                if (value.length == 0) {
                    return "http.request.headers." + HeaderSanitizer.normalizeName(entry.key as String)
                }
                return value
            }
            28 -> {
                val entry = element as Map.Entry<*, *>
                val value = HeaderSanitizer.sanitize(entry.value as String)
                if (value.length == 0) {
                    return "http.response.headers." + HeaderSanitizer.normalizeName(entry.key as String)
                }
                return value
            }
            else -> return Converters.convert(element as String)
        }
    }

    /**
     * Ignores variant. The cast throws for input that is not a CacheModel.
     */
    override fun check(input: Any?): Boolean {
        return CollectionFilter.matches(input as CacheModel)
    }

    override fun createExtractors(): Array<Extractor> {
        // Only variant 10 yields the sample extractor. Every other variant gets a
        // DefaultExtractor. Each call builds a fresh array and fresh instances.
        if (variant != 10) {
            return arrayOf<Extractor>(DefaultExtractor())
        }
        return arrayOf<Extractor>(SampleExtractor(MimeTypes.EMSG, 16))
    }

    override fun onResult(result: Any?) {
        // The cast throws for any non-null result that is not a Void. Variant 3 routes to
        // PlayerCallbacks and all others to Media3Player.
        val v = result as Void?
        if (variant != 3) {
            Media3Player.handleResult(v)
        } else {
            PlayerCallbacks.handleResult(v)
        }
    }

    override fun transfer(value: Double): Double {
        // Variants 17 to 22 transform the value. Any other variant returns it unchanged.
        when (variant) {
            17 -> {
                // sRGB encoding: linear to gamma-encoded
                val magnitude = if (value < 0.0) -value else value
                // Magnitudes below the threshold use the linear segment: 0.001 gives 0.001 /
                // 0.0773994 ≈ 0.01292. Larger ones use the power curve: 0.5 gives (0.74915 −
                // 0.05213) / 0.94787 ≈ 0.7354. copySign mirrors negative inputs, so -0.001 gives ≈
                // -0.01292.
                return Math.copySign(
                    if (magnitude >= 0.0031308049535603718) (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    else magnitude / 0.07739938080495357,
                    value
                )
            }
            18 -> {
                // sRGB decoding: gamma-encoded to linear
                val magnitude = if (value < 0.0) -value else value
                // Using the same sign mirroring, 0.02 lies below 0.04045 and gives 0.0773994 ×
                // 0.02 ≈ 0.00155. 0.5 gives (0.94787 × 0.5 + 0.05213)^2.4 = 0.52607^2.4 ≈ 0.2140,
                // which inverts the encoding of variant 17.
                return Math.copySign(
                    if (magnitude >= 0.04045) Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                    else 0.07739938080495357 * magnitude,
                    value
                )
            }
            // Variants 19 and 20 apply the encode and decode functions of TransferTables to
            // forwardParams, and variants 21 and 22 do the same with inverseParams.
            19 -> return TransferTables.forwardEncode(TransferTables.forwardParams, value)
            20 -> return TransferTables.forwardDecode(TransferTables.forwardParams, value)
            21 -> return TransferTables.inverseEncode(TransferTables.inverseParams, value)
            22 -> return TransferTables.inverseDecode(TransferTables.inverseParams, value)
            else -> return value
        }
    }
}
