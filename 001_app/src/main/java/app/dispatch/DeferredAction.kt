/*
 * Bundles one of many unrelated deferred actions into a single invokable object. The kind chosen
 * at construction selects a branch, and that branch casts target, state and extra to the types it
 * needs and runs. Nothing is checked up front, so a kind paired with arguments of the wrong types
 * fails with a ClassCastException only when invoked. Side-effect branches return Unit, and the
 * others return whatever their delegate call yields, or null from kind 4 when no rectangle is
 * found. The secondary constructor fixes kind 9, and OffsetUpdateCoroutine builds kind 0 as its
 * follow-up step.
 */
package app.dispatch

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.controllers.CredentialProviderController
import androidx.credentials.playservices.controllers.blockstore.createrestorecredential.CredentialProviderCreateRestoreCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import app.analytics.events.CrowdChatViewed
import com.valsafen.android.api.Integration
import com.valsafen.android.internal.integration.IntegratedContentPlayer
import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.ui.Player
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * The three slots carry no fixed meaning of their own; their roles and types depend on kind, and
 * any kind not matched explicitly falls through to the last branch.
 */
class DeferredAction(
    @JvmField val target: Any?,
    @JvmField val state: Any?,
    @JvmField val extra: Any?,
    @JvmField val kind: Int,
) : () -> Any? {

    /**
     * Fixes kind 9 for host, new value and scope; the fourth argument is neither stored nor read.
     */
    constructor(host: X.s_2, newValue: Y.a_2, newScope: X.M0_2, unused: X.X_2) : this(host, newValue, newScope, 9)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (kind) {
            // Requests are examined from the end of the vector. Each one whose bounds are null or
            // pass o0 has its continuation resumed with Unit, and the first whose bounds fail o0
            // ends the loop without being resumed.
            0 -> {
                val node = target as l_2
                val queue = node.e
                while (true) {
                    val requests = queue.a
                    val count = requests.c
                    if (count == 0) {
                        break
                    }
                    if (count == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val bounds = (requests.a[count - 1] as g_2).a.invoke() as r0.b_2?
                    if (bounds != null && !l_2.o0(node, bounds, 0L, 0L, 3)) {
                        break
                    }
                    val current = queue.a
                    (current.k(current.c - 1) as g_2).b.resumeWith(Result.success(Unit))
                }
                // The node's flag f is cleared only once its own bounds from d are non-null and
                // pass the same o0 check.
                if (node.f) {
                    val bounds = node.d.invoke() as r0.b_2?
                    if (bounds != null && l_2.o0(node, bounds, 0L, 0L, 3)) {
                        node.f = false
                    }
                }
                // Unlike OffsetUpdateCoroutine, which passes the real size, this recomputes the
                // offset with size 0 and writes it into the animation state's e.
                val offset = l_2.n0(node, extra as d_2, 0L)
                (state as F1_2).e = offset
                Unit
            }

            // The item is read from the State at invoke time rather than at construction, so it is
            // the latest value; the wrapper combines it with the owner's context before I.k_2 is
            // called.
            1 -> {
                val item = (target as State<*>).value as I.i_2
                val owner = state as I.y_2
                val context = owner.e.f.value as bb.j_2
                val wrapper = C0.a_2(context, item)
                I.k_2(owner, item, extra as I.d_2, wrapper)
            }

            // Kinds 2, 3 and 11 each hand an executor and a credential callback to a static helper
            // of a credential controller; kind 2 passes extra untyped, while 3 and 11 require a
            // create-credential response.
            2 -> {
                val callback = state as CredentialManagerCallback<*, *>
                CredentialProviderController.b(target as Executor, callback, extra)
            }

            3 -> {
                val response = extra as CreateCredentialResponse
                CredentialProviderCreateRestoreCredentialController.i(
                    target as Executor,
                    state as CredentialManagerCallback<*, *>,
                    response,
                )
            }

            4 -> {
                val coordinates = state as L0.f0_2
                val provider = extra as B7.b_2
                val requester = target as L.e_2
                // A null rectangle from n0 makes the branch return null without touching the node.
                val rect = L.e_2.n0(requester, coordinates, provider)
                if (rect != null) {
                    val node = requester.a
                    if (g1.k_2.a(node.g, 0L)) {
                        F.a_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // q0's result is xored with a constant that flips the top bit of each 32-bit
                    // half, and the outcome is passed to the rectangle's e.
                    rect.e(node.q0(rect, node.g, 0L) xor 0x8000000080000000UL.toLong())
                } else {
                    null
                }
            }

            // Only links of type V0.l_2 are opened; any other link leaves this branch with no
            // effect, and opening means starting an ACTION_VIEW intent for the parsed URL through
            // the handler's context.
            5 -> {
                val uriHandler = extra as M0.V_2
                val link = (state as V0.e_2).a as V0.m
                if (link is V0.l_2) {
                    try {
                        val url = link.a
                        // Rewrapping a missing activity as IllegalArgumentException lets the
                        // single outer handler absorb it, so nothing from a failed open reaches
                        // the caller.
                        try {
                            val context = uriHandler.a
                            val uri = Uri.parse(url)
                            context.startActivity(Intent("android.intent.action.VIEW", uri))
                        } catch (e: ActivityNotFoundException) {
                            throw IllegalArgumentException(A6.e_2.g('.', "Can't open ", url), e)
                        }
                    } catch (e: IllegalArgumentException) {
                        // a link that cannot be opened is ignored
                    }
                }
                Unit
            }

            // Calls q4.e_2.A with the target's c as first argument, state as the message and the
            // extra array spread as the remaining arguments.
            6 -> q4.e_2.A((target as q4.e_2).c as String, state as String, *(extra as Array<Any?>))

            // Same call as kind 6, but with a fixed message whose two placeholders take state and
            // extra.
            7 ->
                q4.e_2.A(
                    (target as q4.e_2).c as String,
                    "Finished span ({}): {}",
                    state as J8.j_2,
                    extra as J8.f_2,
                )

            8 -> {
                // The !! makes the branch throw NullPointerException when the target's b is unset,
                // before the list is built.
                val handler = (target as Pc.f_2).b!!
                val list = (state as Pc.o_2).a()
                handler.g((extra as Pc.a_2).h.d, list)
            }

            // Each field is saved before being replaced and restored in a finally block in reverse
            // order, so M.b, G, o, v and M.e return to their earlier values even though the
            // innermost block ends in a throw that propagates to the caller.
            9 -> {
                val newValue = state as Y.a_2
                val newScope = extra as X.M0_2
                val host = target as X.s_2
                val holder = host.M
                val previousValue = holder.b
                try {
                    holder.b = newValue
                    val previousScope = host.G
                    val previousOffsets = host.o
                    val previousMap = host.v
                    // o and v are cleared for the duration rather than replaced with new values.
                    host.o = null
                    host.v = null
                    try {
                        host.G = newScope
                        val previousFlag = holder.e
                        try {
                            holder.e = false
                            // nothing is available to run here, so this always fails
                            throw NullPointerException()
                        } finally {
                            holder.e = previousFlag
                        }
                    } finally {
                        host.G = previousScope
                        host.o = previousOffsets
                        host.v = previousMap
                    }
                } finally {
                    holder.b = previousValue
                }
            }

            10 -> {
                val slots = state as X.Q0_2
                val anchor = target as X.a_2?
                if (anchor != null) {
                    // When an anchor is given, the slots are first moved through a, using the
                    // anchor's index from c minus t_2, before i1.a_2.f collects the groups.
                    slots.a(slots.c(anchor) - slots.t_2)
                }
                val groups = i1.a_2.f(slots, null, slots.t_2, null)
                val last = groups.lastOrNull() as k0.b_2?
                val key = last?.b
                // For groups [g1, g2] with g2.b = K and extra groups [e1, e2], the result is [g1,
                // g2, k0.b_2(e1.a, null, K), e2]; with no key or no extra groups, the extra list
                // is appended unchanged.
                var extraGroups = (extra as Y.J_2).q(key)
                if (key != null && !extraGroups.isEmpty()) {
                    val first = extraGroups.first() as k0.b_2
                    val rest = extraGroups.drop(1)
                    extraGroups = listOf(k0.b_2(first.a, null, key)) + rest
                }
                val combined = groups + extraGroups
                k0.a_2(combined)
            }

            11 -> {
                val response = extra as CreatePublicKeyCredentialResponse
                CreatePublicKeyCredentialController.i(
                    target as Executor,
                    state as CredentialManagerCallback<*, *>,
                    response,
                )
            }

            // Kinds 12, 13 and 15 share one shape: the player setting changes only when a player
            // is present, but the extra callback, if any, runs in every case.
            12 -> {
                val player = target as Player?
                if (player != null) {
                    player.activeAudioTrack = state as MediaTrack?
                }
                (extra as (() -> Any?)?)?.invoke()
                Unit
            }

            13 -> {
                val player = target as Player?
                if (player != null) {
                    player.targetVideoQuality = state as VideoQuality?
                }
                (extra as (() -> Any?)?)?.invoke()
                Unit
            }

            // The first state is cleared unconditionally, and playback resumes only when extra
            // holds true. Resetting that flag to false keeps a second invocation from calling play
            // again, and a null value in extra fails the Boolean cast.
            14 -> {
                (state as MutableState<Any?>).value = null
                val wasPlaying = extra as MutableState<Any?>
                if (wasPlaying.value as Boolean) {
                    (target as Player?)?.player?.play()
                    wasPlaying.value = false
                }
                Unit
            }

            15 -> {
                val player = target as Player?
                if (player != null) {
                    player.activeSubtitleTrack = state as TextTrack?
                }
                (extra as (() -> Any?)?)?.invoke()
                Unit
            }

            // After the target's a runs, the counter is updated in a compare-and-set loop that
            // retries while another thread changes it in between. With current 0x10000005, bits 27
            // to 30 hold 2, so an expected value of 2 yields 0x10000004, while any other expected
            // value writes the same number back.
            16 -> {
                (target as f0.b_2).a()
                val counter: AtomicInteger = (state as Gb.d_2).d as f0.a_2
                val expected = (extra as Ref.IntRef).element
                // decrements only while bits 27..30 still hold the expected value
                do {
                    val current = counter.get()
                } while (!counter.compareAndSet(current, if (((current ushr 27) and 0xf) == expected) current - 1 else current))
                Unit
            }

            17 ->
                (target as IntegratedContentPlayer).removeIntegrationsSequentially(
                    state as ArrayDeque<Integration>,
                    extra as () -> Unit,
                )

            // The state's e flag routes to j first, a screen of type n_2 routes to i next, and
            // only otherwise does the state lambda run.
            18 -> {
                val uiState = extra as MutableState<*>
                val flag = (uiState.value as n5.CrowdChatUiState).e
                val controller = target as n5.CrowdChatController
                if (flag) {
                    controller.j()
                } else if ((uiState.value as n5.CrowdChatUiState).screen is n5.n_2) {
                    controller.i()
                } else {
                    (state as () -> Any?).invoke()
                }
                Unit
            }

            // The sheet is closed and the counter incremented before q0.w_2.a runs on the target.
            19 -> {
                (state as MutableState<Any?>).value = t5.GameSheetState.CLOSED
                val counter = extra as MutableIntState
                counter.intValue = counter.intValue + 1
                q0.w_2.a(target as q0.w_2)
                Unit
            }

            // Analytics is reported only for a non-null game, with absent team ids and names sent
            // as empty strings, while the sheet switches to CROWD_CHAT even when no game is set.
            20 -> {
                val value = (state as MutableState<*>).value as b5.Game?
                val owner = target as t5.GameScreenOwner
                if (value != null) {
                    val first = value.homeTeamId?.toString() ?: ""
                    val second = value.homeTeamName ?: ""
                    val third = value.awayTeamName ?: ""
                    val fourth = value.awayTeamId?.toString() ?: ""
                    owner.analytics.report(CrowdChatViewed(value.id, first, second, third, fourth))
                }
                (extra as MutableState<Any?>).value = t5.GameSheetState.CROWD_CHAT
                Unit
            }

            else -> {
                // Any kind above 20, or a negative one, lands here and calls app.hub.X_2.e with
                // state and extra as the two X.Z_2 arguments and the flags false and true.
                app.hub.X_2.e(target as q0.w_2, state as X.Z_2, extra as X.Z_2, false, true)
                Unit
            }
        }
}
