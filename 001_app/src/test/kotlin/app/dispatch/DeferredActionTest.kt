/*
 * Exercises DeferredAction, which takes a target, a state, an extra value and an integer kind, and
 * runs the action that kind selects when invoked. The meaning of the first three arguments changes
 * with the kind. The tests cover player track menus, link opening, credential callbacks, crowd
 * chat sheets, span logging, a bit-checked counter, field restoring, trace building and
 * integration removal. Each test checks the side effects on the objects passed in or on the value
 * returned.
 */
package app.dispatch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManagerCallback
import app.analytics.events.AnalyticsEvent
import app.analytics.events.CrowdChatViewed
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackMode.DISABLED
import com.valsafen.android.api.player.track.texttrack.TextTrackMode.SHOWING
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState.LOADED
import com.valsafen.android.api.player.track.texttrack.TextTrackType.WEBVTT
import com.valsafen.android.internal.player.track.mediatrack.AudioTrackImpl
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl
import com.valsafen.android.internal.player.track.mediatrack.VideoTrackImpl
import com.valsafen.android.internal.player.track.mediatrack.quality.VideoQualityImpl
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.ads.AdsManager
import com.valsafen.android.internal.cast.chromecast.ChromecastManager
import com.valsafen.android.internal.integration.IntegratedContentPlayer
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerRegistry
import com.valsafen.android.internal.util.lifecycle.LifeCycleManager
import java.lang.reflect.Proxy
import com.valsafen.android.ui.Player
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DeferredActionTest {
    /**
     * Builds the action and invokes it at once, returning its result.
     */
    private fun run(target: Any?, state: Any?, extra: Any?, kind: Int) = DeferredAction(target, state, extra, kind)()

    /**
     * Counts play calls so the kind 14 checks can tell whether playback was resumed.
     */
    private class SdkPlayer : com.valsafen.android.api.player.Player {
        var plays = 0

        override fun play() {
            plays++
        }
    }

    /**
     * Serves as both the media and text track adapter. It stores the enabled flag and mode, and
     * its quality setters do nothing, so the targetQualities checked below come from the track
     * object itself.
     */
    private class Switch<Q : Quality> : MediaTrackImpl.Adapter<Q>, TextTrackImpl.Adapter {
        private var enabled = true
        override var mode = TextTrackMode.SHOWING
        override fun isEnabled() = enabled
        override fun setEnabled(enabled: Boolean) { this.enabled = enabled }
        override fun setTargetQualities(targetQualities: List<Q>) {}
        override fun setTargetQuality(quality: Q?) {}
    }

    @Test
    fun playerMenuActionsApplyToTheSdkTracks() {
        val sdk = SdkPlayer()
        val player = Player(sdk)
        val audio = List(2) { AudioTrackImpl("a$it", it, null, null, "main", emptyList(), Switch()) }
        val qualities = List(3) { VideoQualityImpl("q$it", it, null, 0, null, 0, 0, 0.0, 0.0) }
        val video = VideoTrackImpl("v", 0, null, null, "main", qualities, Switch())
        val subtitles = List(2) { TextTrackImpl("t$it", it, null, null, "subtitles", null, LOADED, WEBVTT, null, false, Switch<Quality>()) }
        player.audioTracks = audio
        player.videoTracks = listOf(video)
        player.subtitleTracks = subtitles
        var callbacks = 0
        // Kinds 12, 13 and 15 select an audio track, a video quality and a subtitle track. Each
        // one runs the extra callback once, which gives the count of 3.
        run(player, audio[1], { callbacks++ }, 12)
        run(player, qualities[2], { callbacks++ }, 13)
        run(player, subtitles[0], { callbacks++ }, 15)
        assertEquals(listOf(audio[1], qualities[2], subtitles[0], 3), listOf(player.activeAudioTrack, player.targetVideoQuality, player.activeSubtitleTrack, callbacks))
        // Selecting a1 leaves a0 disabled and a1 enabled. The video targets only q2, and t0 is
        // shown while t1 is disabled.
        assertEquals(listOf(false, true, qualities[2], SHOWING, DISABLED), audio.map { it.isEnabled } + video.targetQualities + subtitles.map { it.mode })
        // A null state clears the target qualities for kind 13 and disables the subtitle for kind
        // 15, so t0 becomes DISABLED.
        run(player, null, null, 13)
        run(player, null, null, 15)
        assertEquals(listOf(0, DISABLED), listOf(video.targetQualities.size, subtitles[0].mode))
        val menu = mutableStateOf<Any?>("audio")
        val wasPlaying = mutableStateOf<Any?>(true)
        // The first call closes the menu and, because wasPlaying was true, plays and clears the
        // flag. The second call finds the flag false, so play runs only once.
        run(player, menu, wasPlaying, 14)
        run(player, menu, wasPlaying, 14)
        assertEquals(listOf(null, false, 1), listOf(menu.value, wasPlaying.value, sdk.plays))
    }

    @Test
    fun noPlayerOnlyRunsTheCallback() {
        var callbacks = 0
        // With no player, kinds 12, 13 and 15 still run the callback, and a null callback is
        // accepted.
        for (kind in listOf(12, 13, 15)) run(null, null, { callbacks++ }, kind)
        run(null, null, null, 12)
        val wasPlaying = mutableStateOf<Any?>(true)
        // Kind 14 clears the wasPlaying flag even without a player.
        run(null, mutableStateOf<Any?>("menu"), wasPlaying, 14)
        assertEquals(listOf(3, false), listOf(callbacks, wasPlaying.value))
    }

    @Test
    fun urlLinkOpensInAViewIntent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Kind 5 starts an ACTION_VIEW intent for the URL given here, from the activity passed as
        // the extra value.
        run(null, V0.e_2(V0.l_2("https://example.com/game/7")), M0.V_2(activity), 5)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://example.com/game/7"), intent.data)
    }

    @Test
    fun linksThatCannotOpenDoNothing() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // An anonymous subtype starts no activity.
        run(null, V0.e_2(object : V0.m() {}), M0.V_2(activity), 5)
        // After this, Robolectric throws for any intent no activity resolves. Kind 5 still returns
        // Unit for the unhandled scheme, so that failure does not escape.
        shadowOf(activity.application).checkActivities(true)
        assertEquals(Unit, run(null, V0.e_2(V0.l_2("nohandler:x")), M0.V_2(activity), 5))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun credentialResultsGoThroughTheExecutor() {
        val queued = ArrayList<Runnable>()
        val results = ArrayList<Any?>()
        val callback = object : CredentialManagerCallback<Any?, Any?> {
            override fun onResult(result: Any?) = results.plusAssign(result)
        }
        val restored = object : CreateCredentialResponse() {}
        val passkey = CreatePublicKeyCredentialResponse("{}")
        // This executor only queues tasks. Kinds 2, 3 and 11 deliver nothing until the queue is
        // run, and the results then arrive in call order.
        val executor = Executor { queued += it }
        run(executor, callback, "credential", 2)
        run(executor, callback, restored, 3)
        run(executor, callback, passkey, 11)
        assertTrue(results.isEmpty())
        queued.forEach { it.run() }
        assertEquals(listOf("credential", restored, passkey), results)
    }

    @Test
    fun crowdChat() {
        val mode = mutableStateOf<Any?>(t5.GameSheetState.CROWD_CHAT)
        val closes = mutableIntStateOf(2)
        val sheet = q0.w_2()
        // Starting from CROWD_CHAT, kind 19 sets CLOSED, raises the close count from 2 to 3 and
        // hides the sheet.
        run(sheet, mode, closes, 19)
        assertEquals(listOf(t5.GameSheetState.CLOSED, 3, false), listOf(mode.value, closes.intValue, sheet.visible))
        val events = ArrayList<AnalyticsEvent>()
        val owner = t5.GameScreenOwner { events += it }
        // Kind 20 logs CrowdChatViewed and reopens CROWD_CHAT. Game("g1", "Home", null, 7, null)
        // becomes ("g1", "7", "Home", "", "") with nulls turned into empty strings. A null game
        // logs nothing.
        run(owner, mutableStateOf(b5.Game("g1", "Home", null, 7, null)), mode, 20)
        run(owner, mutableStateOf<b5.Game?>(null), mode, 20)
        assertEquals(listOf(CrowdChatViewed("g1", "7", "Home", "", "")), events)
        assertEquals(t5.GameSheetState.CROWD_CHAT, mode.value)
        // kind 18: the flag first, then the screen, else the fallback
        val calls = ArrayList<String>()
        val controller = object : n5.CrowdChatController {
            override fun i() = calls.plusAssign("i")

            override fun j() = calls.plusAssign("j")
        }
        // A true flag calls j. A false flag with the n5.n_2 screen calls i. A false flag with any
        // other screen runs the fallback.
        for (state in listOf(n5.CrowdChatUiState(n5.n_2(), true), n5.CrowdChatUiState(n5.n_2(), false), n5.CrowdChatUiState("list", false))) {
            run(controller, { calls += "fallback" }, mutableStateOf(state), 18)
        }
        assertEquals(listOf("j", "i", "fallback"), calls)
    }

    @Test
    fun spanLoggerMessages() {
        val span = J8.j_2()
        val info = J8.f_2()
        // Kind 6 fills each {} from the array in order, giving "Started load in 2". Kind 7 writes
        // the finished-span line, and both go to the "Tracer" tag.
        run(q4.e_2("Tracer"), "Started {} in {}", arrayOf<Any?>("load", 2), 6)
        run(q4.e_2("Tracer"), span, info, 7)
        assertEquals(listOf("Started load in 2", "Finished span ($span): $info"), ShadowLog.getLogsForTag("Tracer").map { it.msg })
    }

    @Test
    fun counterDecrementsOnlyWhileBits27To30HoldTheExpectedValue() {
        var calls = 0
        // Runs kind 16 on a counter holding value, with the expected value in an IntRef, and
        // returns what the counter holds afterwards.
        fun decrement(value: Int, expected: Int): Int {
            val counter = f0.a_2(value)
            run(f0.b_2 { calls++ }, Gb.d_2(counter), Ref.IntRef().apply { element = expected }, 16)
            return counter.get()
        }
        // Here bits 27 to 30 hold 5. When 5 is expected the low part drops from 3 to 2, and when 4
        // is expected nothing changes. The callback runs on every call regardless, which gives 3.
        assertEquals((5 shl 27) or 2, decrement((5 shl 27) or 3, 5))
        assertEquals((5 shl 27) or 3, decrement((5 shl 27) or 3, 4))
        // bit 31 lies outside the checked bits
        assertEquals((1 shl 31) or (15 shl 27), decrement((1 shl 31) or (15 shl 27) or 1, 15))
        assertEquals(3, calls)
    }

    @Test
    fun kind9RestoresEverySwappedField() {
        val changes = X.s_2.Changes().apply {
            b = Y.a_2()
            e = true
        }
        val host = X.s_2(changes).apply {
            G = X.M0_2()
            o = "offsets"
            v = "map"
        }
        val before = listOf(changes.b, changes.e, host.G, host.o, host.v)
        // The action throws partway through, yet all five fields compare equal to their earlier
        // values, so each swapped field is restored on failure too.
        assertThrows(NullPointerException::class.java) { DeferredAction(host, Y.a_2(), X.M0_2(), X.X_2())() }
        assertEquals(before, listOf(changes.b, changes.e, host.G, host.o, host.v))
    }

    @Test
    fun kind10JoinsTheTraceToTheParentFrames() {
        // groups 0 <- 1 <- 2; the anchor moves the reader to group 2
        val slots = X.Q0_2(intArrayOf(-1, 0, 1), arrayOf("root", "row", "item"))
        // Frames of the parent trace belonging to group 0. The first comes back as ("host", null,
        // 0) and the second is unchanged.
        val parent = Y.J_2(mapOf(0 to listOf(k0.b_2("host", "h", null), k0.b_2("screen", "s", null))))
        // The trace lists groups from the anchor up through the parent array, 2 then 1 then 0,
        // followed by the parent's frames.
        val trace = run(X.a_2(2), slots, parent, 10) as k0.a_2
        val expected = listOf(k0.b_2("item", 2, null), k0.b_2("row", 1, null), k0.b_2("root", 0, null), k0.b_2("host", null, 0), k0.b_2("screen", "s", null))
        assertEquals(expected, trace.a)
        // With no anchor and a single group, only the root frame appears, and an empty parent map
        // adds nothing.
        val alone = run(null, X.Q0_2(intArrayOf(-1), arrayOf("root")), Y.J_2(emptyMap()), 10) as k0.a_2
        assertEquals(listOf(k0.b_2("root", 0, null)), alone.a)
    }

    @Test
    fun namedCalls() {
        val item = I.i_2()
        val context = bb.j_2()
        val owner = I.y_2(I.y_2.State(null)).apply { e = I.y_2.Environment(mutableStateOf(context)) }
        val extra = I.d_2()
        // Kind 1 builds its result from the owner, the item state's value, the extra value and the
        // context held in the owner's environment, with the item repeated last.
        val built = run(mutableStateOf(item), owner, extra, 1) as I.k_2
        assertEquals(listOf(owner, item, extra, context, item), listOf(built.a, built.b, built.c, built.d.a, built.d.b))
        val chain = listOf("leaf", "root")
        // Kind 8 returns the very list held by its state argument.
        assertSame(chain, run(Pc.f_2(Pc.f_2.Cleaner()), Pc.o_2(chain), Pc.a_2(Pc.a_2.Url("example.com")), 8))
        val first = X.Z_2(true)
        val second = X.Z_2(false)
        // Kind 21 leaves the two flags reversed from their starting values.
        run(q0.w_2(), first, second, 21)
        assertEquals(listOf(false, true), listOf(first.a, second.a))
    }

    @Test
    fun kind17RemovesTheIntegrationsOneAfterAnother() {
        // Every call on this proxy returns null, so the base player does nothing.
        val base = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentPlayer::class.java)) { _, _, _ -> null } as ContentPlayer
        val player = IntegratedContentPlayer(base, LifeCycleManager(), AdsManager(), ChromecastManager(), ContentPlayerRegistry())
        val ima = object : Integration { override val type = IntegrationType.GOOGLE_IMA }
        val dai = object : Integration { override val type = IntegrationType.GOOGLE_DAI }
        player.addIntegration(ima)
        player.addIntegration(dai)
        var done = 0
        // Kind 17 removes each queued integration from the player, then runs the callback once.
        run(player, ArrayDeque(listOf(ima, dai)), { done++ }, 17)
        assertEquals(emptyList<Integration>(), player.integrations)
        assertEquals(1, done)
    }
}
