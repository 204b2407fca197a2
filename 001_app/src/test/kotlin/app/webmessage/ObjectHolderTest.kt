/*
 * ObjectHolder wraps a collaborator, usually along with an integer kind, and answers many
 * unrelated interfaces on its behalf. Each test wraps one kind of collaborator and checks only the
 * behaviour exposed for it. The areas covered are deeplink routing, web message delivery, path
 * patterns, pointer history, velocity limits, content info, keyboard control, period preparation,
 * segment defaults, JSON, cache snapshots, DRM signalling and session fan-out. Dynamic proxies
 * stand in for the boundary objects, with their methods answered by name.
 */
package app.webmessage

import androidx.media3.datasource.DataSpec
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ComponentName
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.ContentInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import androidx.media3.common.C
import androidx.media3.common.TrackGroup
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.dash.manifest.RangedUri
import androidx.media3.exoplayer.source.TrackGroupArray
import cache.CacheEntry
import cache.CacheSession
import cache.EntryKey
import cache.EntryStore
import callbacks.NavigationCallback
import com.google.gson.Gson
import com.google.gson.JsonParser
import compat.KeyboardControllerApi30
import deeplink.VideoDeeplink
import drm.KeyRequestWaiter
import inputcontent.InputContentApi25
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.concurrent.Callable
import jsontree.TreeAdapter
import layout.PositionMapper
import media.PreparingPeriod
import media.SampleStreamGroup
import messaging.WebMessageData
import messaging.WebMessageHandler
import navigation.KeyedVideoTarget
import navigation.VideoIdTarget
import navigation.VideoTarget
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import packing.VelocityPacking.pack
import paths.PathMappings
import pointer.PointerChange
import pointer.PointerSample
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import sessions.SessionListener
import support.ContentTriple
import support.PointerInput
import units.VelocityMath
import velocity.PointerVelocityTracker

@RunWith(RobolectricTestRunner::class)
class ObjectHolderTest {
    /**
     * Collects the targets the navigation callback receives for one deeplink guid; an empty list
     * means nothing was navigated.
     */
    private fun route(guid: String?) =
        ArrayList<VideoTarget>().also { ObjectHolder(NavigationCallback(it::add), 0).deeplinkVideo(VideoDeeplink(guid, false), 0L) }

    // Answers each boundary method by name.
    private fun answer(vararg answers: Pair<String, Any?>) = InvocationHandler { _, method, _ -> answers.toMap()[method.name] }

    @Test
    fun deeplinkRoutesByPathAndIdOrWarns() {
        assertEquals(listOf(VideoIdTarget("7")), route("app://video/social?id=7"))
        // On the second path, id 2 stays a plain id target while id 7 becomes a keyed target, so
        // that path branches on the id value.
        assertEquals(listOf(VideoIdTarget("2")), route("app://video/milb?id=2"))
        assertEquals(listOf(KeyedVideoTarget("milb_7")), route("app://video/milb?id=7"))
        // No guid, no id or an unknown path: a warning and no navigation.
        for (guid in listOf(null, "", "app://video/milb", "app://video/live?id=7")) assertEquals(emptyList<VideoTarget>(), route(guid))
        // Only the text after ': ' and before the first ',' of each warning is compared. The null
        // guid and the empty guid each produce the same empty-guid warning.
        assertEquals(listOf("guid is empty", "guid is empty", "could not extract id from guid", "unknown guid path app://video/live?id=7"),
            ShadowLog.getLogsForTag("AppVizbeeDeeplinkManager").filter { it.type == Log.WARN }.map { it.msg.substringAfter(": ").substringBefore(",") })
    }

