/*
 * Holds one untyped payload in value, tagged by an integer kind, so that a single class can serve
 * as many unrelated callbacks and adapters: web-message listening, content-info building, deeplink
 * dispatch, path-pattern lookup, pointer-change tracking, media-period preparation, velocity
 * reading, cache lookup and key-request waiting. A constructor sets the kind and, for several
 * kinds, builds the payload itself, sometimes choosing by the running API level. Methods that need
 * state get it by casting value to the type they expect. Calling a method on a holder built for
 * another kind therefore fails at that cast. Some holders wrap others: the View constructor may
 * nest a kind-15 holder, and build() returns a new kind-14 holder around the built ContentInfo.
 */
package app.webmessage

import accessibility.NodeInfo
import accessibility.NodeProviderBridge
import accessibility.NodeProviderBridge26

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView

import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.SequenceableLoader
import androidx.media3.exoplayer.source.TrackGroupArray

import cache.CacheEntry
import cache.CacheSession
import cache.EntryKey
import cache.EntrySnapshot
import cache.EntryStore

import callbacks.NavigationCallback

import checks.Preconditions

import androidx.collection.LongSparseArray

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonDeserializationContext
import com.google.gson.x_2

import compat.ContentBuilder
import compat.ContentPayload
import compat.ContentSource
import compat.KeyboardControllerApi30

import androidx.media3.datasource.DataSource

import deeplink.VideoDeeplink

import drm.ContentInfoHelper
import drm.DrmEventListener
import drm.KeyRequestWaiter

import events.ProducedPointerEvent

import inputcontent.InputContentApi25

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Type
import java.util.ArrayList

import jsontree.TreeAdapter
import com.google.gson.internal.bind.JsonTreeReader

import com.google.gson.reflect.TypeToken

import layout.PositionMapper

import androidx.media3.exoplayer.dash.manifest.RangedUri

import media.DataSourceProvider
import media.PreparingPeriod
import media.SampleStreamGroup
import media.TuningConfig

import messaging.WebMessageData
import messaging.WebMessageHandler

import navigation.KeyedVideoTarget
import navigation.VideoIdTarget
import navigation.VideoTarget

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface

import packing.VelocityPacking

import paths.PathMappings
import paths.PathPatterns

import peers.PeerFactory

import pointer.PointerChange
import pointer.PointerRecord
import pointer.PointerSample

import ports.PortHolder

import reflection.BoundaryCasts

import segments.SegmentIndex

import sessions.SessionListener

import state.StateHolder

import support.ContentTriple
import support.PointerInput

import tasks.ViewTask

import transform.Transformer

import units.VelocityMath

import velocity.AxisVelocityTracker
import velocity.PointerVelocityTracker

/**
 * Each interface method below is meaningful only for a holder whose value has the type that method
 * casts to. Callers must pair the right constructor with the right use.
 */
