/*
 * Runs one of many unrelated single-argument tasks chosen by kind, casting the payload to the type
 * that branch needs. Several kinds build or return values, such as serial descriptors, iterators,
 * a packed size or an identifier string, while others act on state and return Unit or true. Kinds
 * 21 to 28 forward the payload to a static helper, on the payload's own class except for kind 26.
 * Every other kind, including negative ones, goes to CueStep.run, and a payload of the wrong type
 * fails with ClassCastException only at invoke time.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_REFERENCE")

package app.dispatch

import android.provider.Settings
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.session.SessionInfo
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection

class SwitchableTask(@JvmField val payload: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> vc.l_2.a((payload as vc.e_2).d()) as j0_2

            // The descriptor is named kotlinx.serialization.Polymorphic with OPEN kind and no type
            // parameters, its elements filled by the A4.b_2 builder, and it is then paired with
            // the serializer's base class through Ec.b_2.
            1 -> {
                val serializer = payload as PolymorphicSerializer<*>
                val descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    *emptyArray<SerialDescriptor>(),
                    builder = A4.b_2(serializer, 5),
                )
                Ec.b_2(descriptor, serializer.baseClass)
            }

            // Both checks run before the ViewModelProvider is created, so no ViewModel is obtained
            // for an entry that is not yet on the back stack or already destroyed. The result is
            // the b field of the H3.b_2 ViewModel from the entry's a_3 store.
            2 -> {
                val entryState = (payload as E3.j_2).h
                check(entryState.i) { "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state)." }
                check(
                    entryState.j.currentState != Lifecycle.State.DESTROYED,
                ) { "You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed." }
                val owner = entryState.m.value as ViewModelProvider.Factory
                (ViewModelProvider.create(entryState.a_3, owner).get(H3.b_2::class) as H3.b_2).b
            }

            3 -> {
                val descriptor = payload as Ec.g_2
                Gc.V_2.f(descriptor, descriptor.j)
            }

            // Builds an OBJECT descriptor named kotlin.Unit with no type parameters, filled by
            // A4.b_2 with the payload as argument.
            4 ->
                buildSerialDescriptor(
                    "kotlin.Unit",
                    StructureKind.OBJECT,
                    *emptyArray<SerialDescriptor>(),
                    builder = A4.b_2(payload as Gc.U_2, 8),
                )

            5 -> E3.t(payload as String)

            6 -> (payload as I.y_2).c().n

            // Kinds 7 and 8 return a fresh iterator over the payload, while kinds 9 and 13 return
            // the payload itself once the cast has checked its type.
            7 -> (payload as Array<*>).iterator()

            8 -> (payload as Iterable<*>).iterator()

            9 -> payload as V0.g_2

            10 -> {
                val size = payload as g1.j_2
                // packs both ints into one long, the first in the high half
                val packed = (size.a.toLong() shl 32) or (size.b.toLong() and 0xffffffffL)
                g1.i_2(packed)
            }

            11 -> {
                // Kinds 11 and 12 run identical steps on two node types: clear one field, call F
                // then E on what L0.l_2.s returns, then call L0.l_2.k and report true.
                val modifierNode = payload as O.i_2
                modifierNode.o = null
                L0.l_2.s(modifierNode).F()
                L0.l_2.s(modifierNode).E()
                L0.l_2.k(modifierNode)
                true
            }

            12 -> {
                val modifierNode = payload as O.m
                modifierNode.k = null
                L0.l_2.s(modifierNode).F()
                L0.l_2.s(modifierNode).E()
                L0.l_2.k(modifierNode)
                true
            }

            13 -> payload as List<*>

            14 -> {
                val file = payload as File
                // The path is removed while holding Q1.U_2.d, so the removal does not interleave
                // with other code that synchronizes on the same object.
                synchronized(Q1.U_2.d) {
                    Q1.U_2.c.remove(file.absolutePath)
                }
                Unit
            }

            15 -> {
                L0.l_2.k(payload as S.a_2)
                Unit
            }

            16 -> {
                val owner = payload as LifecycleOwner
                // The observer is built from the owner itself, so it watches the same lifecycle it
                // is registered on.
                owner.lifecycle.addObserver(S3.b_2(owner))
                Unit
            }

            17 -> {
                val controller = payload as T.x0_2
                // The callback a runs only while m holds false, a null a makes the branch a no-op,
                // and a null in m fails the Boolean cast.
                if (!(controller.m.value as Boolean)) {
                    controller.a?.invoke()
                }
                Unit
            }

            18 -> {
                val file = (payload as B.D).invoke() as File
                // substringAfterLast returns the empty default when the name has no dot, so a file
                // without an extension fails the check just as one with a different extension
                // does; the returned path is absolute.
                check(
                    file.name.substringAfterLast('.', "") == "preferences_pb",
                ) { "File extension for file: $file does not match required extension for Preferences file: preferences_pb" }
                file.absoluteFile
            }

            19 -> {
                val source = payload as SessionInfo
                // Each lookup is wrapped in runCatching so a failing settings query becomes null,
                // and trim makes a whitespace-only value count as empty. The advertising id wins,
                // then the Android id, and only when both are unusable is a random UUID used,
                // which differs on every invocation.
                val advertisingId = runCatching {
                    Settings.Secure.getString(source.context.contentResolver, "advertising_id")
                }.getOrNull()?.trim()
                val androidId = runCatching {
                    Settings.Secure.getString(source.context.contentResolver, "android_id")
                }.getOrNull()?.trim()
                if (!advertisingId.isNullOrEmpty()) {
                    "fire_advertising_id:$advertisingId"
                } else if (!androidId.isNullOrEmpty()) {
                    "fire_android_id:$androidId"
                } else {
                    "fire_installation_id:${UUID.randomUUID()}"
                }
            }

            20 -> {
                val connection = payload as Http2Connection
                // If writing the ping fails with IOException, the connection is closed with
                // PROTOCOL_ERROR as both error codes and the exception as cause; the branch
                // returns Unit either way.
                try {
                    connection.writer.ping(false, 2, 0)
                } catch (e: IOException) {
                    val errorCode = ErrorCode.PROTOCOL_ERROR
                    connection.close(errorCode, errorCode, e)
                }
                Unit
            }

            21 -> CredentialProviderBeginSignInController.t(payload as CredentialProviderBeginSignInController)
            22 -> CredentialProviderCreatePasswordController.c(payload as CredentialProviderCreatePasswordController)
            23 -> CredentialProviderCreatePublicKeyCredentialController.i(payload as CredentialProviderCreatePublicKeyCredentialController)
            24 -> CredentialProviderGetSignInIntentController.v(payload as CredentialProviderGetSignInIntentController)
            25 -> CreateDigitalCredentialController.e(payload as CreateDigitalCredentialController)
            26 -> androidx.lifecycle.Z_2.g(payload as ViewModelStoreOwner)
            27 -> com.valsafen.android.internal.cache.media3.CacheStep.run(payload as com.valsafen.android.internal.cache.media3.CacheStep)
            28 -> com.valsafen.android.internal.network.urlconnection.ConnectionStep.run(payload as com.valsafen.android.internal.network.urlconnection.ConnectionStep)
            else -> com.valsafen.android.internal.player.track.texttrack.cue.CueStep.run(payload as com.valsafen.android.internal.player.track.texttrack.cue.CueStep)
        }
}
