/*
 * Runs one of 30 small actions chosen by an integer kind: cases 0 to 28, plus a default case for
 * every other value. Each action casts the stored target and argument to the types it expects and
 * then works on them. The actions cover credential controller callbacks, media and player updates,
 * job and work completion, future chaining, network type detection, state posting and metrics
 * setup. The three fields are set once in the constructor and never changed, so one instance
 * always performs the same action. A target or argument of the wrong type makes run throw a
 * ClassCastException.
 */
package androidx.credentials.playservices.controllers.identityauth.getsigninintent

import bootstrap.MetricsBootstrap

import receiver.DispatchReceiver

import tracking.Tracker
import tracking.TrackerFactory

import observers.DispatchObserver

import constraints.StateTracker

import common.NoOpCallback

import fonts.FontCallback

import media.SourceItem

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.content.IntentFilter
import android.graphics.Typeface
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.util.LongSparseArray
import android.util.Pair
import android.view.Surface
import android.view.View

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.M_2
import androidx.media3.exoplayer.source.X_2
import androidx.work.impl.workers.ConstraintTrackingWorker

import attributes.ProviderAttributes

import build.BuildInfo

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.internal.cache.model.collection.StateConverter
import com.valsafen.android.internal.view.AspectRatioSetter

import activity.BackPressDispatcher
import activity.HostActivity

import impl.BaseMetricsImpl
import impl.ExecutionListener
import impl.WorkRunner

import actions.ActivityActionMessages
import actions.TrackedActivityAction

import arrays.LongSparseArrays

import audio.AudioManagerHolder

import collection.LongSparseMap

import config.ConfigManager

import controllers.ConstraintListener

import kotlinx.coroutines.CancellableContinuation

import device.DeviceIdentity

import kotlinx.coroutines.CoroutineDispatcher

import events.SavedMetric

import executor.SerialTaskQueue

import futures.BaseFuture
import futures.Cancellation
import futures.SettableResult

import java.util.Arrays
import java.util.concurrent.Executor
import java.util.regex.PatternSyntaxException

import logging.Logger
import log.WorkStoppedException

import app.access.UserRole
import logger.LoggerDefaults

import app.logging.LoggerExtensions

import messages.ErrorMessages

import model.WorkId

import org.json.JSONException
import org.json.JSONObject

import player.MediaSourceHolder
import player.PlayerImpl
import player.PlaylistTimeline

import providers.ProviderRegistry

import results.WorkerResult

import runner.DelegatedTask

import state.StateHolder

import updates.PlaybackInfoUpdate

import support.Checks
import util.Listener
import util.LooperHandler
import util.NetworkTypeObserver
import android.os.ConditionVariable
import util.StateUpdate
import util.TelephonyListener

import workers.WorkerLogging

/**
 * Packs an action code with its two operands so that the work can be handed to any executor or
 * handler as a plain Runnable. The meaning of target and argument depends entirely on kind.
 */
class TaskDispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) :
    Runnable
{
    // Each call repeats the action from scratch with no memory of earlier calls, so running one
    // instance twice runs its action twice.
    override fun run()
    {
        // Codes 0 to 28 have their own branches; any other value, including a negative one, falls
        // to the else branch, which expects a PlayerImpl target and a PlaybackInfoUpdate argument.
        when (kind) {
            // Kinds 0 to 4 pass the cast target and argument straight to a static member of a
            // credential controller; kind 3 is the only one of these whose target is a callback
            // rather than a controller instance.
            0 -> CredentialProviderGetSignInIntentController.u(
                target as CredentialProviderGetSignInIntentController,
                argument as GetCredentialUnsupportedException)

            1 -> CreateDigitalCredentialController.n(
                target as CreateDigitalCredentialController,
                argument as CreateCredentialResponse)

            2 -> CreatePasswordCredentialController.h(
                target as CreatePasswordCredentialController,
                argument as CreateCredentialResponse)

            3 -> CreatePublicKeyCredentialController.m(
                target as CredentialManagerCallback<
                    CreateCredentialResponse,
                    CreateCredentialException>,
                argument as CreateCredentialException)

            4 -> CreatePublicKeyCredentialController.q(
                target as CreatePublicKeyCredentialController,
                argument as CreateCredentialResponse)

            // Kinds 5 to 10 are single calls that hand the argument to the target.
            5 -> (target as Listener<M_2>).accept(
                argument as M_2
            )

            6 -> (target as X_2).k(
                argument as SourceItem
            )

            7 -> (target as com.valsafen.android.internal.event.EventReceiver).receive(
                argument as Event<*>
            )

            8 -> com.valsafen.android.internal.view.SurfaceSetter.setSurface(
                target as com.valsafen.android.internal.view.SurfaceSetter,
                argument as Surface
            )

            9 -> com.valsafen.android.internal.view.ViewAdder.addView(
                target as com.valsafen.android.internal.view.ViewAdder,
                argument as View
            )

            10 -> AspectRatioSetter.setAspectRatio(
                target as AspectRatioSetter,
                argument as AspectRatio
            )

            // The observer receives both the dispatcher and the activity, so its later work
            // follows the activity's lifecycle and not this runnable.
            11 -> {
                val activity = target as HostActivity
                val backPressDispatcher = argument as BackPressDispatcher
                activity.lifecycle.addObserver(
                    DispatchObserver(1, backPressDispatcher, activity)
                )
            }

            // Passing false as the reschedule flag of jobFinished tells the system scheduler that
            // this job is done and should not be retried.
            12 -> {
                val id = JobInfoSchedulerService.a
                (target as JobInfoSchedulerService).jobFinished(
                    argument as JobParameters,
                    false
                )
            }

            13 -> com.valsafen.android.internal.cast.chromecast.CastStep.run(
                target as Runnable,
                argument as com.valsafen.android.internal.cast.chromecast.CastStep
            )

            // Reports the work id to the listener with false as the second value.
            14 -> {
                val workId = argument as WorkId
                (target as ExecutionListener).onExecuted(
                    workId,
                    false
                )
            }

            // Copies cancellation from the runner's result future to the next future. If the
            // runner's future is not cancelled, this branch does nothing and leaves the next
            // future untouched.
            15 -> {
                val runner = target as WorkRunner
                val next: BaseFuture<*> = argument as SettableResult<*>
                val future = runner.resultFuture as BaseFuture<*>
                if (future.value is Cancellation) {
                    next.cancel(true)
                }
            }

            // Starts a tracker for the activity only when the action carries a descriptor. A
            // missing descriptor is logged and nothing is started.
            16 -> {
                val holdín = target as TrackedActivityAction
                val NAME = holdín.logger()
                val activity = argument as Activity
                // Both variables end up holding the same created tracker, so when exc is non-null
                // profile is non-null too, and the !! below cannot fail.
                var profile: Tracker? = null
                var exc: Tracker? = null
                try {
                    val role = holdín.descriptor
                    if (role != null) {
                        val created = TrackerFactory.create(role)
                        exc = created
                        profile = created
                    } else {
                        LoggerExtensions.log(
                            LoggerDefaults.fallback,
                            3,
                            UserRole.USER,
                            ActivityActionMessages.missingDescriptor,
                            null,
                            false,
                            56)
                    }

                    if (exc != null) {
                        profile!!.start(activity, NoOpCallback.instance)
                    }
                } catch (ukEX: Exception) {
                    LoggerExtensions.logAll(
                        NAME,
                        5,
                        listOf(
                            UserRole.MAINTAINER,
                            UserRole.TELEMETRY
                        ),
                        ErrorMessages.callFailure,
                        ukEX,
                        48)
                }
            }

            // Runs one queued task and then asks the queue for the next one. The finally block
            // ensures that a task that throws still lets the queue move on, while the exception
            // itself still leaves run.
            17 -> {
                val runnable = argument as Runnable
                val USCaps = target as SerialTaskQueue

                try {
                    runnable.run()
                } finally {
                    USCaps.scheduleNext()
                }
            }

            18 -> LongSparseArrays.copy(
                target as LongSparseMap,
                argument as LongSparseArray<*>
            )

            // currentState is read again on each pass, so every listener gets the tracker's state
            // as it stands at its own turn. Each listener stores the value before its callback
            // runs.
            19 -> {
                val list = target as List<ConstraintListener>
                val tracker = argument as StateTracker
                for (holdfast in list) {
                    val state = tracker.currentState
                    holdfast.currentValue = state
                    holdfast.updateCallback(
                        holdfast.callback,
                        state
                    )
                }
            }

            // Stores the audio service in the shared holder before it opens the condition
            // variable. Any thread blocked on that variable therefore wakes only after the field
            // is set, and can read it right away.
            20 -> {
                AudioManagerHolder.audioManager = (target as Context).getSystemService(
                    "audio"
                ) as AudioManager?
                (argument as ConditionVariable).open()
            }

            // Replaces the holder's state with the converter's result and then reports the new
            // state through a StateUpdate. The update carries the holder, the converted state and
            // the value 1.
            21 -> {
                val holder = target as StateHolder
                val current = holder.state
                val convert = argument as StateConverter
                val converted = convert.apply(current)
                holder.state = converted
                val update = StateUpdate(
                    holder,
                    converted,
                    1
                )
                val handlerWrapper = holder.looperHandler as LooperHandler
                // Posts only while the handler's thread is still running.
                if (handlerWrapper.handler.looper.thread.isAlive) {
                    handlerWrapper.post(update)
                }
            }

            // Subscribes a DispatchReceiver, built around the observer with code 11, to
            // connectivity change broadcasts on the given context. Later network changes reach the
            // observer through that receiver.
            22 -> {
                val observer = target as NetworkTypeObserver

                val intent = IntentFilter().apply {
                    addAction(
                        "android.net.conn.CONNECTIVITY_CHANGE"
                    )
                }

                val ret = DispatchReceiver(observer, 11)
                val SIGN = argument as Context
                SIGN.registerReceiver(ret, intent)
            }

            // Works out a network type code from the active network and reports it to the
            // receiver's owner.
            23 -> {
                val k: DispatchReceiver = target as DispatchReceiver

                val context = argument as Context
                val systemConnectivityManager =
                    context.getSystemService(
                        "connectivity"
                    ) as ConnectivityManager?
                // Maps the active network to a network type code; stays 0 when unknown.
                var networkType = 0
                // With no connectivity service the code stays 0. A SecurityException while reading
                // the active network also leaves the code at whatever value it held, and nothing
                // is thrown.
                if (systemConnectivityManager != null) {
                    try {
                        val networkInfo: NetworkInfo? = systemConnectivityManager.activeNetworkInfo
                        networkType = when {
                            // Worked values: no network or a network that is not connected gives
                            // 1; type 1 gives 2; type 0 with subtype 13 gives 5; type 0 with
                            // subtype 2 gives 3; type 9 gives 7; an unlisted type gives 8.
                            networkInfo == null || !networkInfo.isConnected -> 1
                            else ->
                                when (networkInfo.type) {
                                    0, 4, 5 ->
                                        when (networkInfo.subtype) {
                                            1, 2 -> 3
                                            3, 4, 5, 6, 7,
                                            8, 9, 10, 11, 12,
                                            14, 15, 17 -> 4
                                            13 -> 5
                                            18 -> 2
                                            // Subtype 20 maps to 9 only on API level 29 or higher
                                            // and to 0 below it, so the same network can report
                                            // different codes on different devices.
                                            20 -> if (Build.VERSION.SDK_INT >= 29) 9 else 0
                                            else -> 6
                                        }

                                    1 -> 2
                                    6 -> 5
                                    9 -> 7
                                    else -> 8
                                }
                        }
                    } catch (_: SecurityException) {

                    }
                }

                // On API level 31 or higher, a code of 5 is not reported directly. Instead a
                // TelephonyListener for the owner is registered on the owner's executor, and the
                // owner gets 5 only if that step throws a RuntimeException. Every other code, and
                // every code on older levels, is reported at once.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telephonyManager = context
                            .getSystemService(
                                "phone"
                            ) as TelephonyManager
                        val callback = TelephonyListener(k.owner as NetworkTypeObserver)
                        telephonyManager.registerTelephonyCallback(
                            (k.owner as NetworkTypeObserver).executor as Executor,
                            callback
                        )
                        telephonyManager.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        (k.owner as NetworkTypeObserver).updateNetworkType(5)
                    }
                } else {
                    (k.owner as NetworkTypeObserver).updateNetworkType(networkType)
                }
            }

            // Chains a computation after a source future. If the source was cancelled, the result
            // future is cancelled as well. Otherwise the producer's value is set on the result. An
            // exception from compute leaves run and the result is not set.
            24 -> {
                val n: DelegatedTask = target as DelegatedTask
                val o: SettableResult<Any?> = argument as SettableResult<Any?>
                val p: BaseFuture<*> = n.source as BaseFuture<*>
                if (p.value is Cancellation) {
                    (o as BaseFuture<*>).cancel(true)
                } else {
                    o.set(
                        n.producer.compute()
                    )
                }
            }

            // Completes the worker's future while holding the lock on its first field. Under that
            // lock, the boolean field decides whether the future fails with a WorkStoppedException
            // or is completed with the given result.
            25 -> {
                val worker = target as ConstraintTrackingWorker
                val result = argument as WorkerResult
                synchronized(worker.f) {
                    if (worker.g) {
                        val tag = WorkerLogging.TAG
                        worker.h.setException(
                            WorkStoppedException()
                        )
                    } else {
                        worker.h.set(
                            result
                        )
                    }
                }
            }

            // resumeUndispatched resumes the continuation with Unit on the current thread,
            // skipping a new dispatch when the continuation already uses this dispatcher.
            26 -> {
                with(target as CancellableContinuation<Unit>) {
                    (argument as CoroutineDispatcher).resumeUndispatched(Unit)
                }
            }

            // Finishes metrics setup once a config is available. It stores the config, reads
            // provider attributes, builds the provider registry, fills the default properties and
            // then replays events saved before setup.
            27 -> {
                val bootstrap: MetricsBootstrap = target as MetricsBootstrap
                val config = argument as ConfigManager
                val metrics: BaseMetricsImpl = bootstrap.metricsImpl

                Logger.debug(
                    "BaseMetricsImpl", "[INIT_POST_CONFIG]"
                )

                metrics.configManager = config
                val attributesJson = config.getJson(
                    "metricsParams.providerAttributes",
                    JSONObject()
                )
                // Missing keys fall back to enabled true and a 60000 timeout through the opt
                // calls. A JSONException leads to the same two defaults.
                val providerAttributes: ProviderAttributes = try {
                    val enabled = attributesJson.optBoolean(
                        "enable",
                        true
                    )
                    val timeout = attributesJson.optLong(
                        "timeout",
                        60000L
                    )
                    ProviderAttributes(
                        timeout,
                        enabled
                    )
                } catch (e: JSONException) {
                    Logger.report(
                        "BaseMetricsImpl",
                        "Error parsing provider attributes config, falling back to defaults ",
                        5,
                        e
                    )
                    ProviderAttributes(
                        60000L,
                        true
                    )
                }

                metrics.providerAttributes = providerAttributes

                metrics.providers = ProviderRegistry(config)

                val properties = metrics.defaultProperties as JSONObject
                try {
                    // The app id is empty when the config has no app info. The regex deletes
                    // everything from the first dot onward, so "abc.def.1" becomes "abc".
                    var appId = if (config.appInfo != null) BuildInfo.appId else ""
                    try {
                        appId = appId.replace("\\..*$".toRegex(), "")
                    } catch (e: PatternSyntaxException) {
                        Logger.error("c", "Error returning appID without version suffix: " + e.localizedMessage)
                    }
                    properties.put(
                        "APP_ID",
                        appId
                    )

                    properties.put(
                        "distinct_id",
                        DeviceIdentity.deviceId()
                    )
                } catch (e: JSONException) {
                    Logger.report(
                        "BaseMetricsImpl",
                        "Error populating default metrics properties: ",
                        5,
                        e
                    )
                }
                // This block is kept apart from the one above so that a JSON failure while writing
                // APP_ID or distinct_id does not stop the device fields from being written.
                try {
                    val defaultProperties = metrics.defaultProperties as JSONObject
                    defaultProperties.put(
                        "SCREEN_DEVICE_TYPE",
                        DeviceIdentity.deviceType
                    ).put(
                        "SCREEN_DEVICE_ID",
                        DeviceIdentity.deviceId()
                    ).put(
                        "SCREEN_DEVICE_MAKE",
                        Build.MANUFACTURER
                    ).put(
                        "SCREEN_DEVICE_MODEL",
                        Build.MODEL
                    )

                } catch (e: JSONException) {
                    Logger.report(
                        "BaseMetricsImpl",
                        "Error populating default metrics properties: ",
                        5,
                        e
                    )
                }

                // Saved events are replayed only when a config is set and active. Otherwise they
                // stay in the list for a later replay.
                val configManager = metrics.configManager as ConfigManager?
                if (configManager == null || !configManager.isActive()) {
                    Logger.warn(
                        "BaseMetricsImpl", "Metrics is not setup with config, configManager = " +
                            (metrics.configManager as ConfigManager?) + " is config active? = " +
                            (metrics.configManager as ConfigManager?)?.isActive() + " "
                    )
                } else {
                    val savedEvents = metrics.savedEvents as ArrayList<Pair<String, SavedMetric>>
                    val hasSavedEvents = !savedEvents.isEmpty()
                    Logger.debug("BaseMetricsImpl", "have saved metrics models? = $hasSavedEvents")
                    // Every saved pair is logged in list order with its stored properties and
                    // options. The list is cleared only after the whole loop finishes, so an
                    // exception partway through leaves all the events in place.
                    if (savedEvents.isNotEmpty()) {
                        for (pair in savedEvents) {
                            Logger.debug(
                                "BaseMetricsImpl",
                                "logging saved event = " + pair.first
                            )
                            metrics.logEvent(
                                pair.first,
                                pair.second.properties,
                                pair.second.options
                            )
                        }
                        savedEvents.clear()
                    }
                }
            }

            28 -> (target as FontCallback).onFontRetrieved(
                argument as Typeface
            )

            else -> {
                // Each update removes its acknowledged operations from the pending count. State is
                // applied only when that count reaches zero. For example, with 2 pending and an
                // update that acknowledges 1, the count becomes 1 and nothing else happens yet.
                val player = target as PlayerImpl
                val update = argument as PlaybackInfoUpdate
                player.pendingOperationAcks -= update.operationAcks
                // A discontinuity flagged by any update is remembered until the update that brings
                // the count to zero, and the latest reason given wins.
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }

                if (player.pendingOperationAcks == 0) {
                    val timeline = update.playbackInfo.timeline
                    // A timeline that goes from non-empty to empty clears the masking window index
                    // and position.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }

                    if (!timeline.isEmpty()) {
                        val timelines = Arrays.asList(
                            *(timeline as PlaylistTimeline).timelines
                        )

                        // The playlist must hold exactly one child timeline per media source
                        // holder, and each child is given to the holder at the same index. A count
                        // mismatch fails the argument check before any holder is changed.
                        val oneTimelinePerHolder = timelines.size == player.mediaSourceHolders.size
                        Checks.checkArgument(
                            oneTimelinePerHolder
                        )
                        for (it in timelines.indices) {
                            val holderTimeline = timelines[it] as Timeline
                            (player.mediaSourceHolders[it] as MediaSourceHolder).timeline =
                                holderTimeline

                        }
                    }

                    // C.TIME_UNSET is passed as the position when no discontinuity is
                    // reported.
                    var discontinuity = true
                    var discontinuityPositionUs = C.TIME_UNSET
                    // A pending discontinuity is dropped when the new state has the same period id
                    // and its start position equals the current position, since playback has not
                    // actually moved.
                    if (player.pendingDiscontinuity) {
                        if (update.playbackInfo.periodId == player.playbackInfo.periodId &&
                            update.playbackInfo.startPositionUs == player.playbackInfo.positionUs) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            // For a period that is not an ad, the period's positionInWindowUs is
                            // added to the start position. For example, a start of 2,000,000 us
                            // with a positionInWindowUs of 500,000 reports 2,500,000 us.
                            discontinuityPositionUs = if (!timeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                                val periodUid = update.playbackInfo.periodId.periodUid
                                timeline.getPeriodByUid(
                                    periodUid,
                                    player.period
                                )
                                update.playbackInfo.startPositionUs + player.period.positionInWindowUs
                            } else {
                                update.playbackInfo.startPositionUs
                            }
                        }
                    } else {
                        discontinuityPositionUs = C.TIME_UNSET
                        discontinuity = false
                    }

                    // The pending flag is cleared before the playback info is applied, so the next
                    // batch of updates starts with no discontinuity pending.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        update.playbackInfo,
                        1,
                        discontinuity,
                        player.pendingDiscontinuityReason,
                        discontinuityPositionUs,
                        -1,
                        false
                    )
                }
            }
        }
    }
}
