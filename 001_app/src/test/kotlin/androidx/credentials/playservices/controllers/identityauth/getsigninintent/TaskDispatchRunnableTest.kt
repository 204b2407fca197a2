/*
 * Tests TaskDispatchRunnable, which takes a kind number, a target and an argument and does one job
 * when run. Each test runs a kind and checks its effect on the target or the argument. Kinds 22
 * and 23, used with NetworkTypeObserver and DispatchReceiver, turn connectivity state into a
 * network type number. Kind 27 starts metrics from a config, and kind 29 applies playback info
 * updates to a player. The remaining kinds cover credential callbacks, view setters, work futures,
 * a serial queue, trackers and state delivery. Robolectric shadows supply the connectivity,
 * telephony, looper and log services that the kinds read.
 */
package androidx.credentials.playservices.controllers.identityauth.getsigninintent

import actions.TrackedActivityAction
import activity.BackPressDispatcher
import activity.HostActivity
import android.app.Activity
import android.app.job.JobParameters
import android.content.*
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.*
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.*
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import android.view.Surface
import android.view.View
import androidx.media3.exoplayer.source.X_2
import collection.LongSparseMap
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.internal.cast.chromecast.CastStep
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.view.SurfaceSetter
import com.valsafen.android.internal.view.ViewAdder
import com.valsafen.android.internal.view.AspectRatioSetter
import media.SourceItem
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.lifecycle.Lifecycle
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.M_2
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.access.ConfigDefaults
import audio.AudioManagerHolder
import bootstrap.MetricsBootstrap
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.valsafen.android.api.event.Event
import com.valsafen.android.internal.cache.model.collection.StateConverter
import com.valsafen.android.internal.event.EventReceiver
import common.NoOpCallback
import config.ConfigManager
import constraints.StateTracker
import controllers.ConstraintListener
import device.DeviceIdentity
import events.SavedMetric
import executor.SerialTaskQueue
import fonts.FontCallback
import futures.*
import impl.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import log.WorkStoppedException
import model.WorkId
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import java.lang.reflect.Proxy
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowTelephonyManager
import org.robolectric.util.ReflectionHelpers
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import player.*
import receiver.DispatchReceiver
import results.WorkerResult
import runner.DelegatedTask
import state.StateHolder
import tracking.Tracker
import updates.PlaybackInfoUpdate
import util.Listener
import util.LooperHandler
import util.NetworkTypeObserver

