/*
 * Tests CallbackDispatcher, which is built from a target and a case number and then invoked with
 * one argument. Each test picks a case and checks what happens to the target or what comes back.
 * Case 14 builds or reuses the background player's view. Case 9 loads program info. Cases 10 to 13
 * read, select, activate and declare list rows. Cases 7, 8 and 15 check saveable values, record
 * state reads and hand on entries. Cases 0 to 6 route errors, sources and cues. Robolectric
 * supplies the application context, so the views are real Android objects.
 */
package androidx.credentials.playservices.controllers.identityauth.getsigninintent

import analytics.MuxDataManager
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.drawnTexts
import androidx.compose.runtime.State
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential.CreateDigitalCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential.CreatePasswordCredentialController
import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController
import com.mux.stats.sdk.muxstats.theoplayer.MuxBaseSDKTheoPlayer
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.theolive.Endpoint
import com.valsafen.android.internal.player.track.texttrack.cue.CueStep
import com.valsafen.android.internal.theolive.utils.ErrorHandler
import content.IndexedContent
import control.ListEntry
import entries.StateEntry
import kotlinx.coroutines.flow.MutableStateFlow
import media.ItemsHolder
import media.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playback.BgTheoPlayer
import program.ProgramSettings
import program.ProgramViewModel
import saveable.SaveableValueHolder
import selection.SelectionListener
import snapshot.StateReadObserver

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    /**
     * Builds a fresh dispatcher for every call, so state only carries over between calls through
     * the target.
     */
    private fun call(target: Any?, case: Int, arg: Any?) = CallbackDispatcher(target, case).invoke(arg)
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun backgroundPlayerViewIsBuiltOnceThenReused() {
        // The stats object set before the first build must end up released and cleared, as the
        // asserts after the first call check.
        val oldStats = MuxBaseSDKTheoPlayer()
        val holder = BgTheoPlayer(MuxDataManager("env-key")).apply { muxData.muxStats = oldStats }
        // The load happens before any view exists. Once case 14 has built the player, pendingLoad
        // must read null.
        holder.load("https://cdn/a.m3u8", "ch1", null, null, true, 12.0, emptyMap())
        val view = call(holder, 14, context) as ValsaFenView
        val player = view.player
        assertSame(player, holder.player)
        assertFalse(view.isFocusable || view.isFocusableInTouchMode || player.isAutoplay)
        assertEquals(ViewGroup.FOCUS_BLOCK_DESCENDANTS, view.descendantFocusability)
        // The first build attaches nine event listeners. The same count after the second call
        // shows that reuse adds none.
        assertEquals(9, player.eventListeners.size)
        assertTrue(oldStats.released)
        assertNull(holder.muxData.muxStats)
        assertSame(view, holder.muxData.playerViewRef!!.get())
        assertNull(holder.pendingLoad)

        // Gives the view a parent, so the second call can show that the reused view is detached
        // before it is returned.
        FrameLayout(context).addView(view)
        assertSame(view, call(holder, 14, context))
        assertNull(view.parent)
        assertEquals(9, player.eventListeners.size)
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the reused view fills its container both
        // ways.
        assertEquals(listOf(-1, -1), listOf(view.layoutParams.width, view.layoutParams.height))
    }

    @Test
    fun backgroundPlayerLoadsPlayFromTheirPositionThroughTheEvents() {
        val holder = BgTheoPlayer(MuxDataManager("YOUR_MUX_ENVIRONMENT_KEY"))
        var loaded = 0
        // Each load's callback increments loaded, so the counter shows how many loads reached the
        // player.
        val load = { at: Double, enabled: Boolean -> holder.load("https://example.test/live.m3u8", null, null, { loaded++ }, enabled, at, emptyMap()) }
        load(12.5, true)
        val player = (call(holder, 14, context) as ValsaFenView).player
        // The load made before the view existed starts at 12.5 once the player exists, and its
        // callback has run once.
        assertEquals(listOf("playing", 12.5, 12.5, 1), listOf(holder.state, holder.position, player.currentTime, loaded))
        load(20.0, true)
        assertEquals(listOf("playing", 20.0, 2), listOf(holder.state, player.currentTime, loaded))
        // holder.position follows the player's current time, not the last requested start.
        player.currentTime = 30.0
        assertEquals(30.0, holder.position, 0.0)
        // With enabled false the load still seeks and still runs its callback, but the state is
        // ready instead of playing.
        load(0.0, false)
        assertEquals(listOf("ready", 0.0, 3), listOf(holder.state, player.currentTime, loaded))
    }

    @Test
    fun muxSetUpIsSkippedWithoutARealKey() {
        // A blank key and the literal template key both count as no key, so the stats setup is
        // skipped for each.
        for (key in listOf(" ", "YOUR_MUX_ENVIRONMENT_KEY")) {
            val stats = MuxBaseSDKTheoPlayer()
            val holder = BgTheoPlayer(MuxDataManager(key)).apply { muxData.muxStats = stats }
            call(holder, 14, context)
            // Without setup, the existing stats object is neither released nor replaced, and no
            // player view is remembered.
            assertSame(stats, holder.muxData.muxStats)
            assertFalse(stats.released)
            assertNull(holder.muxData.playerViewRef)
        }
    }

    @Test
    fun programInfoLoadsOnlyForAProgramIdWithTheSettingOn() {
        val enabled = MutableStateFlow(true)
        val asked = mutableListOf<String>()
        // Records every id the fetcher is asked for, so the last assert shows which calls reached
        // it.
        val model = ProgramViewModel(ProgramSettings(enabled)) { id -> asked += id; "info of $id" }
        call(model, 9, MediaItem("p1"))
        assertEquals("info of p1", model.programInfo.value)
        // A blank id is skipped without calling the fetcher.
        call(model, 9, MediaItem(" "))
        // Turning the setting off stops later loads, so p2 never reaches the fetcher.
        enabled.value = false
        call(model, 9, MediaItem("p2"))
        assertEquals(listOf("p1"), asked)
    }

    @Test
    fun listCallbacksReadSelectActivateAndDeclareRows() {
        // Case 10 returns the element at the given index: index 1 of [a, b] is b.
        assertEquals("b", call(IndexedContent(listOf("a", "b")), 10, 1))

        val selected = mutableListOf<MediaItem>()
        call(SelectionListener { selected += it }, 11, MediaItem("p"))
        // A null listener is ignored rather than failing, so only p is recorded.
        call(null, 11, MediaItem("q"))
        assertEquals(listOf(MediaItem("p")), selected)

        val activated = mutableListOf<Int>()
        val entries = List(3) { i -> ListEntry { activated += i } }
        // Indexes 3 and -1 fall outside the three entries and activate nothing, so only entry 1
        // runs.
        listOf(1, 3, -1).forEach { call(entries, 12, it) }
        assertEquals(listOf(1), activated)

        val rows = mutableListOf<LazyItemScope.() -> Unit>()
        // One object serves as both the list scope and the item scope. It records each row's
        // content so the rows can be run afterwards.
        val scope = object : LazyListScope, LazyItemScope {
            override fun item(key: Any?, contentType: Any?, content: LazyItemScope.() -> Unit) { rows += content }
            override fun items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: LazyItemScope.(Int) -> Unit) {
                repeat(count) { i -> rows += { itemContent(i) } }
            }
        }
        // drawnTexts is shared, so it is cleared before this check.
        drawnTexts.clear()
        call(ItemsHolder(listOf(MediaItem("x"), MediaItem("y"))), 13, scope)
        rows.forEach { it(scope) }
        // Three rows are declared for two media items. Only two rows draw text, one per item, in
        // list order.
        assertEquals(3, rows.size)
        assertEquals(listOf(MediaItem("x").toString(), MediaItem("y").toString()), drawnTexts.map { it.first })
    }

    @Test
    fun saveableReadAndEntryCallbacks() {
        // A holder whose check is null accepts any value.
        assertEquals(true, call(SaveableValueHolder(null), 7, Any()))
        val holder = SaveableValueHolder { it is String }
        assertEquals(listOf(true, false), listOf(call(holder, 7, "s"), call(holder, 7, 1)))

        val observer = StateReadObserver()
        // Reads are recorded under the map's current scope, each with the token current at the
        // time. Changing the token between the two reads therefore gives a and b different tokens.
        val scopeMap = StateReadObserver.ScopeMap().apply { currentScope = "scope"; currentToken = 3 }
        observer.currentMap = scopeMap
        call(observer, 8, "a")
        scopeMap.currentToken = 4
        call(observer, 8, "b")
        val reads = scopeMap.currentScopeReads!!
        // The per-scope read map is stored under the scope key and is also kept as the current
        // reads.
        assertSame(reads, scopeMap.scopeToValues["scope"])
        assertEquals(listOf(3, 4), listOf(reads["a"], reads["b"]))

        val handed = mutableListOf<Pair<Any?, Any?>>()
        val entry = StateEntry("k", object : State<Any?> { override val value: Any? = "v" })
        // Case 15 and case -1 both pass the entry's value and then its key to the two-argument
        // function.
        listOf(15, -1).forEach { call({ v: Any?, k: Any? -> handed += v to k }, it, entry) }
        assertEquals(listOf("v" to "k", "v" to "k"), handed)
    }

    @Test
    fun controllerAndSdkCallbacksGetTheirErrorSourceOrItem() {
        val errors = mutableListOf<Exception>()
        // Each callback records its errors into one list. It is typed per controller so that each
        // case hands its error to the matching callback.
        fun <R, E : Exception> callback() = object : CredentialManagerCallback<R, E> {
            override fun onResult(result: R) {}
            override fun onError(e: E) { errors += e }
        }
        // One get error and three create errors, one for each of cases 0 to 3, in that order.
        val e = listOf(GetCredentialException("get")) + List(3) { CreateCredentialException("create $it") }
        call(CredentialProviderGetSignInIntentController {}.apply { credentialCallback = callback<Any?, GetCredentialException>() }, 0, e[0])
        call(CreateDigitalCredentialController {}.apply { credentialCallback = callback() }, 1, e[1])
        call(CreatePasswordCredentialController(callback()), 2, e[2])
        call(object : CreatePublicKeyCredentialController() {}.apply { credentialCallback = callback() }, 3, e[3])
        val failure = IllegalStateException("down")
        // Case 6 passes the failure to the error handler, which appends it after the controller
        // errors.
        call(ErrorHandler { errors += it as Exception }, 6, failure)
        assertEquals(e + failure, errors)

        // Case 4 builds a source from the endpoint's address, so the result equals a source made
        // from that address.
        assertEquals(TypedSource("https://edge/b.m3u8"), call(TypedSource("https://origin/a.m3u8"), 4, Endpoint("https://edge/b.m3u8")))
        val cue = CueStep { null }
        val cues = LinkedHashSet<CueStep>()
        // Case 5 adds the cue to the set and returns whether it was new: true the first time,
        // false for the duplicate.
        assertEquals(listOf(true, false), listOf(call(cues, 5, cue), call(cues, 5, cue)))
    }
}
