/*
 * Implements many plugin, tracing, retry and factory interfaces, mostly with fixed results.
 * Callbacks do nothing, checks return false or null, and factories return fresh Util, ValueHolder
 * or no-op objects. The type number changes behaviour only in toString, where 26 prints
 * configuration held in companion fields shared by every instance. The companion also holds
 * standalone helpers: UTF-8 and hex byte conversion, piecewise-linear interpolation that is
 * symmetric around zero, a binary search for a dotted name among sorted lines of bytes, and
 * marshalling a list plus a long into Parcel bytes.
 */
package sdk.features

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import androidx.media3.exoplayer.source.MergedMediaCallbacks
import app.diagnostics.CommandError
import app.diagnostics.RetryPolicy
import bundles.BundleLists
import bytes.ByteChecks
import bytes.FilePath
import bytes.ImmutableBytes
import bytesupport.HexDigits
import bytesupport.PathSeparators
import bytesupport.ResourcePaths
import callbacks.Callback
import carriers.Attributes
import carriers.ContextInput
import channels.ChannelConfig
import clocks.Clock
import collect.ReadOnlyList
import com.google.ads.interactivemedia.pal.PlatformSignalCollector
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import common.ByteUtils
import config.ConfigFactory
import core.Sdk
import features.Feature
import features.FeatureChecker
import installers.FeatureInstaller
import interceptors.InterceptorBuilder
import interceptors.NoOpRequestInterceptor
import interceptors.RequestInterceptor
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import lists.ListCleaner
import logs.LogUtils
import options.Options
import org.json.JSONObject
import processes.ProcessListener
import retry.RetryPolicies
import settings.Configuration
import suffixes.SuffixDatabase
import tasks.SignalTask
import tracing.NoOpTraceSpan
import tracing.TraceBuilder
import tracing.TraceContext
import tracing.TraceSpan
import tracking.EventTracker
import values.ValueHolder
import viewmodel.init.ValueFactory

