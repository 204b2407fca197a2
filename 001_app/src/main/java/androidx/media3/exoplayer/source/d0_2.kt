package androidx.media3.exoplayer.source

import acceptors.AcceptorRegistry
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.util.Base64
import androidx.media3.common.TrackGroup as f0_2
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
import extractor.ExtractorsFactory as ExtractorFactory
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
import transport.EventContext as TransportContexts
import java.io.ByteArrayOutputStream
import java.util.Locale

// Several single-method implementations merged into one class; [variant] selects the behaviour.
class d0_2(val variant: Int) : Listener<Any?>, Releaser, Condition, ResultCallback<Any?>, Transformer, Checker, ExtractorFactory, AcceptorRegistrar, Transferable, Tagged {
    override fun registerAcceptor(acceptor: Any?, cls: Acceptor) {
        AcceptorRegistry.registerFunction.invoke(acceptor, cls::accept)
    }

    /**
     * The entry must be an e0_2, otherwise the cast throws ClassCastException.
     */
    override fun accept(entry: Any?) {
        (entry as e0_2).b.release()
    }

    /**
     * The result depends on variant. Unlisted variants fall through to Converters.convert and
     * require a String, otherwise the cast throws.
     */
    override fun apply(element: Any?): Any? {
        var i2 = 0
        var z = true
        when (variant) {
            1 -> return (element as f0_2).id
            6 -> {
                // The join keeps only contexts referenced by at least one event. DISTINCT
                // collapses the one row per event the join would otherwise yield.
                val cursorRawQuery: Cursor = (element as SQLiteDatabase).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", arrayOf<String>())
                try {
                    val arrayList2 = ArrayList<Any?>()
                    while (cursorRawQuery.moveToNext()) {
                        val builderBuilder = TransportContexts.builder()
                        builderBuilder.setBackendName(cursorRawQuery.getString(1))
                        builderBuilder.priority = Priorities.forNumber(cursorRawQuery.getInt(2))
                        val string = cursorRawQuery.getString(3)
                        // Extras are stored as Base64 text. A NULL column stays null instead of
                        // becoming an empty array.
                        builderBuilder.extras = if (string == null) null else Base64.decode(string, 0)
                        arrayList2.add(builderBuilder.build())
                    }
                    return arrayList2
                } finally {
                    // The cursor is closed even when decoding or building a row throws.
                    cursorRawQuery.close()
                }
            }
            9 -> return element as SampleTrack
            12 -> {
                val bundle = element as Bundle
                var charSequence: CharSequence? = bundle.getCharSequence(Cue.TEXT)
                if (charSequence != null) {
                    val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(Cue.SPANS)
                    if (parcelableArrayList != null) {
                        val spannableStringValueOf = SpannableString.valueOf(charSequence)
                        val it = parcelableArrayList.iterator()
                        while (it.hasNext()) {
                            val bundle2 = it.next()
                            val i3 = bundle2.getInt(SpanBundles.START)
                            val i4 = bundle2.getInt(SpanBundles.END)
                            val i5 = bundle2.getInt(SpanBundles.FLAGS)
                            // The type codes 1 to 4 must match the codes written by variant 13. A
                            // missing type defaults to -1, and any unknown code drops that span
                            // silently rather than failing.
                            val i6 = bundle2.getInt(SpanBundles.TYPE, -1)
                            val bundle3 = bundle2.getBundle(SpanBundles.DATA)
                            if (i6 != 1) {
                                if (i6 != 2) {
                                    if (i6 != 3) {
                                        if (i6 == 4) {
                                            // The !! calls throw if the span's data bundle or its
                                            // required key is missing. Type 3 carries no data, so
                                            // it needs none.
                                            spannableStringValueOf.setSpan(LinkSpan(bundle3!!.getString(LinkSpan.KEY_URL)!!), i3, i4, i5)
                                        }
                                    } else {
                                        spannableStringValueOf.setSpan(VerticalContextSpan(), i3, i4, i5)
                                    }
                                } else {
                                    spannableStringValueOf.setSpan(TextEmphasisSpan(bundle3!!.getInt(TextEmphasisSpan.KEY_SHAPE), bundle3.getInt(TextEmphasisSpan.KEY_FILL), bundle3.getInt(TextEmphasisSpan.KEY_COLOR)), i3, i4, i5)
                                }
                            } else {
                                spannableStringValueOf.setSpan(RubySpan(bundle3!!.getString(RubySpan.KEY_TEXT)!!, bundle3.getInt(RubySpan.KEY_POSITION)), i3, i4, i5)
                            }
                        }
                        charSequence = spannableStringValueOf
                    }
                } else {
                    charSequence = null
                }
                val serializable = bundle.getSerializable(Cue.TEXT_ALIGNMENT)
                val alignment = serializable as Layout.Alignment?
                val serializable2 = bundle.getSerializable(Cue.MULTI_ROW_ALIGNMENT)
                val alignment2 = serializable2 as Layout.Alignment?
                var bitmap = bundle.getParcelable<Bitmap>(Cue.BITMAP)
                // A cue carrying a bitmap drops its text
                if (bitmap == null) {
                    val byteArray = bundle.getByteArray(Cue.BITMAP_BYTES)
                    if (byteArray != null) {
                        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                        charSequence = null
                    }
                } else {
                    charSequence = null
                }
                // -3.4028235E38f is -Float.MAX_VALUE. It and Int.MIN_VALUE mark a field as unset
                // whenever its key is absent.
                var f = -3.4028235E38f
                var i7 = Int.MIN_VALUE
                // A line value and its type are read only as a pair. If either key is missing,
                // both stay unset, and the same rule applies to text size below.
                val f2 = if (bundle.containsKey(Cue.LINE) && bundle.containsKey(Cue.LINE_TYPE)) bundle.getFloat(Cue.LINE) else -3.4028235E38f
                val i8 = if (bundle.containsKey(Cue.LINE) && bundle.containsKey(Cue.LINE_TYPE)) bundle.getInt(Cue.LINE_TYPE) else Int.MIN_VALUE
                val i9 = if (bundle.containsKey(Cue.LINE_ANCHOR)) bundle.getInt(Cue.LINE_ANCHOR) else Int.MIN_VALUE
                val f3 = if (bundle.containsKey(Cue.POSITION)) bundle.getFloat(Cue.POSITION) else -3.4028235E38f
                val i10 = if (bundle.containsKey(Cue.POSITION_ANCHOR)) bundle.getInt(Cue.POSITION_ANCHOR) else Int.MIN_VALUE
                val f4 = if (bundle.containsKey(Cue.TEXT_SIZE) && bundle.containsKey(Cue.TEXT_SIZE_TYPE)) bundle.getFloat(Cue.TEXT_SIZE) else -3.4028235E38f
                if (bundle.containsKey(Cue.TEXT_SIZE) && bundle.containsKey(Cue.TEXT_SIZE_TYPE)) {
                    i7 = bundle.getInt(Cue.TEXT_SIZE_TYPE)
                }
                val f5 = if (bundle.containsKey(Cue.BITMAP_HEIGHT)) bundle.getFloat(Cue.BITMAP_HEIGHT) else -3.4028235E38f
                if (bundle.containsKey(Cue.SHEAR_DEGREES)) {
                    f = bundle.getFloat(Cue.SHEAR_DEGREES)
                }
                val i11: Int
                // windowColorSet ends up true only when a colour is present and WINDOW_COLOR_SET
                // is true. Otherwise the colour defaults to -16777216 (0xFF000000, opaque black in
                // ARGB).
                if (bundle.containsKey(Cue.WINDOW_COLOR)) {
                    i11 = bundle.getInt(Cue.WINDOW_COLOR)
                } else {
                    i11 = -16777216
                    z = false
                }
                if (!bundle.getBoolean(Cue.WINDOW_COLOR_SET, false)) {
                    z = false
                }
                val i12 = if (bundle.containsKey(Cue.BACKGROUND_COLOR)) bundle.getInt(Cue.BACKGROUND_COLOR) else Int.MIN_VALUE
                val f6 = if (bundle.containsKey(Cue.TEXT_PADDING)) bundle.getFloat(Cue.TEXT_PADDING) else 0.0f
                if (bundle.containsKey(Cue.VERTICAL_TYPE)) {
                    i2 = bundle.getInt(Cue.VERTICAL_TYPE)
                }
                // The arguments are positional, so this order must match the Cue constructor
                // exactly.
                return Cue(charSequence, alignment, alignment2, bitmap, f2, i8, i9, f3, i10, i7, f4, f5, f, z, i11, i12, f6, i2)
            }
            13 -> {
                val cue = element as Cue
                val bundle4 = Bundle()
                val charSequence2 = cue.text
                if (charSequence2 != null) {
                    bundle4.putCharSequence(Cue.TEXT, charSequence2)
                    if (charSequence2 is Spanned) {
                        val spanned: Spanned = charSequence2
                        val arrayList3 = ArrayList<Bundle>()
                        for (rubySpan in spanned.getSpans(0, spanned.length, RubySpan::class.java)) {
                            val bundle5 = Bundle()
                            bundle5.putString(RubySpan.KEY_TEXT, rubySpan.text)
                            bundle5.putInt(RubySpan.KEY_POSITION, rubySpan.position)
                            arrayList3.add(SpanBundles.toBundle(spanned, rubySpan, 1, bundle5))
                        }
                        for (textEmphasisSpan in spanned.getSpans(0, spanned.length, TextEmphasisSpan::class.java)) {
                            val bundle6 = Bundle()
                            bundle6.putInt(TextEmphasisSpan.KEY_SHAPE, textEmphasisSpan.shape)
                            bundle6.putInt(TextEmphasisSpan.KEY_FILL, textEmphasisSpan.fill)
                            bundle6.putInt(TextEmphasisSpan.KEY_COLOR, textEmphasisSpan.color)
                            arrayList3.add(SpanBundles.toBundle(spanned, textEmphasisSpan, 2, bundle6))
                        }
                        for (verticalContextSpan in spanned.getSpans(0, spanned.length, VerticalContextSpan::class.java)) {
                            arrayList3.add(SpanBundles.toBundle(spanned, verticalContextSpan, 3, null))
                        }
                        for (linkSpan in spanned.getSpans(0, spanned.length, LinkSpan::class.java)) {
                            val bundle7 = Bundle()
                            bundle7.putString(LinkSpan.KEY_URL, linkSpan.url)
                            arrayList3.add(SpanBundles.toBundle(spanned, linkSpan, 4, bundle7))
                        }
                        // SPANS is omitted when no supported span exists. The reader then keeps
                        // the text exactly as stored.
                        if (!arrayList3.isEmpty()) {
                            bundle4.putParcelableArrayList(Cue.SPANS, arrayList3)
                        }
                    }
                }
                // Every field is written, even unset markers, so bundles built here always pass
                // the containsKey checks in variant 12.
                bundle4.putSerializable(Cue.TEXT_ALIGNMENT, cue.alignment)
                bundle4.putSerializable(Cue.MULTI_ROW_ALIGNMENT, cue.multiRowAlignment)
                bundle4.putFloat(Cue.LINE, cue.line)
                bundle4.putInt(Cue.LINE_TYPE, cue.lineType)
                bundle4.putInt(Cue.LINE_ANCHOR, cue.lineAnchor)
                bundle4.putFloat(Cue.POSITION, cue.position)
                bundle4.putInt(Cue.POSITION_ANCHOR, cue.positionAnchor)
                bundle4.putInt(Cue.TEXT_SIZE_TYPE, cue.textSizeType)
                bundle4.putFloat(Cue.TEXT_SIZE, cue.textSize)
                bundle4.putFloat(Cue.BITMAP_HEIGHT, cue.bitmapHeight)
                bundle4.putFloat(Cue.SHEAR_DEGREES, cue.shearDegrees)
                bundle4.putBoolean(Cue.WINDOW_COLOR_SET, cue.windowColorSet)
                bundle4.putInt(Cue.WINDOW_COLOR, cue.windowColor)
                bundle4.putInt(Cue.BACKGROUND_COLOR, cue.backgroundColor)
                bundle4.putFloat(Cue.TEXT_PADDING, cue.textPadding)
                bundle4.putInt(Cue.VERTICAL_TYPE, cue.verticalType)
                val bitmap2 = cue.bitmap
                if (bitmap2 != null) {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality argument of 0 is ignored. checkArgument
                    // throws if compression reports failure. The bitmap is sent as bytes, and the
                    // reader also accepts a parcelable Bitmap.
                    Checks.checkArgument(bitmap2.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream))
                    bundle4.putByteArray(Cue.BITMAP_BYTES, byteArrayOutputStream.toByteArray())
                }
                return bundle4
            }
            14 -> {
                val j = (element as MetadataEntry).presentationTimeUs
                // Long.MIN_VALUE + 1 is mapped to 0, so callers never see that value as a time.
                if (j == -9223372036854775807L) {
                    return 0L
                }
                return j
            }
            15 -> return (element as Cue).verticalType
            24 -> return HeaderSanitizer.sanitize((element as Map.Entry<*, *>).key as String)
            25 -> return HeaderSanitizer.sanitize((element as Map.Entry<*, *>).value as String)
            // Locale.ROOT keeps lowercasing independent of the device locale, for instance the
            // Turkish dotless i.
            26 -> return HeaderSanitizer.sanitize((element as Map.Entry<*, *>).key as String).lowercase(Locale.ROOT)
            27 -> {
                val entry = element as Map.Entry<*, *>
                val strSanitize = HeaderSanitizer.sanitize(entry.value as String)
                // An empty sanitized value is replaced by a name derived from the header key, so
                // the result is never empty.
                if (strSanitize.length == 0) {
                    return "http.request.headers." + HeaderSanitizer.normalizeName(entry.key as String)
                }
                return strSanitize
            }
            28 -> {
                val entry = element as Map.Entry<*, *>
                val strSanitize2 = HeaderSanitizer.sanitize(entry.value as String)
                if (strSanitize2.length == 0) {
                    return "http.response.headers." + HeaderSanitizer.normalizeName(entry.key as String)
                }
                return strSanitize2
            }
            else -> return Converters.convert(element as String)
        }
    }

    override fun check(input: Any?): Boolean {
        return CollectionFilter.matches(input as CacheModel)
    }

    override fun createExtractors(): Array<Extractor> {
        // Every variant except 10 gets a single DefaultExtractor.
        if (variant != 10) {
            return arrayOf<Extractor>(DefaultExtractor())
        }
        return arrayOf<Extractor>(SampleExtractor(MimeTypes.EMSG, 16))
    }

    override fun onResult(result: Any?) {
        val v = result as Void?
        if (variant != 3) {
            Media3Player.handleResult(v)
        } else {
            PlayerCallbacks.handleResult(v)
        }
    }

    override fun transfer(value: Double): Double {
        when (variant) {
            // sRGB encode with the standard constants written as reciprocals: 0.41666 is 1/2.4,
            // 0.94787 is 1/1.055, 0.05213 is 0.055/1.055 and 0.07740 is 1/12.92. For example, 0.5
            // becomes 0.5^(1/2.4) = 0.7492, and (0.7492 - 0.0521) / 0.9479 = 0.7354.
            17 -> {
                // sRGB encoding: linear to gamma-encoded
                val d1 = if (value < 0.0) -value else value
                return Math.copySign(
                    if (d1 >= 0.0031308049535603718) (Math.pow(d1, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    else d1 / 0.07739938080495357,
                    value
                )
            }
            // Inverse of variant 17. For example, 0.5 becomes (0.9479 * 0.5 + 0.0521)^2.4 =
            // 0.5261^2.4 = 0.2140. Below 0.04045 the segment is linear (divide by 12.92).
            18 -> {
                // sRGB decoding: gamma-encoded to linear
                val d1 = if (value < 0.0) -value else value
                return Math.copySign(
                    if (d1 >= 0.04045) Math.pow(0.9478672985781991 * d1 + 0.05213270142180095, 2.4)
                    else 0.07739938080495357 * d1,
                    value
                )
            }
            // Variants 19 to 22 delegate to the parameter tables. Every other variant returns the
            // value unchanged.
            19 -> return TransferTables.forwardEncode(TransferTables.forwardParams, value)
            20 -> return TransferTables.forwardDecode(TransferTables.forwardParams, value)
            21 -> return TransferTables.inverseEncode(TransferTables.inverseParams, value)
            22 -> return TransferTables.inverseDecode(TransferTables.inverseParams, value)
            else -> return value
        }
    }
}