open class ObjectHolder : WebMessageListenerBoundaryInterface,
    SegmentIndex,
    Transformer,
    DrmEventListener,
    x_2,
    JsonDeserializationContext,
    ContentBuilder,
    ContentSource,
    DataSourceProvider,
    SequenceableLoader.Callback<SampleStreamGroup>,
    SessionListener
{
    // Set once by each constructor. It picks the default payload in the Int-only constructor and
    // picks the output format in toString for kinds 10 and 14.
    @JvmField
    val kind: Int
    // Untyped payload that every stateful method casts. It is a public mutable field, so code
    // outside the constructors can replace it, and holders built with the (kind, flag) constructor
    // start with it null.
    @JvmField
    var value: Any? = null

    // Stores only the kind and leaves value null until something assigns it through the field.
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    // Produces a kind-2 holder whose payload is the given delegate holder.
    constructor(
        activity: Activity,
        delegate: ObjectHolder
    ) {
        kind = 2
        value = delegate
    }

    // Builds a fresh default payload chosen by kind; any kind not listed, such as 0, gets a new
    // StateHolder. For kind 23 the bridge receives this holder while the constructor is still
    // running, though kind is already assigned.
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> value = TuningConfig(5, 1.0f, false)
            20 -> value = SparseArray<Any>()
            21 -> value = LongSparseArray<Any>()
            23 -> {
                // The API-26 bridge is chosen on 26 and above; older releases get the base bridge.
                if (Build.VERSION.SDK_INT >= 26) {
                    value = NodeProviderBridge26(this)
                } else {
                    value = NodeProviderBridge(this)
                }
            }
            27 -> value = PointerVelocityTracker(0)
            else -> value = StateHolder()
        }
    }

    // On API 30 and above the payload is a keyboard controller for the view. Below that it is a
    // nested kind-15 holder whose value is the view itself, which is the shape hideKeyboard and
    // requestInputFocus expect.
    constructor(
        view: View
    ) {
        kind = 16
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = KeyboardControllerApi30(view, 15)
            controller.view = view
            value = controller
        } else {
            value = ObjectHolder(view, 15)
        }
    }

    // Kind 28 keeps the three values together: on API 25 and above in InputContentApi25, otherwise
    // in a ContentTriple.
    constructor(
        contentUri: Uri,
        description: ClipDescription,
        linkUri: Uri
    ) {
        kind = 28
        if (Build.VERSION.SDK_INT >= 25) {
            value = InputContentApi25(
                contentUri, description, linkUri
            )
        } else {
            value =
                ContentTriple(
                    contentUri, description, linkUri, 7
                )
        }
    }

    // Wraps a finished ContentInfo as kind 14. getClip, getSource, getFlags and toString read it
    // back.
    constructor(
        info: ContentInfo
    ) {
        kind = 14
        value = info
    }

    // Kind 13 holds a ContentInfo.Builder from the helper. setFlags, setContentUri, setExtras and
    // build all cast value to that builder.
    constructor(
        info: ClipData,
        source: Int
    ) {
        kind = 13
        value = ContentInfoHelper.newBuilder(
            info, source
        )
    }

    // Turns a deeplink guid into a navigation target and passes it to the NavigationCallback held
    // in value. Example: a guid whose path ends in "social" with query id=42 dispatches
    // VideoIdTarget("42"). Under the other accepted segment, id=2 also gives VideoIdTarget, while
    // id=7 gives a KeyedVideoTarget keyed by that segment name, an underscore and "7". Each
    // failure logs a warning and returns without navigating.
    fun deeplinkVideo(deeplink: VideoDeeplink, positionMs: Long) {
        Log.i("AppVizbeeDeeplinkManager", "deeplinkVideo guid=" + deeplink.guid + " isLive=" + deeplink.isLive + " positionMs=" + positionMs)
        val guid = deeplink.guid
        // A null or zero-length guid skips parsing and goes to the empty-guid warning at the end.
        if (guid != null && guid.length != 0) {
            val uri = Uri.parse(guid)
            // A missing or empty id query parameter ends the call with the extraction warning.
            val id = uri.getQueryParameter("id")
            if (id != null && id.length != 0) {
                val pathSegments = uri.pathSegments
                // A guid with no path segments yields null here, which matches neither accepted
                // segment and so reports an unknown path.
                val segment = pathSegments.lastOrNull()
                val target: VideoTarget
                if (segment == "social") {
                    target = VideoIdTarget(id)
                } else {
                    if (segment != "milb") {
                        Log.w("AppVizbeeDeeplinkManager",
                            "deeplinkVideo: unknown guid path " + guid + ", cannot navigate")
                        return
                    }
                    if (id == "2") {
                        target = VideoIdTarget(id)
                    } else {
                        target = KeyedVideoTarget("milb_" + id)
                    }
                }
                Log.i("AppVizbeeDeeplinkManager", "deeplinkVideo dispatching " + target)
                (value as NavigationCallback).invoke(target)
                return
            }
            Log.w("AppVizbeeDeeplinkManager", "deeplinkVideo: could not extract id from guid, cannot navigate")
            return
        }
        Log.w("AppVizbeeDeeplinkManager", "deeplinkVideo: guid is empty, cannot navigate")
    }

    // Cast with a nullable type, so a holder whose value is null returns null instead of failing.
    override fun getContentInfo(): ContentInfo? {
        return value as ContentInfo?
    }

    // This getter and the two below use a non-null cast, so a holder with a null value fails
    // instead of returning a default.
    override fun getClip(): ClipData = (value as ContentInfo).getClip()

    override fun getSource(): Int = (value as ContentInfo).getSource()

    override fun getFlags(): Int = (value as ContentInfo).getFlags()

    // Expects value to be a View or null; null does nothing. The keyboard is hidden for the window
    // identified by the view's window token, with no extra flags.
    fun hideKeyboard() {
        val view = value as View?
        if (view != null) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    // Called once per stream wrapper as it finishes preparing. Only the call that brings the
    // pending count to zero builds the period's track groups and notifies its callback. Two passes
    // are used: the first sums group counts to size the array, and the second copies them in
    // wrapper order. Example: wrappers with 2 and 3 groups give 5 slots, filled 0–1 from the first
    // wrapper and 2–4 from the second.
    fun prepareSources() {
        val period = value as PreparingPeriod
        // Pre-decrement: with a count of 3, the first two calls see 2 and 1 and return, and the
        // third sees 0 and continues.
        if (--period.pendingPrepareCount > 0) return
        val wrappers = period.streamWrappers
        var total = 0
        for (wrapper in wrappers) {
            wrapper.assertPrepared()
            total += wrapper.trackGroups.length
        }
        val groups = arrayOfNulls<TrackGroup>(total)
        var index = 0
        for (wrapper in wrappers) {
            wrapper.assertPrepared()
            val count = wrapper.trackGroups.length
            var j = 0
            while (j < count) {
                wrapper.assertPrepared()
                groups[index] = wrapper.trackGroups.get(j)
                j++
                index++
            }
        }
        // requireNoNulls checks that the second pass filled every slot counted by the first before
        // the array is handed on.
        period.trackGroups = TrackGroupArray(*groups.requireNoNulls())
        period.callback.onPrepared(period)
    }

    // Returns null for every index; the two methods below are likewise fixed to false and null.
    fun getFeatureFlags(i: Int): NodeInfo? {
        return null
    }

    fun onCommand(i: Int, i2: Int, arguments: Bundle?): Boolean {
        return false
    }

    fun getMetadata(i: Int): NodeInfo? {
        return null
    }

    // The dataType argument is ignored. Every call asks the stored DataSource.Factory for a new
    // source.
    override fun createDataSource(dataType: Int): DataSource {
        return (value as DataSource.Factory).createDataSource()
    }

    // Expects value to be a LongSparseArray of PointerRecord keyed by pointer id, as created by
    // the kind-21 constructor. Each sample becomes a PointerChange holding its current state and
    // its previous one. Records are kept only while a pointer is down, so a lifted pointer's next
    // sample is treated as new.
    fun buildTrackStates(
        mappedTrackInfo: PointerInput,
        format: PositionMapper
    ): ProducedPointerEvent {
        val pointers = mappedTrackInfo.pointers as ArrayList<*>
        val size = pointers.size
        val trackGroups = LongSparseArray<PointerChange>(size)
        for (i in 0 until size) {
            val sample = pointers.get(i) as PointerSample
            val trackInstant = sample.id
            @Suppress("UNCHECKED_CAST")
            val previous = value as LongSparseArray<PointerRecord>
            val lastInfo = previous.get(trackInstant) as PointerRecord?
            val previousUptime: Long
            val previousDown: Boolean
            val previousPosition: Long
            // A pointer with no stored record reuses its current uptime and position as the
            // previous values, with previous down false. A first-seen sample that is down
            // therefore reads as a fresh press.
            if (lastInfo == null) {
                previousUptime = sample.uptime
                previousPosition = sample.position
                previousDown = false
            } else {
                // The stored position is in screen coordinates and is mapped to local coordinates
                // now, so the previous position uses the same frame as the current one even if the
                // view moved between events.
                previousPosition = format.screenToLocal(lastInfo.screenPosition)
                previousUptime = lastInfo.uptime
                previousDown = lastInfo.down
            }
            val history = sample.history
            val scrollDelta = sample.scrollDelta
            val originalPosition = sample.originalPosition
            val id = sample.id
            val uptime = sample.uptime
            val position = sample.position
            val down = sample.down
            val pressure = sample.pressure
            val type = sample.type
            trackGroups.put(id, PointerChange(
                id, uptime, position, down, pressure,
                previousUptime, previousPosition, previousDown,
                type, history, scrollDelta, originalPosition
            ))
            val nextId = sample.id
            val nextDown = sample.down
            // Only pressed pointers are remembered, keeping their screen position; releasing a
            // pointer drops its record.
            if (nextDown) {
                val nextUptime = sample.uptime
                val screenPosition = sample.screenPosition
                previous.put(nextId, PointerRecord(nextUptime, screenPosition, nextDown))
            } else {
                previous.remove(nextId)
            }
        }
        return ProducedPointerEvent(trackGroups, mappedTrackInfo)
    }

    // Expects value to be a View or null. A view that is in edit mode or reports itself as a text
    // editor takes focus directly. Otherwise the currently focused view in the same hierarchy is
    // used, falling back to the root's content view.
    fun requestInputFocus() {
        val view = value as View?
        if (view != null) {
            var current: View?
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
                current = view.rootView.findFocus()
            } else {
                view.requestFocus()
                current = view
            }
            if (current == null) {
                current = view.rootView.findViewById<View>(android.R.id.content)
            }
            // The focus task is posted only when the chosen view's window has focus. Posting runs
            // it later on the view's message queue rather than inside this call.
            if (current != null && current.hasWindowFocus()) {
                val delayedFocus = ViewTask(current, 5)
                current.post(delayedFocus)
            }
        }
    }

    // Matches the path against each pattern segment by segment; "**" spans any number of segments.
    override fun apply(url: Any?): Any? {
        // Entries are tried in the map's iteration order, and the first pattern that matches
        // decides the result. A null path never matches, so the method returns null.
        val path = url as String?
        for (entry in ((value as PathMappings).mappings as Map<*, *>).entries) {
            val pattern = entry.key as String
            // A pattern is only tried when it agrees with the path on starting with "/".
            if (path != null && path.startsWith("/") == pattern.startsWith("/")) {
                val patternParts = PathPatterns.tokenize(pattern)
                val pathParts = PathPatterns.tokenize(path)
                var patternEnd = patternParts.size - 1
                var pathEnd = pathParts.size - 1
                var patternStart = 0
                var pathStart = 0
                // Each break@matching abandons this pattern and moves to the next entry; falling
                // through to the end means a match. The first step matches tokens from the front
                // until a "**" or the end of either list.
                matching@ while (true) {
                    if (patternStart <= patternEnd && pathStart <= pathEnd) {
                        val part = patternParts[patternStart]
                        if ("**" != part) {
                            if (!PathPatterns.matchSegment(part, pathParts[pathStart])) {
                                break@matching
                            }
                            patternStart++
                            pathStart++
                            continue@matching
                        }
                    }
                    // Path tokens remain. If the pattern has run out, this pattern fails;
                    // otherwise the tail is matched from the back until a "**".
                    if (pathStart <= pathEnd) {
                        if (patternStart > patternEnd) {
                            break@matching
                        }
                        while (patternStart <= patternEnd && pathStart <= pathEnd) {
                            val part = patternParts[patternEnd]
                            if (part == "**") {
                                break
                            }
                            if (!PathPatterns.matchSegment(part, pathParts[pathEnd])) {
                                break@matching
                            }
                            patternEnd--
                            pathEnd--
                        }
                        // The path was used up by the tail match, so only "**" tokens may remain
                        // in the pattern.
                        if (pathStart > pathEnd) {
                            while (patternStart <= patternEnd) {
                                if (patternParts[patternStart] != "**") {
                                    break@matching
                                }
                                patternStart++
                            }
                        } else {
                            // Each literal run between two "**" tokens is placed at its leftmost
                            // match in the remaining path. Example: pattern tokens [**, b, **]
                            // against path tokens [a, b, c] finds b at index 1, moves the path
                            // start to 2, and leaves only "**", so the pattern matches.
                            while (patternStart != patternEnd && pathStart <= pathEnd) {
                                val nextStart = patternStart + 1
                                var nextWildcard = nextStart
                                while (true) {
                                    if (nextWildcard > patternEnd) {
                                        nextWildcard = -1
                                        break
                                    }
                                    if (patternParts[nextWildcard] == "**") {
                                        break
                                    }
                                    nextWildcard++
                                }
                                // Two adjacent "**" tokens add nothing, so the first is skipped.
                                if (nextWildcard == nextStart) {
                                    patternStart = nextStart
                                } else {
                                    // The run length excludes both "**" tokens around it. If it is
                                    // longer than the remaining path, the first bounds check fails
                                    // and the pattern fails.
                                    val patternLength = nextWildcard - patternStart - 1
                                    val pathLength = pathEnd - pathStart + 1
                                    var offset = 0
                                    var foundIndex = -1
                                    search@ while (true) {
                                        if (offset > pathLength - patternLength) {
                                            foundIndex = -1
                                            break
                                        }
                                        for (k in 0 until patternLength) {
                                            if (!PathPatterns.matchSegment(patternParts[patternStart + k + 1], pathParts[pathStart + offset + k])) {
                                                offset++
                                                continue@search
                                            }
                                        }
                                        foundIndex = pathStart + offset
                                        break
                                    }
                                    if (foundIndex == -1) {
                                        break@matching
                                    }
                                    // Matching resumes after the placed run, at the next "**".
                                    pathStart = foundIndex + patternLength
                                    patternStart = nextWildcard
                                }
                            }
                            while (patternStart <= patternEnd) {
                                if (patternParts[patternStart] != "**") {
                                    break@matching
                                }
                                patternStart++
                            }
                        }
                    } else if (patternStart > patternEnd) {
                        // Path and pattern were used up together. They still fail to match if
                        // exactly one of them ends with "/".
                        if (pattern.endsWith("/") != path.endsWith("/")) {
                            break@matching
                        }
                    } else if (patternStart != patternEnd || patternParts[patternStart] != "*" || !path.endsWith("/")) {
                        // The path is used up but the pattern is not. A lone remaining "*" matches
                        // when the path ends with "/"; otherwise every remaining token must be
                        // "**".
                        while (patternStart <= patternEnd) {
                            if (patternParts[patternStart] != "**") {
                                break@matching
                            }
                            patternStart++
                        }
                    }
                    // A mapping value of "*" means the path itself is returned; any other value is
                    // returned as the mapped string.
                    if ("*" == entry.value) {
                        return path
                    }
                    return entry.value as String?
                }
            }
        }
        // Reached when no pattern matches the path.
        return null
    }

    // This setter and the two below forward to ContentInfoHelper on the kind-13 builder. The uri
    // given to setContentUri goes to the helper's link-uri setter.
    override fun setFlags(flags: Int) {
        val builder = value as ContentInfo.Builder
        ContentInfoHelper.setFlags(builder, flags)
    }

    override fun setContentUri(contentUri: Uri?) {
        val builder = value as ContentInfo.Builder
        ContentInfoHelper.setLinkUri(builder, contentUri)
    }

    override fun setExtras(extras: Bundle?) {
        val builder = value as ContentInfo.Builder
        ContentInfoHelper.setExtras(builder, extras)
    }

    // The built ContentInfo is wrapped in a new kind-14 holder, so the result can answer getClip,
    // getSource and getFlags.
    override fun build(): ContentPayload {
        return ContentPayload(ObjectHolder((value as ContentInfo.Builder).build()))
    }

    // Reports web message listening as the only supported feature.
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER")
    }

    // Converts the boundary handlers into typed interfaces, builds a WebMessageData with the
    // message's ports, and passes it to the WebMessageHandler held in value along with a reply
    // adapter. A payload of an unknown type returns early, so the handler never sees that message.
    override fun onPostMessage(
        webView: WebView,
        message: InvocationHandler,
        destinationOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val boundaryMessage = BoundaryCasts
            .castToSuppLibClass(
            WebMessageBoundaryInterface::class.java, message
        ) as WebMessageBoundaryInterface
        val jsMsgPorts = boundaryMessage.ports

        // One kind-14 PortHolder per incoming port, in the same order; a message with no ports
        // gets an empty array.
        val ports = arrayOfNulls<PortHolder>(jsMsgPorts.size)

        for (i in jsMsgPorts.indices) {
            val handler = jsMsgPorts[i]
            val port = PortHolder(14, false)
            port.port = BoundaryCasts.castToSuppLibClass(
                WebMessagePortBoundaryInterface::class.java,
                handler
            ) as WebMessagePortBoundaryInterface

            ports[i] = port
        }

        val webMessage: WebMessageData
        // With typed payloads supported, type 0 is read as a string and type 1 as an array buffer.
        // Without that support, the legacy data field is used.
        if (WebFeatures.messagePayload.isSupported()) {
            val payload = boundaryMessage.messagePayload
            val messagePayload = BoundaryCasts.castToSuppLibClass(
                WebMessagePayloadBoundaryInterface::class.java, payload
            ) as WebMessagePayloadBoundaryInterface

            webMessage = when (messagePayload.type) {
                0 -> WebMessageData(
                    messagePayload.asString, ports
                )
                1 -> WebMessageData(
                    messagePayload.asArrayBuffer, ports
                )
                else -> return
            }
        } else {
            webMessage = WebMessageData(
                boundaryMessage.data, ports
            )
        }

        val castToSuppLibClass = BoundaryCasts.castToSuppLibClass(
            JsReplyProxyBoundaryInterface::class.java,
            replyProxy
        )
        val jsReplyProxy
                = castToSuppLibClass as IsomorphicObjectBoundaryInterface
        // The reply proxy is asked for its peer and is given a PeerFactory in case one must be
        // created. The result must be a ReplyProxyAdapter.
        val orCreatePeer = jsReplyProxy.getOrCreatePeer(
            PeerFactory(jsReplyProxy, 1)
        ) as ReplyProxyAdapter
        val listener = value as WebMessageHandler
        listener.onPostMessage(webView, webMessage, destinationOrigin, isMainFrame, orCreatePeer)
    }

    // Uses the Gson of the TreeAdapter held in value and reads the element through a
    // JsonTreeReader, so the tree is converted directly without going through a string. A null
    // element returns null before any reading.
    @Suppress("UNCHECKED_CAST")
    override fun <T> deserialize(json: JsonElement?, typeOfT: Type): T? {
        val gson: Gson = (value as TreeAdapter).gson
        val typeRef = TypeToken.get(typeOfT)
        if (json == null) {
            return null
        }
        return gson.fromJson(JsonTreeReader(json), typeRef) as T
    }

    // The address is ignored, so every call returns the same stored RangedUri, or null.
    override fun getPeer(mAddress: Long): RangedUri? {
        return value as RangedUri?
    }

    fun onSessionEvent(i: Int, info: NodeInfo?, s: String?, bundle: Bundle?) {}

    // The loader argument is ignored; the period itself is passed to its callback.
    override fun onContinueLoadingRequested(u: SampleStreamGroup) {
        val period = value as PreparingPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    // Always reports enabled.
    override fun isEnabled(): Boolean {
        return true
    }

    // Forwards only to the first two listeners in the stored array. The array must hold at least
    // two, and any further listeners are not called.
    override fun onSessionChanged(
        sessionId: String,
        isEnabled: Boolean
    ) {
        @Suppress("UNCHECKED_CAST")
        val listeners = value as Array<SessionListener>
        for (i in 0 until 2) {
            listeners[i].onSessionChanged(sessionId, isEnabled)
        }
    }

    // This override and the ones through getSpeed ignore their arguments and return constants,
    // except getDuration, which returns dur unchanged.
    override fun getStartOffset(adPodIndex: Long, timeUs: Long): Long {
        return 0L
    }

    override fun getOffset(adPodIndex: Long): Long {
        return 0L
    }

    override fun getTimeoutMs(adMediaPeriodsLength: Long, contentDuration: Long): Long {
        return -9223372036854775807L
    }

    override fun getDuration(adPodIndex: Long, dur: Long): Long {
        return dur
    }

    override fun getDurationUs(dur: Long, timeoutUs: Long): Long {
        return 1L
    }

    override fun getPositionUs(position: Long, duration: Long): Long {
        return 0L
    }

    override fun getBufferedPositionUs(): Long {
        return 0L
    }

    override fun getSpeed(bufferedPositionUs: Long): Long {
        return 1L
    }

    // The Long packs an x and a y component. Both must be greater than zero, and the negated
    // comparison also rejects NaN. Each axis tracker then computes its velocity from its own
    // component, and the two results are packed back into one Long.
    fun getMaximumVelocity(maximumVelocity: Long): Long {
        val tracker = value as PointerVelocityTracker
        if (!(VelocityMath.getX(maximumVelocity) > 0.0f) || !(VelocityMath.getY(maximumVelocity) > 0.0f)) {
            Preconditions.throwIllegalArgument("maximumVelocity should be a positive value. You specified=" + VelocityMath.describe(maximumVelocity))
        }
        return VelocityPacking.pack(
            (tracker.xTracker as AxisVelocityTracker).calculateVelocity(VelocityMath.getX(maximumVelocity)),
            (tracker.yTracker as AxisVelocityTracker).calculateVelocity(VelocityMath.getY(maximumVelocity))
        )
    }

    // Expects value to be a CacheSession. prepare and lookup run together under the store's lock,
    // so nothing else that holds that lock can run between them. A missing entry returns null; a
    // found one is wrapped in a snapshot after the lock is released.
    fun getSnapshot(): EntrySnapshot? {
        val session = value as CacheSession
        val store = session.store as EntryStore
        val entry: CacheEntry? = synchronized(store) {
            session.prepare(true)
            store.lookup((session.keyHolder as EntryKey).key)
        }
        if (entry != null) {
            return EntrySnapshot(entry, 0)
        }
        return null
    }

    // Every load callback here, including the error one, opens the waiter's condition without
    // looking at its arguments.
    override fun onLoadStarted(p0: Int, p1: MediaSource.MediaPeriodId?) {
        return (value as KeyRequestWaiter).condition.open()
    }

    override fun onLoadError(p0: Int, p1: MediaSource.MediaPeriodId?,
                             p2: Exception?) {
        return (value as KeyRequestWaiter).condition.open()
    }

    override fun onLoadStarted2(p0: Int, p1: MediaSource.MediaPeriodId?) {
        return (value as KeyRequestWaiter).condition.open()
    }

    override fun onLoadCompleted(p0: Int, p1: MediaSource.MediaPeriodId?) {
        return (value as KeyRequestWaiter).condition.open()
    }

    // Kind 10 expects value to be a ComponentName and prints its short form. Kind 14 prints the
    // ContentInfo, or null. Other kinds use the default format.
    override fun toString(): String {
        when (kind) {
            10 -> return "ProviderMetadata{ componentName=" + (value as ComponentName).flattenToShortString() + " }"
            14 -> return "ContentInfoCompat{" + (value as ContentInfo?) + "}"
            else -> return super.toString()
        }
    }

}