    @Test
    fun postMessageWrapsPortsDeliversPayloadsAndReusesReplyProxy() {
        // Each delivered message is kept together with the reply proxy handed to the handler.
        val got = ArrayList<Pair<WebMessageData, ReplyProxyAdapter>>()
        val holder = ObjectHolder(WebMessageHandler { _, message, _, _, reply -> got.add(message to reply) }, 0)
        // Two port proxies that answer every call with null.
        val ports = arrayOf(answer(), answer())
        var peer: Any? = null
        // The reply handler builds its peer from the Callable on the first call and returns that
        // same peer afterwards, so all messages should share one reply proxy.
        val reply = InvocationHandler { _, _, args -> peer ?: (args[0] as Callable<*>).call().also { peer = it } }
        // Posts one message whose payload proxy reports the given type and offers both a string
        // and bytes, alongside the raw data "plain".
        fun post(type: Int) = holder.onPostMessage(WebView(RuntimeEnvironment.getApplication()), answer("getPorts" to ports, "getData" to "plain",
            "getMessagePayload" to answer("getType" to type, "getAsString" to "text", "getAsArrayBuffer" to byteArrayOf(1))), Uri.EMPTY, true, reply)
        // The array-buffer feature is listed only during the first three posts, and it is cleared
        // in finally so it cannot leak into other tests.
        WebFeatures.supported.add("WEB_MESSAGE_ARRAY_BUFFER")
        try {
            post(0); post(1); post(2)
        } finally {
            WebFeatures.supported.clear()
        }
        post(2)
        // Four posts yield three messages: the string payload, the byte payload with null data,
        // and the raw data with its ports wrapped. One of the two type-2 posts delivers nothing.
        assertEquals(listOf("text", null, "plain"), got.map { it.first.data })
        assertArrayEquals(byteArrayOf(1), got[1].first.arrayBuffer)
        // Each delivered port wraps the original port proxy.
        assertEquals(ports.toList(), got[2].first.ports!!.map { Proxy.getInvocationHandler(it!!.port) })
        assertTrue(got.all { it.second === peer })
        assertArrayEquals(arrayOf("WEB_MESSAGE_LISTENER"), holder.getSupportedFeatures())
    }

    @Test
    fun pathMappingsMatchSegmentsWithDoubleStarAtEitherEndOrBetweenRuns() {
        // '**' matches zero or more whole segments and '*' matches inside one segment. A mapping
        // value of '*' returns the path itself.
        val holder = ObjectHolder(PathMappings(linkedMapOf("/a/**/k/**/z" to "mid", "/b/**" to "tail", "/**/m/*.json" to "*", "/d/*/e" to "one")), 0)
        val paths = listOf("/a/k/z", "/a/x/k/y/y/z", "/a/x/y/z", "/b", "/b/x/y", "/p/q/m/f.json", "/d/x/e", "/d/x/y/e", "d/x/e")
        // "/a/x/y/z" fails because no 'k' segment lies between the runs. "/d/x/y/e" fails because
        // '*' covers only one segment, and "d/x/e" fails for lacking the leading slash.
        assertEquals(listOf("mid", "mid", null, "tail", "tail", "/p/q/m/f.json", "one", null, null), paths.map { holder.apply(it) })
    }

    @Test
    fun trackStatesKeepPreviousStateOnlyOfPointersStillDown() {
        val holder = ObjectHolder(21)
        // Builds the track states for one event, mapping positions through a mapper that adds
        // 1000.
        fun event(vararg samples: PointerSample) =
            holder.buildTrackStates(PointerInput(arrayListOf(*samples)), PositionMapper { it + 1000 }).changes
        fun previous(change: PointerChange) = listOf(change.previousUptime, change.previousPosition, change.previousDown)
        event(PointerSample(1, 10, 100, 50, true), PointerSample(2, 10, 200, 60, false))
        val second = event(PointerSample(1, 20, 110, 55, false), PointerSample(2, 20, 210, 65, true))
        // Pointer 1 was down in the first event, so it keeps that event's uptime 10 and its
        // position 100, mapped to 1100.
        assertEquals(listOf(10L, 1100L, true), previous(second.get(1)!!))
        // Pointer 2 was up, so its previous values come from its own sample: uptime 20, the
        // sample's fourth value 65, and not down.
        assertEquals(listOf(20L, 65L, false), previous(second.get(2)!!))
        // Pointer 1 lifted in the second event, so in the third its history restarts the same way,
        // giving 30, 70 and false.
        assertEquals(listOf(30L, 70L, false), previous(event(PointerSample(1, 30, 120, 70, true)).get(1)!!))
    }

