/*
 * Adapts many unrelated callbacks into one Function1 object. The constructor fixes a target and a
 * case number, and each invoke casts the target and the argument to the types that case expects,
 * then forwards to a helper or runs inline logic. Cases 0 to 6 forward credential errors, endpoint
 * mapping, cue collection and error handling; cases 7 to 13 handle saveability checks, snapshot
 * read recording, program loading, item lookup, selection, list activation and lazy list content.
 * Case 14 builds or reuses a player view for a context, and any other number calls the target as a
 * two-argument function. A target or argument of the wrong type for the chosen case fails at the
 * cast with a ClassCastException.
 */
package androidx.credentials.playservices.controllers.identityauth.getsigninintent

import analytics.MuxDataManager
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import androidx.lifecycle.viewModelScope
import collection.ReadTokenMap
import com.mux.stats.sdk.muxstats.theoplayer.MuxBaseSDKTheoPlayer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.theolive.Endpoint
import com.valsafen.android.internal.player.EndpointSourceMapper
import com.valsafen.android.internal.player.track.texttrack.cue.CueStep
import content.IndexedContent
import control.ListEntry
import entries.EntryDefaults
import entries.StateEntry
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import listui.ItemRowContent
import listui.ListSingletons
import media.ItemsHolder
import media.MediaItem
import playback.BgTheoPlayer
import playback.PlayerEventHandler
import playback.PlayerStateHandler
import program.ProgramViewModel
import saveable.SaveableValueHolder
import selection.SelectionListener
import snapshot.StateReadObserver
import support.IndexedCallback
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import java.util.Objects

