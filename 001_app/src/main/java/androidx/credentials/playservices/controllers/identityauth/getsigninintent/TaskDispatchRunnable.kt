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
import androidx.media3.common.Timeline as e0_2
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

import kotlinx.coroutines.CancellableContinuation as Resumable

import device.DeviceIdentity

import kotlinx.coroutines.CoroutineDispatcher as Dispatcher

import events.SavedMetric

import executor.SerialTaskQueue

import futures.BaseFuture
import futures.Cancellation
import futures.SettableResult

import java.util.Arrays
import java.util.concurrent.Executor
import java.util.regex.PatternSyntaxException

import logging.Logger as LogUtil
import log.WorkStoppedException

import app.access.UserRole as LogTarget
import logger.LoggerDefaults

import app.logging.LoggerExtensions as LogExtensions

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
import android.os.ConditionVariable as Signal
import util.StateUpdate
import util.TelephonyListener

import workers.WorkerLogging

/**
 * Runs one of several unrelated actions chosen by kind, casting target and argument to the types
 * that branch expects. A kind paired with the wrong target or argument type fails with a
 * ClassCastException when run, not when built. Any kind outside 0 to 28 falls to the final branch.
 */
class TaskDispatchRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) :
    Runnable
{
    override fun run()
    {
        when (kind) {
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

            11 -> {
                val ownito = target as HostActivity
                val resourcio = argument as BackPressDispatcher
                ownito.lifecycle.addObserver(
                    DispatchObserver(1, resourcio, ownito)
                )
            }

            12 -> {
                // The value read here is unused. jobFinished with false does not ask for the job
                // to be rescheduled.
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

            14 -> {
                val buffa = argument as WorkId
                (target as ExecutionListener).onExecuted(
                    buffa,
                    false
                )
            }

            15 -> {
                val ouio = target as WorkRunner
                val next: BaseFuture<*> = argument as SettableResult<*>
                val runna = ouio.resultFuture as BaseFuture<*>
                // The settable result is cancelled only when the runner's future ended in a
                // Cancellation. Any other outcome leaves it untouched.
                if (runna.value is Cancellation) {
                    next.cancel(true)
                }
            }

            16 -> {
                val holdín = target as TrackedActivityAction
                val NAME = holdín.logger()
                val activity = argument as Activity
                var profile: Tracker? = null
                var exc: Tracker? = null
                try {
                    val role = holdín.descriptor
                    if (role != null) {
                        val created = TrackerFactory.create(role)
                        exc = created
                        profile = created
                    } else {
                        LogExtensions.log(
                            LoggerDefaults.fallback,
                            3,
                            LogTarget.USER,
                            ActivityActionMessages.missingDescriptor,
                            null,
                            false,
                            56)
                    }

                    // exc and profile are set together, so profile is non-null whenever exc is.
                    // Exceptions from creating or starting the tracker are logged, not rethrown.
                    if (exc != null) {
                        profile!!.start(activity, NoOpCallback.instance)
                    }
                } catch (ukEX: Exception) {
                    LogExtensions.logAll(
                        NAME,
                        5,
                        listOf(
                            LogTarget.MAINTAINER,
                            LogTarget.TELEMETRY
                        ),
                        ErrorMessages.callFailure,
                        ukEX,
                        48)
                }
            }

            17 -> {
                val rannius = argument as Runnable
                val USCaps = target as SerialTaskQueue

                // scheduleNext runs in finally so that a task which throws still lets the queue
                // move on to its next task.
                try {
                    rannius.run()
                } finally {
                    USCaps.scheduleNext()
                }
            }

            18 -> LongSparseArrays.copy(
                target as LongSparseMap,
                argument as LongSparseArray<*>
            )

            19 -> {
                val list = target as List<ConstraintListener>
                val hihi = argument as StateTracker
                for (holdfast in list) {
                    // The state is read again for each listener, so listeners may see different
                    // values if the tracker changes during the loop.
                    val state = hihi.currentState
                    holdfast.currentValue = state
                    holdfast.updateCallback(
                        holdfast.callback,
                        state
                    )
                }
            }

            20 -> {
                AudioManagerHolder.audioManager = (target as Context).getSystemService(
                    "audio"
                ) as AudioManager?
                (argument as Signal).open()
            }

            21 -> {
                val hjOoo = target as StateHolder
                val converterino = hjOoo.state
                val convert = argument as StateConverter
                // The new state is stored before the update is posted, so readers of state already
                // see the converted value.
                val converted = convert.apply(converterino)
                hjOoo.state = converted
                val kooled = StateUpdate(
                    hjOoo,
                    converted,
                    1
                )
                val handlerWrapper = hjOoo.looperHandler as LooperHandler
                // Posts only while the handler's thread is still running.
                if (handlerWrapper.handler.looper.thread.isAlive) {
                    handlerWrapper.post(kooled)
                }
            }

            22 -> {
                val roleia = target as NetworkTypeObserver

                val intent = IntentFilter().apply {
                    addAction(
                        "android.net.conn.CONNECTIVITY_CHANGE"
                    )
                }

                val ret = DispatchReceiver(roleia, 11)
                val SIGN = argument as Context
                SIGN.registerReceiver(ret, intent)
            }

            23 -> {
                val k: DispatchReceiver = target as DispatchReceiver

                val somet = argument as Context
                val systemConnectivityManager =
                    somet.getSystemService(
                        "connectivity"
                    ) as ConnectivityManager?
                // Maps the active network to a network type code; stays 0 when unknown.
                var networkType = 0
                if (systemConnectivityManager != null) {
                    try {
                        val asa: NetworkInfo? = systemConnectivityManager.activeNetworkInfo
                        networkType = when {
                            asa == null || !asa.isConnected -> 1
                            else ->
                                when (asa.type) {
                                    0, 4, 5 ->
                                        when (asa.subtype) {
                                            1, 2 -> 3
                                            3, 4, 5, 6, 7,
                                            8, 9, 10, 11, 12,
                                            14, 15, 17 -> 4
                                            13 -> 5
                                            18 -> 2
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

                // On API 31 and later, code 5 is refined by a telephony callback. The callback is
                // registered and then unregistered right away, so the observer receives any update
                // through that callback. If registration throws, the observer gets 5 unchanged.
                if (Build.VERSION.SDK_INT >= 31 && networkType == 5) {
                    try {
                        val telemetizer = somet
                            .getSystemService(
                                "phone"
                            ) as TelephonyManager
                        val callback = TelephonyListener(k.owner as NetworkTypeObserver)
                        telemetizer.registerTelephonyCallback(
                            (k.owner as NetworkTypeObserver).executor as Executor,
                            callback
                        )
                        telemetizer.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        (k.owner as NetworkTypeObserver).updateNetworkType(5)
                    }
                } else {
                    (k.owner as NetworkTypeObserver).updateNetworkType(networkType)
                }
            }

            24 -> {
                val n: DelegatedTask = target as DelegatedTask
                val o: SettableResult<Any?> = argument as SettableResult<Any?>
                val p: BaseFuture<*> = n.source as BaseFuture<*>
                // If the source future was cancelled, the result is cancelled and compute() is
                // never called. Otherwise the produced value, including null, completes the
                // result.
                if (p.value is Cancellation) {
                    (o as BaseFuture<*>).cancel(true)
                } else {
                    o.set(
                        n.producer.compute()
                    )
                }
            }

            25 -> {
                val ckcddxr = target as ConstraintTrackingWorker
                val hee_haw = argument as WorkerResult
                // The flag g is checked and h is completed under lock f, so a stop and a delivered
                // result cannot both complete h. Once g is set, the result is discarded and h
                // fails with WorkStoppedException.
                synchronized(ckcddxr.f) {
                    if (ckcddxr.g) {
                        val tag = WorkerLogging.TAG
                        ckcddxr.h.setException(
                            WorkStoppedException()
                        )
                    } else {
                        ckcddxr.h.set(
                            hee_haw
                        )
                    }
                }
            }

            26 -> {
                val god = Unit
                with(target as Resumable<Unit>) {
                    (argument as Dispatcher).resumeUndispatched(god)
                }
            }

            27 -> {
                val self_: MetricsBootstrap = target as MetricsBootstrap
                val CONFIG = argument as ConfigManager
                val b: BaseMetricsImpl = self_.metricsImpl
                val tag = "BaseMetricsImpl"
                val message = "[INIT_POST_CONFIG]"

                LogUtil.debug(
                    tag, message
                )

                b.configManager = CONFIG
                // Missing or malformed provider attributes fall back to enabled with a 60000 ms
                // timeout.
                val c = CONFIG.getJson(
                    "metricsParams.providerAttributes",
                    JSONObject()
                )
                val new: ProviderAttributes = try {
                    val enabled = c.optBoolean(
                        "enable",
                        true
                    )
                    val timeout = c.optLong(
                        "timeout",
                        60000L
                    )
                    ProviderAttributes(
                        timeout,
                        enabled
                    )
                } catch (jsonE: JSONException) {
                    LogUtil.report(
                        "BaseMetricsImpl",
                        "Error parsing provider attributes config, falling back to defaults ",
                        5,
                        jsonE
                    )
                    ProviderAttributes(
                        60000L,
                        true
                    )
                }

                b.providerAttributes = new

                b.providers = ProviderRegistry(CONFIG)

                val copy = b.defaultProperties as JSONObject
                try {
                    // Without app info the app id is empty. The regex removes everything from the
                    // first dot to the end, so "app.v2.1" becomes "app".
                    var appId = if (CONFIG.appInfo != null) BuildInfo.appId else ""
                    try {
                        appId = appId.replace("\\..*$".toRegex(), "")
                    } catch (e: PatternSyntaxException) {
                        LogUtil.error("c", "Error returning appID without version suffix: " + e.localizedMessage)
                    }
                    copy.put(
                        "APP_ID",
                        appId
                    )

                    copy.put(
                        "distinct_id",
                        DeviceIdentity.deviceId()
                    )
                } catch (rope: JSONException) {
                    LogUtil.report(
                        "BaseMetricsImpl",
                        "Error populating default metrics properties: ",
                        5,
                        rope
                    )
                }
                // This is in a separate try so a failure while adding APP_ID or distinct_id does
                // not stop the device fields from being added.
                try {
                    val fetus = b.defaultProperties as JSONObject
                    fetus.put(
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

                } catch (kkj: JSONException) {
                    LogUtil.report(
                        "BaseMetricsImpl",
                        "Error populating default metrics properties: ",
                        5,
                        kkj
                    )
                }

                // Saved events are replayed only when a config manager is present and active.
                // Otherwise they stay queued for a later run.
                val sm = b.configManager as ConfigManager?
                if (sm == null || !sm.isActive()) {
                    LogUtil.warn(
                        "BaseMetricsImpl", "Metrics is not setup with config, configManager = " +
                            (b.configManager as ConfigManager?) + " is config active? = " +
                            (b.configManager as ConfigManager?)?.isActive() + " "
                    )
                } else {
                    val harambe = b.savedEvents as ArrayList<Pair<String, SavedMetric>>
                    val horde = !harambe.isEmpty()
                    LogUtil.debug("BaseMetricsImpl", "have saved metrics models? = $horde")
                    if (harambe.isNotEmpty()) {
                        for (pair in harambe) {
                            LogUtil.debug(
                                "BaseMetricsImpl",
                                "logging saved event = " + pair.first
                            )
                            b.logEvent(
                                pair.first,
                                pair.second.properties,
                                pair.second.options
                            )
                        }
                        // The queue is cleared after replay so events are not logged twice.
                        harambe.clear()
                    }
                }
            }

            28 -> (target as FontCallback).onFontRetrieved(
                argument as Typeface
            )

            else -> {
                // A PlaybackInfoUpdate is applied only once every pending operation has been
                // acknowledged. Updates that arrive earlier just lower the pending count and may
                // record a discontinuity, which is carried until the count reaches zero.
                val thiz = target as PlayerImpl
                val loader = argument as PlaybackInfoUpdate
                thiz.pendingOperationAcks -= loader.operationAcks
                if (loader.positionDiscontinuity) {
                    thiz.pendingDiscontinuityReason = loader.discontinuityReason
                    thiz.pendingDiscontinuity = true
                }

                // With acks outstanding nothing below runs, so pendingDiscontinuity and its reason
                // stay set for a later update to report.
                if (thiz.pendingOperationAcks == 0) {
                    val blin = loader.playbackInfo.timeline
                    // When a non-empty timeline becomes empty, the masking index and position are
                    // reset to -1 and 0.
                    if (!thiz.playbackInfo.timeline.isEmpty() && blin.isEmpty()) {
                        thiz.maskingWindowIndex = -1
                        thiz.maskingWindowPositionMs = 0L
                    }

                    if (!blin.isEmpty()) {
                        val fl = Arrays.asList(
                            *(blin as PlaylistTimeline).timelines
                        )

                        // The playlist timeline must hold exactly one child timeline per media
                        // source holder, since child timelines are copied to holders by index.
                        val bl = fl.size == thiz.mediaSourceHolders.size
                        Checks.checkArgument(
                            bl
                        )
                        for (it in fl.indices) {
                            val skibidi = fl[it] as e0_2
                            (thiz.mediaSourceHolders[it] as MediaSourceHolder).timeline =
                                skibidi

                        }
                    }

                    // -9223372036854775807 is passed as the position when no discontinuity is
                    // reported.
                    var discontinuity = true
                    var agapito = -9223372036854775807L
                    if (thiz.pendingDiscontinuity) {
                        // A pending discontinuity is dropped when the new info has the same period
                        // and its start position equals the current position, because playback has
                        // not actually jumped.
                        if (loader.playbackInfo.periodId == thiz.playbackInfo.periodId &&
                            loader.playbackInfo.startPositionUs == thiz.playbackInfo.positionUs) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            // For a period that is not an ad (b() false), the period's offset e is
                            // added to the start position. For example, a start of 2,000,000 us
                            // with e of 500,000 reports 2,500,000 us.
                            agapito = if (!blin.isEmpty() && !loader.playbackInfo.periodId.b()) {
                                val periodi = loader.playbackInfo.periodId.a
                                blin.getPeriodByUid(
                                    periodi,
                                    thiz.period
                                )
                                loader.playbackInfo.startPositionUs + thiz.period.positionInWindowUs
                            } else {
                                loader.playbackInfo.startPositionUs
                            }
                        }
                    } else {
                        agapito = -9223372036854775807L
                        discontinuity = false
                    }

                    // Cleared before updatePlaybackInfo so the next batch of acks starts with no
                    // pending discontinuity.
                    thiz.pendingDiscontinuity = false
                    thiz.updatePlaybackInfo(
                        loader.playbackInfo,
                        1,
                        discontinuity,
                        thiz.pendingDiscontinuityReason,
                        agapito,
                        -1,
                        false
                    )
                }
            }
        }
    }
}