    @Test
    fun maximumVelocityRefusesNonPositiveAxisAndPacksBothAxes() {
        val holder = ObjectHolder(27)
        (holder.value as PointerVelocityTracker).apply {
            // Over 100 time steps x gains 50 and y loses 30. The expected 500 and -300 both stay
            // inside the limit of 1000 on each axis.
            xTracker.addDataPoint(0, 0f); xTracker.addDataPoint(100, 50f)
            yTracker.addDataPoint(0, 0f); yTracker.addDataPoint(100, -30f)
        }
        val velocity = holder.getMaximumVelocity(pack(1000f, 1000f))
        assertEquals(500f to -300f, VelocityMath.getX(velocity) to VelocityMath.getY(velocity))
        // A zero x, a negative y or a NaN x in the limit each throw.
        for (limit in listOf(pack(0f, 1f), pack(1f, -1f), pack(Float.NaN, 1f))) {
            assertThrows(IllegalArgumentException::class.java) { holder.getMaximumVelocity(limit) }
        }
    }

    @Test
    fun contentBuilderBuildsInfoReadThroughKind14() {
        val clip = ClipData.newPlainText("label", "text")
        // With a clip and a source, the holder acts as a builder for content info.
        val builder = ObjectHolder(clip, ContentInfo.SOURCE_CLIPBOARD)
        builder.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
        builder.setContentUri(Uri.parse("https://x/y"))
        builder.setExtras(Bundle().apply { putString("k", "v") })
        // The built object's source is itself an ObjectHolder, which reads the stored clip,
        // source, flags, link and extras back.
        val info = builder.build().source as ObjectHolder
        assertEquals(listOf(clip, ContentInfo.SOURCE_CLIPBOARD, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT), listOf(info.getClip(), info.getSource(), info.getFlags()))
        assertEquals("https://x/y" to "v", info.getContentInfo()!!.linkUri.toString() to info.getContentInfo()!!.extras!!.getString("k"))
        // toString wraps the platform ContentInfo's text in a ContentInfoCompat prefix.
        assertTrue(info.toString().startsWith("ContentInfoCompat{ContentInfo{"))
        // Kind 10 with a ComponentName prints that name in its flattened short form.
        assertEquals("ProviderMetadata{ componentName=com.app/.Svc }", ObjectHolder(ComponentName("com.app", "com.app.Svc"), 10).toString())
    }

