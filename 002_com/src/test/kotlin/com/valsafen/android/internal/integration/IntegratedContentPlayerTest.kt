/*
 * Checks how IntegratedContentPlayer chains routable integrations in front of a base content
 * player, keeps one integration per type, rewrites sources through ad integrations and tears
 * everything down. Every stub content player is a dynamic proxy that appends "name.method" to the
 * shared log, so a test can read which player in the chain received a call, and headPlays uses
 * this to find the current head. The integration doubles write their setup and destroy calls to
 * the same log. The player under test assigns their backingPlayer. All fields are rebuilt for each
 * test, so the log and the managers start empty.
 */
package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.IntegrationType.*
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.ads.AdsManager
import com.valsafen.android.internal.cast.chromecast.ChromecastManager
import com.valsafen.android.internal.cast.chromecast.InternalCastIntegration
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.player.ContentPlayerRegistry
import com.valsafen.android.internal.player.ContentPlayerType
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener
import com.valsafen.android.internal.util.lifecycle.LifeCycleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class IntegratedContentPlayerTest {
    /**
     * Calls in the order they reached the stubs; tests clear it before the step whose calls they
     * check.
     */
    private val log = mutableListOf<String>()
    /**
     * Argument of the most recent setSource on any stub, so a test can see which source finally
     * reached the base player.
     */
    private var lastSource: Any? = null
    private val base = content("base")
    private val lifecycle = LifeCycleManager()
    private val ads = AdsManager()
    private val cast = ChromecastManager()
    private val registry = ContentPlayerRegistry()
    /**
     * Built on the same lifecycle, ads, cast and registry instances that the tests inspect
     * afterwards.
     */
    private val player = IntegratedContentPlayer(base, lifecycle, ads, cast, registry)

    /** A content player that logs each call and completes its callback. */
    @Suppress("UNCHECKED_CAST")
    private fun content(name: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ContentPlayer::class.java)) { proxy, m, args ->
        when (m.name) {
            "equals" -> proxy === args!![0]
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> name
            "addAllEventListener", "removeAllEventListener" -> null
            else -> {
                // equals, hashCode and toString answer by identity and name, and event-listener
                // calls are skipped, so only player operations are logged; for example, play on
                // the stub named "base" logs "base.play".
                log += "$name.${m.name}"
                if (m.name == "setSource") lastSource = args!![0]
                (args?.lastOrNull() as? ResultCallback<Any?>)?.onResult(null)
                null
            }
        }
    } as ContentPlayer

    /**
     * Minimal integration carrying only its type; a type with no routing or ads role is passed on
     * to the base player.
     */
    private open inner class Plain(override val type: IntegrationType) : Integration

    /**
     * Owns a stub content player named cp-<type>; the player under test places that stub in the
     * chain and sets backingPlayer to the next player down.
     */
    private open inner class Routable(type: IntegrationType) : Plain(type), RoutableIntegration {
        override val contentPlayer = content("cp-$type")
        override lateinit var backingPlayer: ContentPlayer
        /**
         * Reading the lateinit backingPlayer throws if it is unassigned, so this log line also
         * proves it was set before setup ran.
         */
        override fun setup() { log += "$type.setup backed by $backingPlayer" }
        override fun destroy(detachOnly: Boolean, callback: ResultCallback<Void?>?) {
            log += "$type.destroy"
            callback?.onResult(null)
        }
    }

    /**
     * Removal is expected to call both the no-argument cast destroy and the routable destroy, in
     * that order.
     */
    private inner class Cast : Routable(CAST), InternalCastIntegration {
        override fun destroy() { log += "cast.destroy" }
    }

    /**
     * Also a content player factory; the registry sorts on its priority, which may be null.
     */
    private inner class Live(priority: Int?) : Routable(THEO_LIVE), ContentPlayerFactory {
        override val contentPlayerType = ContentPlayerType(priority)
    }

    /**
     * Replaces any incoming source with rewrite, so a test can check which source the base player
     * receives.
     */
    private inner class Ads(type: IntegrationType, val rewrite: SourceDescription) : Plain(type), AdsIntegration, LifeCycleListener {
        override fun setSource(source: SourceDescription?) = rewrite
    }

    /**
     * single throws unless play produced exactly one logged call, so the result names the one
     * player at the head of the chain.
     */
    private fun headPlays(): String = log.run { clear(); player.play(); single() }

    @Test
    fun routableIntegrationsAreChainedByPriorityAndRelinkedOnRemoval() {
        val dai = Routable(GOOGLE_DAI)
        val live = Live(null)
        val tailor = Routable(AWS_MEDIATAILOR)
        player.addIntegration(dai)
        assertEquals("cp-GOOGLE_DAI.play", headPlays())
        player.addIntegration(live)
        player.addIntegration(tailor)
        // Ordered by priority, not by insertion: THEO_LIVE was added second but sorts last.
        assertEquals(listOf(GOOGLE_DAI, AWS_MEDIATAILOR, THEO_LIVE), player.integrations.map { it.type })
        // The chain after three additions is dai → tailor → live → base, and each backingPlayer is
        // the next link's content player.
        assertSame(tailor.contentPlayer, dai.backingPlayer)
        assertSame(live.contentPlayer, tailor.backingPlayer)
        assertSame(base, live.backingPlayer)
        // Only Live is a ContentPlayerFactory, so only it is registered.
        assertEquals(listOf(live), registry.factories)

        val caster = Cast()
        log.clear()
        player.addIntegration(caster)
        // The cast integration goes in front of dai and is set up only after its backingPlayer is
        // assigned.
        assertEquals(listOf("CAST.setup backed by cp-GOOGLE_DAI"), log)
        assertSame(caster, cast.castIntegration)
        assertEquals("cp-CAST.play", headPlays())

        player.removeIntegration(tailor) // middle
        // Removing a middle link points its predecessor at its successor.
        assertSame(live.contentPlayer, dai.backingPlayer)
        player.removeIntegration(live) // tail
        assertSame(base, dai.backingPlayer)
        // Removing the tail also unregisters its factory.
        assertEquals(emptyList<Any>(), registry.factories)
        log.clear()
        player.removeIntegration(caster) // head
        assertEquals(listOf("cast.destroy", "CAST.destroy"), log)
        assertNull(cast.castIntegration)
        assertEquals("cp-GOOGLE_DAI.play", headPlays())
        // Removing an integration that is no longer present is expected to return without
        // throwing.
        player.removeIntegration(caster) // already removed
    }

    @Test
    fun oneIntegrationPerTypeAndUnsupportedTypesGoToTheBasePlayer() {
        val first = Ads(GOOGLE_IMA, SourceDescription())
        val second = Ads(GOOGLE_IMA, SourceDescription())
        player.addIntegration(first)
        assertEquals(listOf(first), lifecycle.listeners)
        // Same type as first, so second replaces it.
        player.addIntegration(second)
        assertEquals(listOf(second), player.integrations)
        // The replaced integration also leaves the lifecycle listeners.
        assertEquals(listOf(second), lifecycle.listeners)
        assertSame(second, player.getIntegration(GOOGLE_IMA))
        assertNull(player.getIntegration(CAST))
        val custom = Plain(CUSTOM)
        // CUSTOM has no handler above the base player, so adding it reaches the base player's
        // guard.
        assertEquals("Integrations should be handled above the BasePlayer",
            assertThrows(NotImplementedError::class.java) { player.addIntegration(custom) }.message)
    }

    @Test
    fun setSourceErrorAndDestroy() {
        val stitched = SourceDescription()
        player.addIntegration(Ads(GOOGLE_DAI, stitched))
        var results = 0
        // Ads is not routable, so after the ads integration rewrites the source the call goes
        // straight to the base player.
        player.setSource(SourceDescription(), ValsaFenConfig()) { results++ }
        assertEquals(listOf("base.reset", "base.setSource"), log)
        // The base player got stitched, not the SourceDescription passed in.
        assertSame(stitched, lastSource)
        assertEquals(1, results)

        player.dispatchErrorEvent(ErrorEvent(ValsaFenException("decode failed")))
        // The player keeps the message of the last dispatched error until reset.
        assertEquals("decode failed", player.error)
        player.reset(null)
        assertNull(player.error)

        val dai = Routable(GOOGLE_DAI)
        // Same type as the Ads integration above, so it replaces it and becomes the only link,
        // backed by base.
        player.addIntegration(dai)
        log.clear()
        player.destroy(false) { log += "done" }
        // The head's content player is destroyed; the integrations are removed without relinking or destroying them.
        assertEquals(listOf("cp-GOOGLE_DAI.destroy", "done"), log)
        assertEquals(emptyList<Any>(), player.integrations)
        assertSame(base, dai.backingPlayer)
    }

    @Test
    fun comparatorsPutAMissingPriorityFirst() {
        // Input order THEO_LIVE, CUSTOM, CAST, MILLICAST sorts to CUSTOM, CAST, THEO_LIVE,
        // MILLICAST.
        val sorted = listOf(THEO_LIVE, CUSTOM, CAST, MILLICAST).map { Plain(it) }.sortedWith(IntegrationPriority.compareIntegrationByPriority)
        assertEquals(listOf(CUSTOM, CAST, THEO_LIVE, MILLICAST), sorted.map { it.type })
        val factories = listOf(Live(2), Live(null), Live(1))
        factories.forEach(registry::register)
        // Registered as 2, null, 1; the registry keeps them sorted with null first.
        assertEquals(listOf(null, 1, 2), registry.factories.map { it.contentPlayerType.priority })
    }

    @Test
    fun theAppShipsNoAutomaticIntegrationFactory() {
        // No integration factory is discovered in the test app, so a freshly built view's player
        // starts with no integrations.
        assertEquals(emptyList<Any>(), loadIntegrationFactories())
        val view = ValsaFenView(RuntimeEnvironment.getApplication())
        assertEquals(emptyList<Any>(), (view.player as IntegratedContentPlayer).integrations)
    }
}