class Util(val type: Int) : SdkPlugin, EventTracker, FeatureChecker, ProcessListener, Clock, ListCleaner,
    ConfigFactory, FeatureInstaller, TraceBuilder, PlatformSignalCollector, InterceptorBuilder, RetryPolicy,
    ValueFactory {

    /**
     * Options are not read, and every instance built this way gets type 16.
     */
    constructor(options: Options) : this(16)

    override fun initialize(context: Context) {
    }

    /**
     * Wall-clock milliseconds, so values can jump when the system clock is changed.
     */
    override fun timestamp(): Long {
        return System.currentTimeMillis()
    }

    override fun build(): RequestInterceptor {
        return NoOpRequestInterceptor()
    }

    override fun trackEvent(id: String, category: String, action: String, map: Map<String?, String?>) {
    }

    override fun collectSignals(
        context: Context,
        service: ExecutorService
    ): Task<*> {
        // The returned task stays pending until SignalTask, run on service, completes source.
        val source = TaskCompletionSource<Any>()
        service.execute(SignalTask(8, source, context))
        return source.task
    }

    override fun createTracer(context: TraceContext): TraceBuilder {
        return Util(19)
    }

    fun create(): Any {
        return ValueHolder(15)
    }

    override fun setProcessName(name: String) {
    }

    override fun createTracingInterceptor(tracingHeadersTypes: Set<*>): InterceptorBuilder {
        return Util(23)
    }

    override fun isEnabled(feature: Feature): Boolean {
        return false
    }

    override fun createConfig(): Configuration {
        return Configuration()
    }

    override fun createTracerFactory(): TraceBuilder {
        return Util(19)
    }

    override fun initializeFeature(sdkCore: Sdk, context: Context) {
    }

    /**
     * Every error is retried except one whose code equals "HTTP_4XX_ERROR" exactly; the comparison
     * is case-sensitive.
     */
    override fun shouldRetry(error: CommandError): Boolean {
        val defaults = RetryPolicies.DEFAULT
        LogUtils.debug("a", "shouldRetry received error = $error")
        return "HTTP_4XX_ERROR" != error.code
    }

    override fun bindContext(context: TraceContext, attributes: Attributes, callback: Callback) {
    }

    override fun createTracingConfig(): InterceptorBuilder {
        return Util(23)
    }

    override fun start(): TraceSpan {
        return NoOpTraceSpan()
    }

    override fun toString(): String {
        // Only type 26 prints the companion fields. They are read at call time, so the text shows
        // their latest values, and null fields print as null. Other types use the default Object
        // string.
        when (this.type) {
            26 -> return "ConfigDB{mAppId='" + appId + "', mKind='" + kind + "', mAllowedScreenDevices='" + allowedScreenDevices + "', mFeatures='" + features + "', mMetricsParams='" + metricsParams + "', mChannelConfig='" + channelConfig + "', mExternalIPV4Address='" + externalIPV4Address + "', mIPv6Address='" + iPv6Address + "', mTestIPs='" + testIPs + "'}"
            else -> {
                return super.toString()
            }
        }
    }

    override fun readContext(input: ContextInput): TraceContext? {
        return null
    }

    /**
     * o must be a mutable list; anything else fails the cast before clear runs.
     */
    override fun clearItems(o: Any?) {
        (o as MutableList<*>).clear()
    }

    companion object {
        @JvmStatic
        fun encodeUtf8(c: String): ImmutableBytes {
            val bytes = c.toByteArray(Charsets.UTF_8)
            val result = ImmutableBytes(bytes)
            result.cachedText = c
            return result
        }

        @JvmStatic
        fun decodeHex(hex: String): ImmutableBytes {
            if (hex.length % 2 != 0)throw IllegalArgumentException("Unexpected hex string: $hex")

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                val d1 = HexDigits.digitValue(hex[i * 2]) shl 4
                val d2 = HexDigits.digitValue(hex[i * 2 + 1])
                result[i] = (d2 + d1).toByte()
            }
            return ImmutableBytes(result)
        }

        @JvmStatic
        fun toByteString(bs: ByteArray): ImmutableBytes {
            // The whole array is copied, so later writes to bs do not reach the result.
            ByteChecks.checkRange(bs.size, 0, bs.size)
            return ImmutableBytes(bs.copyOfRange(0, bs.size))
        }

        @JvmStatic
        fun interpolate(x: Float, xs: FloatArray, ys: FloatArray): Float {
            val absX = Math.abs(x)
            val sign = Math.signum(x)
            val index = Arrays.binarySearch(xs, absX)
            if (index >= 0) return sign * ys[index]
            val insertionPoint = index.inv()
            // True only when insertionPoint equals xs.size, meaning |x| is beyond the last point.
            // An empty xs also lands here, and xs[-1] throws.
            if (insertionPoint - 1 >= xs.size - 1) {
                val xMax = xs[xs.size - 1]
                val yMax = ys[xs.size - 1]
                // Uses x, not absX, so the sign is already carried. A last point at 0 yields 0
                // instead of dividing by zero.
                return if (xMax == 0f) 0f else yMax / xMax * x
            }
            val xLeft: Float
            val xRight: Float
            val yLeft: Float
            val yRight: Float
            if (insertionPoint - 1 == -1) {
                xLeft = 0f
                xRight = xs[0]
                yLeft = 0f
                yRight = ys[0]
            } else {
                xLeft = xs[insertionPoint - 1]
                xRight = xs[insertionPoint]
                yLeft = ys[insertionPoint - 1]
                yRight = ys[insertionPoint]
            }
            // Equal neighbours would divide by zero, so the left value is used. The clamp keeps
            // the weight between 0 and 1.
            val fraction = if (xLeft == xRight) 0f else (absX - xLeft) / (xRight - xLeft)
            val weight = Math.max(0f, Math.min(1f, fraction))
            return ((yRight - yLeft) * weight + yLeft) * sign
        }

        @JvmStatic
        fun isSourceFile(it: FilePath): Boolean {
            val root = ResourcePaths.ROOT
            val left = PathSeparators.SLASH
            var name = it.bytes
            var slash = ImmutableBytes.indexOf(name, left)
            if (slash == -1) {
                val right = PathSeparators.BACKSLASH
                slash = ImmutableBytes.indexOf(name, right)
            }
            name = if (slash != -1) {
                ImmutableBytes.sliceWithDefaults(name, slash + 1, 0, 2)
            } else if (it.driveLetter() != null && name.size() == 2) {
                ImmutableBytes.EMPTY
            } else name
            return !name.decodeUtf8().endsWith(".class", true)
        }

        @JvmField
        var config: JSONObject? = null

        @JvmField
        var application: Application? = null

        @JvmStatic
        fun findLine(text: ImmutableBytes, segments: Array<ImmutableBytes>, index: Int): String? {
            val label = SuffixDatabase.LABEL
            var lower = 0
            var upper = text.size()
            while (lower < upper) {
                val mid = (lower + upper) / 2
                var newline = mid
                while (newline > -1) {
                    val ch = text.byteAt(newline)
                    if (ch == 10.toByte()) break
                    newline--
                }
                val lineStart = newline + 1
                var lineEnd = lineStart + 1
                while (true) {
                    val ch = text.byteAt(lineEnd)
                    if (ch == 10.toByte()) break
                    lineEnd++
                }
                val lineLen = lineEnd - lineStart
                var segIdx = index
                var segPos = 0
                var textPos = 0
                // Set when a '.' has to be compared between two segments
                var expectDot = false
                var cmp = 0
                while (true) {
                    val byte1: Int
                    if (expectDot) {
                        byte1 = 46
                        expectDot = false
                    } else {
                        val segByte = segments[segIdx].byteAt(segPos)
                        val shared = ByteUtils.BYTES
                        byte1 = segByte.toInt() and 255
                    }
                    val byte2 = text.byteAt(lineStart + textPos)
                    val shared = ByteUtils.BYTES
                    cmp = byte1 - (byte2.toInt() and 255)
                    if (cmp != 0) break
                    textPos++
                    segPos++
                    if (textPos == lineLen) break
                    if (segments[segIdx].size() != segPos) continue
                    if (segIdx == segments.size - 1) break
                    segIdx++
                    expectDot = true
                    // Set to -1 so the increment after the dot comparison lands on the segment's
                    // first byte.
                    segPos = -1
                }
                if (cmp < 0) {
                    // The query sorts before this line, so the search continues in the text before
                    // it.
                    upper = newline
                } else if (cmp > 0) {
                    lower = lineEnd + 1
                } else {
                    // All compared bytes matched, so the side with bytes left over sorts after the
                    // other. Example: segments [b, c] against the line b.c use up all three bytes,
                    // leaving 0 and 0, so the line is returned.
                    val remaining = lineLen - textPos
                    var segRemaining = segments[segIdx].size() - segPos
                    for (i in segIdx + 1 until segments.size) {
                        segRemaining += segments[i].size()
                    }
                    if (segRemaining < remaining) {
                        upper = newline
                    } else if (segRemaining > remaining) {
                        lower = lineEnd + 1
                    } else {
                        return text.slice(lineStart, lineLen + lineStart).decode(Charsets.UTF_8)
                    }
                }
            }
            return null
        }

        /**
         * Companion fields are shared by every Util instance; these are the values toString prints
         * for type 26.
         */
        @JvmField
        var appId: String? = null

        @JvmField
        var kind: String? = null

        @JvmField
        var allowedScreenDevices: ConcurrentHashMap<Any, Any>? = null

        @JvmField
        var features: ConcurrentHashMap<Any, Any>? = null

        @JvmField
        var metricsParams: ConcurrentHashMap<Any, Any>? = null

        @JvmField
        var channelConfig: ChannelConfig? = null

        @JvmField
        var externalIPV4Address: String? = null

        @JvmField
        var iPv6Address: String? = null

        @JvmField
        var testIPs: ArrayList<Any?>? = null


        @JvmStatic
        fun toParcelBytes(m: ReadOnlyList<*>, l1: Long): kotlin.ByteArray {
            val list = BundleLists.toBundleArrayList(m, MergedMediaCallbacks(13))
            // Wrap list into Bundle
            val bundle = Bundle().apply {
                putParcelableArrayList("c", list)
                putLong("d", l1)
            }
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

    }


}