    @Test
    fun keyboardShowsOnlyForFocusedWindowAndHelpersFollowApiLevel() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val edit = EditText(controller.get()).also { controller.get().setContentView(it) }
        val imm = shadowOf(controller.get().getSystemService(InputMethodManager::class.java))
        // With the window unfocused, a focus request leaves the soft keyboard hidden even after
        // the main looper is idled.
        controller.windowFocusChanged(false)
        ObjectHolder(edit, 15).requestInputFocus()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, imm.isSoftInputVisible)
        controller.windowFocusChanged(true)
        ObjectHolder(edit, 15).requestInputFocus()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, imm.isSoftInputVisible)
        // hideKeyboard takes effect at once, without idling the looper.
        ObjectHolder(edit, 15).hideKeyboard()
        assertEquals(false, imm.isSoftInputVisible)

        val (uri, link) = Uri.parse("content://app/img") to Uri.parse("https://app/img")
        val description = ClipDescription("img", arrayOf("image/png"))
        // At the configured SDK level the single-object constructors choose the API 30 keyboard
        // controller and the API 25 input-content class.
        assertTrue(ObjectHolder(edit).value is KeyboardControllerApi30 && ObjectHolder(uri, description, link).value is InputContentApi25)
        // SDK_INT is lowered to 24 only inside the try block. At that level the helpers fall back
        // to a kind-15 holder and a plain ContentTriple.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 24)
        try {
            assertEquals(15, (ObjectHolder(edit).value as ObjectHolder).kind)
            assertTrue(ObjectHolder(uri, description, link).value is ContentTriple)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun periodReportsPreparedOnceWithAllChildGroupsInOrder() {
        // Five groups are split two and three across the wrappers so that the merged order can be
        // checked.
        val groups = (1..5).map { TrackGroup("g$it") }
        val wrappers = arrayOf(SampleStreamGroup(), SampleStreamGroup())
        val calls = ArrayList<String>()
        val period = PreparingPeriod(wrappers, object : PreparingPeriod.Callback {
            override fun onPrepared(period: PreparingPeriod) { calls.add("prepared") }
            override fun onContinueLoadingRequested(period: PreparingPeriod) { calls.add("continue") }
        })
        val holder = ObjectHolder(period, 0)
        wrappers[0].trackGroups = TrackGroupArray(*groups.take(2).toTypedArray())
        // While the second wrapper still has no groups, preparing reports nothing.
        holder.prepareSources()
        assertEquals(emptyList<String>(), calls)
        wrappers[1].trackGroups = TrackGroupArray(*groups.drop(2).toTypedArray())
        // Once every wrapper has groups, onPrepared fires once and the period's groups are the
        // first wrapper's followed by the second's.
        holder.prepareSources()
        // A child's continue-loading request is passed on to the period's callback.
        holder.onContinueLoadingRequested(wrappers[1])
        assertEquals(listOf("prepared", "continue"), calls)
        assertEquals(groups, period.trackGroups!!.trackGroups)
    }

    @Test
    fun dataSourceComesFromFactoryAndSegmentMembersAnswerAsWritten() {
        val source = object : DataSource {
            override fun read(buffer: ByteArray, offset: Int, length: Int) = C.RESULT_END_OF_INPUT
            override fun open(dataSpec: DataSpec) = 0L
            override fun getUri(): Uri? = null
            override fun close() {}
        }
        // createDataSource returns whatever the factory supplies, here the same instance.
        assertSame(source, ObjectHolder(DataSource.Factory { source }, 0).createDataSource(C.DATA_TYPE_MEDIA))
        val uri = RangedUri("seg.ts")
        val index = ObjectHolder(uri, 0)
        // getPeer hands back the wrapped RangedUri itself.
        assertSame(uri, index.getPeer(3))
        // Most segment members return 0 or C.TIME_UNSET. getDuration returns its second argument,
        // 9, and getDurationUs and getSpeed return 1.
        assertEquals(listOf(0L, 0L, C.TIME_UNSET, 9L, 1L, 0L, 0L, 1L), listOf(index.getStartOffset(1, 2), index.getOffset(1), index.getTimeoutMs(1, 2),
            index.getDuration(1, 9), index.getDurationUs(1, 2), index.getPositionUs(1, 2), index.getBufferedPositionUs(), index.getSpeed(5)))
        assertTrue(index.isEnabled())
    }

    @Test
    fun jsonSnapshotDrmAndSessionCallbacks() {
        val json = ObjectHolder(TreeAdapter(Gson()), 0)
        // Gson reads JSON numbers into a Map as doubles, hence 1.0 and 2.0; a null tree gives
        // null.
        assertEquals(mapOf("a" to listOf(1.0, 2.0)), json.deserialize(JsonParser.parseString("""{"a":[1,2]}"""), Map::class.java))
        assertNull(json.deserialize(null, Map::class.java))

        val store = EntryStore().apply { entries["k"] = CacheEntry("k") }
        // A snapshot exists only while the store still holds the session's key, and it wraps the
        // stored entry itself.
        assertSame(store.entries["k"], ObjectHolder(CacheSession(store, EntryKey("k")), 0).getSnapshot()!!.entry)
        assertNull(ObjectHolder(CacheSession(store, EntryKey("gone")), 0).getSnapshot())

        val waiter = KeyRequestWaiter()
        val drm = ObjectHolder(waiter, 0)
        // Each of the four load callbacks must open the waiter's condition. The condition is
        // closed before every call, so each callback is checked on its own.
        for (call in listOf({ drm.onLoadStarted(0, null) }, { drm.onLoadError(0, null, Exception()) }, { drm.onLoadStarted2(0, null) }, { drm.onLoadCompleted(0, null) })) {
            waiter.condition.close()
            call()
            assertTrue(waiter.condition.block(1))
        }

        val told = ArrayList<String>()
        // An array of listeners receives every session change, each listener in array order.
        ObjectHolder(arrayOf(SessionListener { id, on -> told.add("a $id $on") }, SessionListener { id, on -> told.add("b $id $on") }), 0)
            .onSessionChanged("s1", true)
        assertEquals(listOf("a s1 true", "b s1 true"), told)
    }
}