@RunWith(RobolectricTestRunner::class)
class TaskDispatchRunnableTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * A fresh runnable per call. run executes it at once on the test thread.
     */
    private fun run(kind: Int, target: Any?, argument: Any?) = TaskDispatchRunnable(kind, target, argument).run()

    /**
     * Sets the active network, then runs kind 23 the way DispatchReceiver does. The same-thread
     * executor means networkType is already updated when this returns.
     */
    private fun networkType(type: Int, subtype: Int, connected: Boolean = true, ctx: Context = context): Int {
        val state = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        // The shadow always comes from the real context, even when ctx is a wrapper. The wrapper
        // therefore only changes which services the kind itself can find.
        shadowOf(context.getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, type, subtype, true, connected))
        val observer = NetworkTypeObserver(Runnable::run)
        run(23, DispatchReceiver(observer, 11), ctx)
        return observer.networkType
    }

    /**
     * A context that reports the named system service as absent, used to check how the network
     * type falls back.
     */
    private fun without(service: String) = object : ContextWrapper(context) {
        override fun getSystemService(name: String): Any? = if (name == service) null else super.getSystemService(name)
    }

    @Test
    fun connectivityChangeUpdatesTheNetworkType() {
        val observer = NetworkTypeObserver(Runnable::run)
        networkType(1, 0)
        // Kind 22 registers the observer for connectivity broadcasts. Idling the main looper
        // delivers the broadcast. The last network set was type 1 with subtype 0, which maps to 2.
        run(22, observer, context)
        context.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, observer.networkType)
    }

    @Test
    fun networkTypeRules() {
        // A disconnected network gives 1, whatever its type.
        assertEquals(1, networkType(1, 0, connected = false))
        // Mobile subtypes map one by one. For example, 3, 15 and 17 all give 4, 18 gives 2, and 20
        // gives 9.
        assertEquals(listOf(3, 3, 4, 4, 4, 2, 6, 9), listOf(1, 2, 3, 15, 17, 18, 16, 20).map { networkType(0, it) })
        // Type 1 gives 2, type 9 gives 7, type 7 gives 8, and type 4 with subtype 8 gives 4.
        assertEquals(listOf(4, 2, 7, 8), listOf(4 to 8, 1 to 0, 9 to 0, 7 to 0).map { networkType(it.first, it.second) })
        // Without a connectivity service the result is 0.
        assertEquals(0, networkType(1, 0, ctx = without(Context.CONNECTIVITY_SERVICE)))
        // API 35: a 4G network is refined by the display info, or stays 5 when registering fails.
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setTelephonyDisplayInfo(
            ShadowTelephonyManager.createTelephonyDisplayInfo(13, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA))
        // Subtype 13 with the NR non-standalone override in the display info gives 10.
        assertEquals(10, networkType(0, 13))
        // Type 6 gives 5, and it stays 5 when there is no telephony service to refine it.
        assertEquals(5, networkType(6, 0, ctx = without(Context.TELEPHONY_SERVICE)))
        // Below API 29 the NR subtype is unknown; below API 31 a 5 is reported unrefined.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        // SDK_INT is a static shared by all tests, so finally restores it even when an assert
        // fails. This keeps later tests at level 35.
        try {
            // At level 28, subtype 20 gives 0 and subtype 13 gives 5 with no refinement.
            assertEquals(listOf(0, 5), listOf(networkType(0, 20), networkType(0, 13)))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    /**
     * Every metrics object starts with one saved event, opened with screen home. Kind 27 then
     * starts it with a ConfigManager built from the given config and app info.
     */
    private fun metrics(config: JSONObject?, appInfo: Any?) = BaseMetricsImpl().apply {
        savedEvents.add(android.util.Pair("opened", SavedMetric(JSONObject().put("screen", "home"), null)))
        run(27, MetricsBootstrap(this), ConfigManager(config, appInfo))
    }

    @Test
    fun metricsStartUpReplaysSavedEventsUnlessProvidersAreDisabled() {
        val impl = metrics(JSONObject(), Any())
        val defaults = impl.defaultProperties
        // Start-up fills the defaults: APP_ID sportstv, the device id as distinct_id, and tv as
        // SCREEN_DEVICE_TYPE.
        assertEquals(listOf("sportstv", DeviceIdentity.deviceId(), "tv"), listOf("APP_ID", "distinct_id", "SCREEN_DEVICE_TYPE").map(defaults::getString))
        assertTrue(impl.savedEvents.isEmpty())
        // Start-up sends the saved event through the providers with the defaults merged into its
        // properties, then empties the saved list.
        val sent = impl.providers!!.sent.single()
        assertEquals("opened home sportstv", "${sent.first} ${sent.second.getString("screen")} ${sent.second.getString("APP_ID")}")
        // Provider attributes are read from metricsParams.providerAttributes, here enable false
        // and timeout 5000.
        val disabled = metrics(JSONObject("""{"metricsParams":{"providerAttributes":{"enable":false,"timeout":5000}}}"""), Any())
        assertEquals(5000L to false, disabled.providerAttributes!!.run { timeout to enabled })
        // With providers disabled, a new event is neither saved nor sent.
        disabled.logEvent("closed", null, null)
        assertEquals(listOf(0, 0), listOf(disabled.savedEvents.size, disabled.providers!!.sent.size))
    }

    @Test
    fun metricsDefaultsAndInactiveConfig() {
        val impl = metrics(JSONObject(), null)
        // With no provider attributes in the config, the timeout defaults to 60000 and providers
        // stay enabled. A null app info leaves APP_ID empty.
        assertEquals(60000L to true, impl.providerAttributes!!.run { timeout to enabled })
        assertEquals("", impl.defaultProperties.getString("APP_ID"))
        // A null config leaves the saved event unsent, although the providers object still exists.
        val inactive = metrics(null, Any())
        assertEquals("opened", inactive.savedEvents.single().first)
        assertTrue(inactive.providers!!.sent.isEmpty())
    }

    @Test
    fun playerViewSettersActOnTheContentPlayerAndView() {
        val set = mutableListOf<String>()
        // A proxy that records each method called on the content player together with its first
        // argument.
        val content = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentPlayer::class.java)) { _, m, a -> set.add("${m.name} ${a[0]}") } as ContentPlayer
        val (drawn, view, playerView) = Triple(Shadow.newInstanceOf(Surface::class.java), View(context), ValsaFenView(context))
        run(8, SurfaceSetter(content), drawn)
        run(9, ViewAdder(playerView), view)
        run(10, AspectRatioSetter(content), AspectRatio.FIT)
        // The surface and aspect-ratio kinds call setSurface and setAspectRatio on the content
        // player. The view kind adds the view as the player view's first child.
        assertEquals(listOf("setSurface $drawn", "setAspectRatio FIT"), set)
        assertSame(view, playerView.getChildAt(0))
    }

    @Test
    fun workPlumbing() {
        var executed: Pair<WorkId, Boolean>? = null
        // Kind 14 reports the work id as executed with needsReschedule false.
        run(14, object : ExecutionListener {
            override fun onExecuted(id: WorkId, needsReschedule: Boolean) { executed = id to needsReschedule }
        }, WorkId("w", 0))
        assertEquals(WorkId("w", 0) to false, executed)
        val result = SettableResult<Any?>()
        // Kind 24 completes the result with the delegated task's outcome. A null value is stored
        // as BaseFuture.NULL.
        run(24, DelegatedTask(SettableResult<Any?>()) { null }, result)
        assertSame(BaseFuture.NULL, result.value)
        val seen = ArrayList<Any?>()
        val listener = ConstraintListener { seen.add(it) }
        // Kind 19 hands the tracker's current state to each listener, and the listener also keeps
        // it as currentValue.
        run(19, listOf(listener), StateTracker().apply { currentState = true })
        assertEquals(listOf(true, true), listOf(seen.single(), listener.currentValue))
        val worker = ConstraintTrackingWorker()
        val workerResult = WorkerResult()
        // Kind 25 sets the worker's result future to the given result.
        run(25, worker, workerResult)
        assertSame(workerResult, worker.h.value)
    }

    @Test
    fun workPlumbingRules() {
        val next = SettableResult<Any?>()
        // Kind 15 passes a cancelled runner result on as a Cancellation. It leaves the argument
        // untouched when the runner has a normal value.
        run(15, WorkRunner().apply { resultFuture.cancel(false) }, next)
        val untouched = SettableResult<Any?>()
        run(15, WorkRunner().apply { resultFuture.set(1) }, untouched)
        val result = SettableResult<Any?>()
        // When the delegated future is already cancelled, kind 24 stores a Cancellation without
        // calling the computation, which would throw.
        run(24, DelegatedTask(SettableResult<Any?>().apply { cancel(true) }) { error("not computed") }, result)
        assertTrue(next.value is Cancellation && result.value is Cancellation && untouched.value == null)

        val ran = ArrayList<Any?>()
        val queue = SerialTaskQueue(Runnable::run).apply { tasks.add(Runnable { ran.add("next") }) }
        // Kind 17 runs the task. The queued next task still runs after the task throws, and the
        // exception then reaches the caller.
        assertThrows(IllegalStateException::class.java) { run(17, queue, Runnable { error("task failed") }) }
        assertEquals(listOf("next"), ran)

        val tracker = StateTracker().apply { currentState = 1 }
        // The state is read again for each listener. The first listener sets it to 2 before
        // recording 1, so the second listener receives 2.
        run(19, listOf(ConstraintListener { tracker.currentState = 2; ran.add(it) }, ConstraintListener { ran.add(it) }), tracker)
        assertEquals(listOf("next", 1, 2), ran)

        // A worker already marked stopped gets a failure holding WorkStoppedException instead of
        // the result.
        val stopped = ConstraintTrackingWorker().apply { g = true }
        run(25, stopped, WorkerResult())
        assertTrue((stopped.h.value as BaseFuture.Failure).exception is WorkStoppedException)
    }

    /**
     * A timeline whose every period starts 500000 microseconds into its window.
     */
    private class OnePeriod : Timeline() {
        override fun isEmpty() = false
        override fun getPeriodByUid(uid: Any, period: Period) = period.apply { positionInWindowUs = 500_000 }
    }

    private val child = OnePeriod()
    private val playlist = PlaylistTimeline(arrayOf(child))

    private fun info(timeline: Timeline = playlist, id: MediaPeriodId = MediaPeriodId(0 to "p"), position: Long = 0) =
        PlaybackInfo(timeline, id, 2_000_000, position)

    private fun player(holders: Int = 1) = PlayerImpl(info(), List(holders) { MediaSourceHolder() })

    @Test
    fun playbackInfoUpdateWaitsForPendingAcks() {
        // Three acks are pending. The first update acknowledges 2, so it is held back and only
        // marks a discontinuity. The second acknowledges the last one and applies the info.
        val player = player().apply { pendingOperationAcks = 3 }
        val first = info()
        run(29, player, PlaybackInfoUpdate(first, 2, true, 4))
        assertTrue(player.pendingDiscontinuity && player.playbackInfo !== first)
        run(29, player, PlaybackInfoUpdate(first, 1, false, 0))
        assertSame(first, player.playbackInfo)
        // Applying the info also gives the single media source holder the playlist's child
        // timeline.
        assertSame(child, player.mediaSourceHolders[0].timeline)
        // The reported position is 2000000 plus the period's 500000 window offset, which gives
        // 2500000.
        assertEquals(listOf(true, 4, 2_500_000L, false),
            player.run { listOf(reportedDiscontinuity, reportedDiscontinuityReason, reportedPositionUs, pendingDiscontinuity) })
    }

    @Test
    fun playbackInfoUpdateRules() {
        val ad = player()
        // For the id built with the extra index, the reported position is the raw 2000000 without
        // the window offset.
        run(29, ad, PlaybackInfoUpdate(info(id = MediaPeriodId(0 to "p", 0)), 0, true, 1))
        assertEquals(2_000_000L, ad.reportedPositionUs)
        val unmoved = player().apply { playbackInfo = info(position = 2_000_000) }
        run(29, unmoved, PlaybackInfoUpdate(info(), 0, true, 1))
        // When the position has not moved, no discontinuity is reported and the reported position
        // keeps -9223372036854775807.
        assertEquals(false to -9223372036854775807L, unmoved.reportedDiscontinuity to unmoved.reportedPositionUs)
        val emptied = player().apply { maskingWindowIndex = 2; maskingWindowPositionMs = 7 }
        // An empty playlist resets the masking window index to -1 and its position to 0.
        run(29, emptied, PlaybackInfoUpdate(info(PlaylistTimeline(emptyArray())), 0, false, 0))
        assertEquals(-1 to 0L, emptied.maskingWindowIndex to emptied.maskingWindowPositionMs)
        // Two source holders against a playlist with one child are rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { run(29, player(2), PlaybackInfoUpdate(info(), 0, false, 0)) }
    }

    class Recorder<R, E>(private val got: MutableList<Any?>) : CredentialManagerCallback<R, E> {
        override fun onResult(result: R) { got.add(result) }
        override fun onError(e: E) { got.add(e) }
    }

    class StartedTracker : Tracker {
        override fun start(activity: Activity, callback: NoOpCallback) { started.add(activity) }
        companion object { val started = ArrayList<Activity>() }
    }

    /**
     * Abstract, so it cannot be instantiated. This makes starting it fail and be logged.
     */
    abstract class BrokenTracker : Tracker

    @Test
    fun otherKindsDoWhatTheyName() {
        val got = ArrayList<Any?>()
        val create = Recorder<CreateCredentialResponse, CreateCredentialException>(got)
        val unsupported = GetCredentialUnsupportedException()
        val response = object : CreateCredentialResponse() {}
        val failure = CreateCredentialException()
        // Kinds 0 to 4 hand the exception or response to the controller's callback. Kind 3 targets
        // the callback directly.
        run(0, CredentialProviderGetSignInIntentController {}.apply { credentialCallback = Recorder<Any?, GetCredentialException>(got) }, unsupported)
        run(1, CreateDigitalCredentialController {}.apply { credentialCallback = create }, response)
        run(2, CreatePasswordCredentialController(create), response)
        run(3, create, failure)
        run(4, object : CreatePublicKeyCredentialController() {}.apply { credentialCallback = create }, response)
        val value = M_2()
        run(5, Listener<M_2> { got.add(it) }, value)
        val event = object : Event<Any> {}
        run(7, EventReceiver { got.add(it) }, event)
        run(28, FontCallback { got.add(it) }, Typeface.DEFAULT)
        // Every callback received exactly its argument, in the order the kinds ran.
        assertEquals(listOf(unsupported, response, response, failure, response, value, event, Typeface.DEFAULT), got)

        val (source, item) = X_2() to SourceItem()
        // Kind 6 adds the item to the source's items.
        run(6, source, item)
        var casts = 0
        // Kind 13 runs the runnable once.
        run(13, Runnable { casts++ }, CastStep())
        val copy = LongSparseMap()
        // Kind 18 copies the sparse array's entries into the map.
        run(18, copy, android.util.LongSparseArray<String>().apply { put(7, "seven") })
        assertEquals(listOf(listOf(item), 1, "seven"), listOf(source.items, casts, copy[7]))

        val activity = Robolectric.buildActivity(HostActivity::class.java).create().get()
        val backPress = BackPressDispatcher()
        // After the lifecycle's ON_CREATE event, the back-press dispatcher has been invoked with a
        // non-null dispatcher.
        run(11, activity, backPress)
        activity.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        assertNotNull(backPress.invokedDispatcher)

        val service = object : JobInfoSchedulerService() {
            override fun onStartJob(params: JobParameters?) = true
            override fun onStopJob(params: JobParameters?) = false
        }
        // Kind 12 finishes the job without asking for a reschedule.
        run(12, service, Shadow.newInstanceOf(JobParameters::class.java))
        assertTrue(shadowOf(service).isJobFinished && !shadowOf(service).isRescheduleNeeded)

        run(16, TrackedActivityAction(object : ConfigDefaults {}, StartedTracker::class.java), activity)
        assertSame(activity, StartedTracker.started.single())

        val opened = ConditionVariable()
        // Kind 20 sets up the shared audio manager and opens the condition, so block(0) returns
        // true at once.
        run(20, context, opened)
        assertTrue(AudioManagerHolder.audioManager != null && opened.block(0))

        val holder = StateHolder().apply { state = 1; looperHandler = LooperHandler(Handler(Looper.getMainLooper())) }
        // Kind 21 updates the state to 2 and posts its delivery to the holder's looper. Idling the
        // main looper delivers it, so both values read 2.
        run(21, holder, StateConverter { (it as Int) + 1 })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2 to 2, holder.state to holder.deliveredState)

        // Kind 26 resumes the continuation on the given dispatcher, which lets runBlocking return.
        runBlocking { suspendCancellableCoroutine<Unit> { run(26, it, Dispatchers.Unconfined) } }
    }

    @Test
    fun trackerFailuresAreLoggedAndDeadThreadsGetNoUpdate() {
        val logger = object : ConfigDefaults {}
        // A null tracker class and an abstract one both fail to start, and each failure is logged.
        run(16, TrackedActivityAction(logger, null), Activity())
        run(16, TrackedActivityAction(logger, BrokenTracker::class.java), Activity())
        // Only all-uppercase tags are compared, and these three appear once each, in this order.
        assertEquals(listOf("USER", "MAINTAINER", "TELEMETRY"), ShadowLog.getLogs().map { it.tag }.filter { it.uppercase() == it })

        val thread = HandlerThread("state").apply { start() }
        val holder = StateHolder().apply { state = 1; looperHandler = LooperHandler(Handler(thread.looper)) }
        // The thread is quit and joined before the kind runs, so the post to its looper cannot be
        // delivered.
        thread.quit()
        thread.join()
        run(21, holder, StateConverter { (it as Int) + 1 })
        // The state still advances to 2, but nothing is delivered.
        assertEquals(2 to null, holder.state to holder.deliveredState)
    }
}