/** Single Function1 implementation that runs one of several callbacks, chosen by [caseIndex], on [target]. */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int
) : Function1<Any?, Any?> {

    /**
     * Results depend on the case: forwarded cases return whatever the helper returns, case 7
     * returns a Boolean, case 14 returns a View and the remaining cases return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // Cases 0 to 6 are plain forwards that pass the stored target as the helper's first
            // argument and p1 as its second.
            0 -> return CredentialProviderGetSignInIntentController.o(
                target as CredentialProviderGetSignInIntentController,
                p1 as GetCredentialException
            )

            1 -> return CreateDigitalCredentialController.o(
                target as CreateDigitalCredentialController,
                p1 as CreateCredentialException
            )

            2 -> return CreatePasswordCredentialController.k(
                target as CreatePasswordCredentialController,
                p1 as CreateCredentialException
            )

            3 -> return CreatePublicKeyCredentialController.l(
                target as CreatePublicKeyCredentialController,
                p1 as CreateCredentialException
            )

            4 -> return EndpointSourceMapper.withEndpoint(
                target as TypedSource,
                p1 as Endpoint
            )

            5 -> return com.valsafen.android.internal.player.track.texttrack.CueCollector.add(
                target as LinkedHashSet<CueStep>,
                p1 as CueStep
            )

            6 -> return com.valsafen.android.internal.theolive.utils.ErrorHandler.handle(
                target as com.valsafen.android.internal.theolive.utils.ErrorHandler,
                p1 as Throwable
            )

            7 -> {
                val holder = target as SaveableValueHolder
                val filter = holder.registry
                // With no registry, every value counts as saveable and the result is true;
                // otherwise the registry decides for p1.
                return if (filter != null) {
                    filter.canBeSaved(p1)
                } else {
                    true
                }
            }

            8 -> {
                val observer = target as StateReadObserver
                // The current map, scope, token and per-scope read map are read and updated under
                // the observer lock. The !! assertions make this case throw NullPointerException
                // when it runs outside an active observed scope.
                synchronized(observer.lock) {
                    val scopeMap = observer.currentMap!!
                    val key = scopeMap.currentScope!!
                    val index = scopeMap.currentToken
                    val toggleStateMap = scopeMap.currentScopeReads
                    // The read map of the current scope is created on first use
                    val map = if (toggleStateMap == null) {
                        // The new map is stored both as the current scope's reads and in
                        // scopeToValues under the scope key, so later reads in the same scope
                        // reuse it rather than creating another.
                        val newMap = ReadTokenMap()
                        scopeMap.currentScopeReads = newMap
                        scopeMap.scopeToValues.set(key, newMap)
                        newMap
                    } else {
                        toggleStateMap
                    }
                    // The read of p1 is recorded with the token captured above, against the
                    // current scope and its read map.
                    scopeMap.recordRead(p1, index, key, map)
                }
                return Unit
            }

            9 -> {
                val mediaItem = p1 as MediaItem
                val viewModel = target as ProgramViewModel
                val videoId = mediaItem.programId
                // Loading runs only when the item has a non-blank program id and the settings flag
                // currently holds true. An id made only of spaces, or a false flag, makes this
                // case a no-op.
                if (videoId.isNotBlank() &&
                    (viewModel.settings.programInfoEnabled as StateFlow<*>).value as Boolean
                ) {
                    // loadProgram runs in the view model's coroutine scope, so this call returns
                    // before loading finishes, and the work is cancelled together with the view
                    // model.
                    viewModel.viewModelScope.launch {
                        viewModel.loadProgram(videoId)
                    }
                }
                return Unit
            }

            10 -> return (target as IndexedContent).itemAt(p1 as Int)
            11 -> {
                val mediaItem = p1 as MediaItem
                // A null target is allowed and simply skips the selection callback.
                val listener = target as SelectionListener?
                if (listener != null) {
                    listener.onSelected(mediaItem)
                }
                return Unit
            }

            12 -> {
                val index = p1 as Int
                // Indices outside 0 until size are ignored. With three entries, index 3 or -1 does
                // nothing, while index 2 activates the last entry.
                if (index >= 0) {
                    val entries = target as List<*>
                    if (index < entries.size) {
                        ListEntry.activate(entries[index] as ListEntry)
                    }
                }
                return Unit
            }

            13 -> {
                val lazyListScope = p1 as LazyListScope
                val items = (target as ItemsHolder).items as List<*>
                // Adds one lazy row per item with a null key, so Compose keys rows by position.
                // IndexedCallback supplies the content type and ItemRowContent draws each row.
                lazyListScope.items(
                    items.size,
                    null,
                    IndexedCallback(items, 25),
                    ComposableLambdaImpl(2039820996, true, ItemRowContent(items))
                )
                // The trailing item is always added after the rows, even when the list is empty.
                lazyListScope.item(content = ListSingletons.trailingItem)
                return Unit
            }

            14 -> {
                val context = p1 as Context
                val tag = "BgTheoPlayer"
                val holder = target as BgTheoPlayer
                // An existing view is reused as is. A new view is built only when the holder has
                // none, and it is stored on the holder so that later calls take the reuse path.
                holder.prepare()
                val existingView = holder.view
                val resultView: View = if (existingView != null) {
                    holder.prepare()
                    existingView
                } else {
                    val builder = ValsaFenConfig.Builder()
                    val config = builder
                        .license("sZP7IYe6T6PK3S0i3LxgCQr_5QWoNVgtXLz-PGed3syoMMWmAbPEKris6Cv8AIQgJS0zCrvqozeLFCm9wC2SLy5fTY2lYAK_0Mq-7JFwUmmr8EC4ZUQtHocaIRsM3JX1PfaCeQ2_cJoXGDpKHkluKDHzNtd00Qa_6C8bLUqw7w7f7Kk0Bl7aJAN3LZszGqgaSNbycbXn3Dhy6htx9WKy9LFnCGQwHul6bIqVWnF8Swu2OfC1o1wGgOfzUmIDjYeJAMoIlCfSSImpUMWeFIvqGnj-ikiCvUzlGIRAGU2dxglnfV1yjnXLp0Y0RKWZAb48JA7xhpm0BBDhoF9ukEh4mV7YDV7qWwYHFJJOVB-FvkOEuWXAsB3sV6RPAJNQJWlaKez-qeIdii9SKv_0NSxKUIdMzPKiVWctvC8CtcWOQIt")
                        .build()

                    // The constructor that takes the configuration is tried first. If it throws,
                    // the view is built from the context alone, without that configuration.
                    val theoView = try {
                        ValsaFenView(
                            context,
                            config
                        )
                    } catch (e: Throwable) {
                        Log.w(
                            tag,
                            "createTheoView(): ValsaFenView(context, config) not available, using ValsaFenView(context)",
                            e
                        )
                        ValsaFenView(context)
                    }.apply {
                        // The view and all of its children are kept from taking focus, so key
                        // focus stays with the surrounding UI.
                        isFocusable = false
                        isFocusableInTouchMode = false
                        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    }
                    holder.view = theoView
                    val player = theoView.player.also {
                        holder.player = it
                    }
                    // Sound is unmuted and autoplay is turned off, so playback does not start on
                    // its own when a source is set.
                    player?.setMuted(false)
                    holder.player?.isAutoplay = false
                    val currentPlayer = holder.player
                    // listenersAttached is set before any listener is added, so listeners are
                    // attached at most once per holder. If one addEventListener call throws, the
                    // later events get no listener and the flag stays set.
                    if (currentPlayer != null && !holder.listenersAttached) {
                        holder.listenersAttached = true
                        try {
                            // Each event gets its own handler object, built with the holder and a
                            // number that is distinct within its handler class.
                            currentPlayer.addEventListener(
                                PlayerEventTypes.SOURCECHANGE,
                                PlayerEventHandler(holder, currentPlayer, 0)
                            )
                            currentPlayer.addEventListener(
                                PlayerEventTypes.LOADEDMETADATA,
                                PlayerEventHandler(holder, currentPlayer, 1)
                            )
                            currentPlayer.addEventListener(
                                PlayerEventTypes.TIMEUPDATE,
                                PlayerStateHandler(holder, 0)
                            )
                            currentPlayer.addEventListener(
                                PlayerEventTypes.PLAYING,
                                PlayerEventHandler(holder, currentPlayer, 2)
                            )
                            currentPlayer.addEventListener(
                                PlayerEventTypes.PAUSE,
                                PlayerStateHandler(holder, 1)
                            )
                            currentPlayer.addEventListener(
                                PlayerEventTypes.WAITING,
                                PlayerStateHandler(holder, 2)
                            )
                            currentPlayer.addEventListener(
                                PlayerEventTypes.SEEKED,
                                PlayerEventHandler(holder, currentPlayer, 3)
                            )
                            currentPlayer.addEventListener(
                                PlayerEventTypes.ENDED,
                                PlayerStateHandler(holder, 3)
                            )
                            currentPlayer.addEventListener(
                                PlayerEventTypes.ERROR,
                                PlayerEventHandler(holder, currentPlayer, 4)
                            )
                        } catch (e: Throwable) {
                            Log.w(
                                tag,
                                "attachListenersIfNeeded(): some events missing in this THEO SDK",
                                e
                            )
                        }
                    }
                    val muxData: MuxDataManager = holder.muxData
                    val muxEnvKey = muxData.envKey
                    // Analytics setup is skipped when the env key is blank or equals the literal
                    // compared here. Otherwise any earlier stats object is released, the stored
                    // video, customer and view data are cleared, and only a weak reference to the
                    // new view is kept, so the view is not held alive by it.
                    if (muxEnvKey.isBlank() || muxEnvKey == "YOUR_MUX_ENVIRONMENT_KEY") {
                        Log.w("MuxDataManager", "Mux env key not configured — skipping initialization")
                    } else {
                        val muxStats: MuxBaseSDKTheoPlayer? = muxData.muxStats
                        muxStats?.release()
                        muxData.muxStats = null
                        muxData.videoData = null
                        muxData.customerData = null
                        muxData.playerViewRef = null
                        muxData.playerViewRef = WeakReference(theoView)
                    }
                    val pendingLoad = holder.pendingLoad
                    // A load requested before the view existed is replayed here. pendingLoad is
                    // cleared before load is called, so the replay happens only once.
                    if (pendingLoad != null) {
                        holder.pendingLoad = null
                        Objects.toString(pendingLoad.identifier)
                        holder.load(
                            pendingLoad.location,
                            pendingLoad.identifier,
                            pendingLoad.details,
                            pendingLoad.onLoaded,
                            pendingLoad.enabled,
                            pendingLoad.position,
                            pendingLoad.extras
                        )
                    }
                    theoView
                }
                // -1 is MATCH_PARENT for both width and height, so the returned view, whether new
                // or reused, fills its parent.
                resultView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                return resultView
            }

            else -> {
                // Any caseIndex not matched above, including negatives and values over 14, lands
                // here. The entry's current state value and its key, mapped through the shared key
                // mapper, are passed to the target as a two-argument function.
                val entry = p1 as StateEntry
                val currentItem = entry.state.value
                val currentIndex = EntryDefaults.shared.keyMapper.invoke(entry.key)
                (target as Function2<Any?, Any?, Any?>).invoke(currentItem, currentIndex)
                return Unit
            }
        }
    }
}
