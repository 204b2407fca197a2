/*
 * Exercises SwitchableTask, which runs the action chosen by an integer kind on a single payload
 * and returns its result. The checks cover preferences file validation, navigation
 * SavedStateHandle access across the lifecycle, serialization descriptors, node invalidation,
 * lifecycle observers, a guarded callback, HTTP/2 pings and several pass-through kinds. Refusals
 * surface as IllegalStateException, and the tests match on their messages.
 */
package app.dispatch

import androidx.compose.runtime.mutableStateOf
import androidx.credentials.playservices.controllers.identityauth.beginsignin.CredentialProviderBeginSignInController
import androidx.credentials.playservices.controllers.identityauth.createpassword.CredentialProviderCreatePasswordController
import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.CredentialProviderCreatePublicKeyCredentialController
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.CredentialProviderGetSignInIntentController
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.node.LayoutNode
import java.io.File
import java.io.IOException
import java.net.Socket
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.elementNames
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.http2.Http2Connection
import okio.Buffer
import okio.ForwardingSink
import okio.buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SwitchableTaskTest {
    private fun run(payload: Any?, kind: Int) = SwitchableTask(payload, kind)()

    /**
     * Expects an IllegalStateException and returns its message.
     */
    private fun refusal(payload: Any?, kind: Int) =
        assertThrows(IllegalStateException::class.java) { run(payload, kind) }.message!!

    private fun owner(): LifecycleOwner = object : LifecycleOwner {
        // createUnsafe skips the registry's main-thread checks, so the tests can change state on
        // the test thread.
        override val lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    private fun store() = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }

    @Test
    fun preferencesFileNeedsItsExtensionAndActiveFileIsDropped() {
        val file = File("stores/settings.preferences_pb")
        // Kind 18 returns the absolute file only when the name ends in ".preferences_pb". The
        // names below lack the ending, lack the dot, or carry a suffix after it.
        assertEquals(file.absoluteFile, run(B.D { file }, 18))
        for (name in listOf("settings.pb", "preferences_pb", "settings.preferences_pb.bak")) {
            assertTrue(refusal(B.D { File(name) }, 18).startsWith("File extension for file: $name does not match"))
        }

        // Kind 14 removes only this file's absolute path from the set, and other entries stay.
        Q1.U_2.c += listOf(file.absolutePath, "/other")
        run(file, 14)
        assertEquals(setOf("/other"), Q1.U_2.c)
    }

    @Test
    fun savedStateHandleOnlyBetweenBackStackAndDestruction() {
        val handle = SavedStateHandle()
        val factory = lazy<Any?> { viewModelFactory { initializer { H3.b_2(handle) } } }
        val owner = owner()
        val lifecycle = owner.lifecycle as LifecycleRegistry
        val entry = E3.j_2(E3.NavBackStackEntryState(store(), lifecycle, factory))

        assertTrue(refusal(entry, 2).contains("until it is added to the NavController's back stack"))
        // The refusal happens before the lazy factory is ever touched.
        assertFalse(factory.isInitialized())

        entry.h.i = true
        lifecycle.currentState = Lifecycle.State.CREATED
        // Once entry.h.i is set and the lifecycle is CREATED, kind 2 returns the handle made by
        // the factory.
        assertSame(handle, run(entry, 2))

        lifecycle.currentState = Lifecycle.State.DESTROYED
        // Destruction brings the refusal back.
        assertTrue(refusal(entry, 2).contains("after the NavBackStackEntry is destroyed"))
    }

    @Test
    fun serialDescriptors() {
        // Kind 1 returns the serializer's descriptor: an open polymorphic kind with "type" and
        // "value" elements.
        val polymorphic = run(PolymorphicSerializer(Any::class), 1) as SerialDescriptor
        assertEquals("kotlinx.serialization.Polymorphic<Any>", polymorphic.serialName)
        assertEquals(PolymorphicKind.OPEN, polymorphic.kind)
        assertEquals(listOf("type", "value"), polymorphic.elementNames.toList())

        val unit = run(Gc.U_2(emptyList()), 4) as SerialDescriptor
        assertEquals("kotlin.Unit", unit.serialName)
        assertEquals(StructureKind.OBJECT, unit.kind)

        val ofString = run(Ec.g_2(unit, arrayOf(String.serializer().descriptor)), 3)
        // Descriptors from kind 3 built with different type-argument descriptors compare unequal.
        assertNotEquals(run(Ec.g_2(unit, arrayOf(Int.serializer().descriptor)), 3), ofString)
    }

    @Test
    fun packsNodesObserverAndGuardedCallback() {
        // 1 goes into the high 32 bits and -2 fills the low 32 bits as 0xFFFFFFFE.
        assertEquals(0x00000001FFFFFFFEL, (run(g1.j_2(1, -2), 10) as g1.i_2).a)

        val layouts = List(3) { LayoutNode() }
        val first = O.i_2("ref").apply { layoutNode = layouts[0] }
        val second = O.m("ref").apply { layoutNode = layouts[1] }
        // Kinds 11 and 12 each return true, clear their field and invalidate "F", "E" and then
        // "draw". Kind 15 invalidates only "draw".
        assertEquals(listOf(true, true), listOf(run(first, 11), run(second, 12)))
        run(S.a_2().apply { layoutNode = layouts[2] }, 15)
        assertEquals(listOf(null, null), listOf(first.o, second.k))
        assertEquals(listOf(listOf("F", "E", "draw"), listOf("F", "E", "draw"), listOf("draw")), layouts.map { it.invalidations })

        val owner = owner()
        // Kind 16 adds exactly one lifecycle observer.
        run(owner, 16)
        assertEquals(1, (owner.lifecycle as LifecycleRegistry).observerCount)

        var calls = 0
        val flag = mutableStateOf(false)
        run(T.x0_2(flag) { calls++ }, 17)
        flag.value = true
        run(T.x0_2(flag) { calls++ }, 17)
        run(T.x0_2(mutableStateOf(false), null), 17)
        // Kind 17 runs the callback only while the flag is true. A null callback with a false flag
        // does nothing, so the count is 1.
        assertEquals(1, calls)
    }

    @Test
    fun pingFailsConnectionOnIOException() {
        val written = Buffer()
        var broken = false
        val sink = object : ForwardingSink(written) {
            override fun write(source: Buffer, byteCount: Long) = if (broken) throw IOException("broken pipe") else super.write(source, byteCount)
        }
        val connection = Http2Connection.Builder(true, TaskRunner.INSTANCE).socket(Socket(), "peer", Buffer(), sink.buffer()).build()
        // Kind 20 writes one ping frame, and the connection stays healthy.
        run(connection, 20)
        assertEquals(17L, written.size) // a 9-byte frame header and 8 bytes of ping payload
        assertTrue(connection.isHealthy(System.nanoTime()))

        broken = true
        // An IOException while writing the ping marks the connection unhealthy, and nothing is
        // thrown out of run.
        run(connection, 20)
        assertFalse(connection.isHealthy(System.nanoTime()))
    }

    @Test
    fun namedMethods() {
        var calls = 0
        // Kinds 21 to 25 each invoke their controller's lambda once.
        run(CredentialProviderBeginSignInController { calls++ }, 21)
        run(CredentialProviderCreatePasswordController { calls++ }, 22)
        run(CredentialProviderCreatePublicKeyCredentialController { calls++ }, 23)
        run(CredentialProviderGetSignInIntentController { calls++ }, 24)
        run(CreateDigitalCredentialController { calls++ }, 25)
        assertEquals(5, calls)

        val store = store()
        // Repeated kind 26 calls on the same store return the same object.
        assertSame(run(store, 26), run(store, 26))
        // Kinds 27, 28 and 99 return whatever their lambda returns.
        assertEquals("cache", run(com.valsafen.android.internal.cache.media3.CacheStep { "cache" }, 27))
        assertEquals("net", run(com.valsafen.android.internal.network.urlconnection.ConnectionStep { "net" }, 28))
        assertEquals("cue", run(com.valsafen.android.internal.player.track.texttrack.cue.CueStep { "cue" }, 99))

        val (node, text, list) = Triple(j0_2(), V0.g_2(), listOf("x"))
        // Kind 0 returns the node and kind 5 wraps the string. Kind 6 returns the state's 5, and
        // kinds 7 and 8 give iterators over the array and the list. Kind 9 returns the text, and
        // kind 13 returns the list.
        assertEquals(listOf(node, "route", 5, "x", "x", text, list), listOf(run(vc.e_2(node), 0), (run("route", 5) as E3.t).a, run(I.y_2(I.y_2.State(5)), 6),
            (run(arrayOf("x"), 7) as Iterator<*>).next(), (run(list, 8) as Iterator<*>).next(), run(text, 9), run(list, 13)))
    }
}
