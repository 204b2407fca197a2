/*
 * Extends the base player so integrations can be attached and detached at run time. Each supported
 * integration is kept in a priority-ordered list and a per-type map, and is registered with the
 * lifecycle, ads, content-player or cast manager depending on which interfaces it implements.
 * Routable integrations are also chained, so each one's backingPlayer points at the next, and the
 * head is installed as the active player through swapPlayer. Removal undoes the same registrations
 * and, for routable ones, relinks the chain before destroying the integration with a completion
 * callback. Ads errors are routed back here so that error can report the last message.
 */
package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.ads.AdsManager
import com.valsafen.android.internal.cast.chromecast.ChromecastManager
import com.valsafen.android.internal.cast.chromecast.InternalCastIntegration
import com.valsafen.android.internal.player.BasePlayer
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerErrorDispatcher
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.player.ContentPlayerRegistry
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.binarySearchInsertIndex
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener
import com.valsafen.android.internal.util.lifecycle.LifeCycleManager
import java.util.EnumSet
import java.util.concurrent.CopyOnWriteArrayList

internal class IntegratedContentPlayer(
    private val contentPlayer: ContentPlayer,
    private val lifecycleManager: LifeCycleManager,
    private val ads: AdsManager,
    private val chromecast: ChromecastManager,
    private val contentPlayerRegistry: ContentPlayerRegistry,
) : BasePlayer(contentPlayer), ContentPlayerErrorDispatcher {

    /**
     * Holds the message of the last error sent through dispatchErrorEvent; reset clears it.
     */
    private var _error: String? = null

    /**
     * Holds the supported integrations in priority order; as a copy-on-write list, it lets readers
     * iterate a snapshot while integrations are added or removed.
     */
    val integrations = CopyOnWriteArrayList<Integration>()
    /**
     * Holds at most one integration per type and is kept in step with integrations.
     */
    private val integrationByType = mutableMapOf<IntegrationType, Integration>()
    /**
     * Holds the routable subset in the same priority order: each entry's backingPlayer is the next
     * entry's contentPlayer, and the last entry's is the wrapped contentPlayer.
     */
    val routableIntegrations = CopyOnWriteArrayList<RoutableIntegration>()

    init {
        // Ads errors come back through dispatchErrorEvent, so they are recorded for error.
        ads.setErrorDispatcher(this)
    }

    override fun addIntegration(integration: Integration) {
        checkOnMainThreadStrict()
        // Unsupported types are left to the base class and never enter the lists here.
        if (!isSupported(integration)) {
            super.addIntegration(integration)
            return
        }
        // A second integration of the same type replaces the first, which is removed and unlinked
        // before the new one is inserted.
        integrations.firstOrNull { it.type == integration.type }?.let { removeIntegration(it) }
        val insertIndex = integrations.binarySearchInsertIndex(integration, IntegrationPriority.compareIntegrationByPriority)
        integrations.add(insertIndex, integration)
        integrationByType[integration.type] = integration

        if (integration is LifeCycleListener) {
            lifecycleManager.addListener(integration)
        }
        if (integration is AdsIntegration) {
            ads.addIntegration(integration)
        }
        if (integration is ContentPlayerFactory) {
            contentPlayerRegistry.register(integration)
        }
        if (integration is RoutableIntegration) {
            // Routable integrations form a chain ordered by priority; the new one is linked between its neighbours.
            val insertIndex = routableIntegrations.binarySearchInsertIndex(
                integration,
                IntegrationPriority.compareIntegrationByPriority
            )
            val prev = routableIntegrations.getOrNull(insertIndex - 1)
            val next = routableIntegrations.getOrNull(insertIndex)

            routableIntegrations.add(insertIndex, integration)

            // The new link forwards to the next link's player, or to the wrapped contentPlayer
            // when it is last. For a chain [A, C] with B added between them, B backs onto C's
            // player and A is re-pointed to B's; a new head is installed through swapPlayer
            // instead.
            integration.backingPlayer = next?.contentPlayer ?: contentPlayer
            if (prev != null) {
                prev.backingPlayer = integration.contentPlayer
            } else {
                swapPlayer(integration.contentPlayer)
            }
            integration.setup()
        }
        if (integration is InternalCastIntegration) {
            chromecast.castIntegration = integration
        }
    }

    override fun destroy(detachOnly: Boolean, callback: ResultCallback<Void?>?) {
        // Teardown runs in order: the base destroy finishes, every integration is removed one by
        // one, ads are destroyed, and only then is callback given its result.
        super.destroy(detachOnly) {
            removeAllIntegrations {
                ads.destroy { callback?.onResult(null) }
            }
        }
    }

    override fun dispatchErrorEvent(event: ErrorEvent) {
        _error = event.errorObject.message
        dispatchEvent(event)
    }

    /**
     * An error dispatched through this class takes precedence over the base error until reset
     * clears it.
     */
    override val error: String? get() = _error ?: super.error

    override fun getIntegration(integrationType: IntegrationType): Integration? =
        integrationByType[integrationType] ?: super.getIntegration(integrationType)

    fun isSupported(integration: Integration): Boolean =
        integration.type in SUPPORTED_INTEGRATIONS

    internal fun removeAllIntegrations(callback: () -> Unit = {}) {
        // Works on a copy, because each removal changes integrations.
        removeIntegrationsSequentially(ArrayDeque(integrations), callback)
    }

    override fun removeIntegration(integration: Integration) {
        checkOnMainThreadStrict()
        removeIntegrationThen(integration) {}
    }

    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void?>?) {
        // The source is reset first, which also clears the stored error; the ads manager then
        // supplies the description that is passed to the base setSource.
        reset {
            ads.setSource(source) { description ->
                super.setSource(description, config, callback)
            }
        }
    }

    override fun reset(callback: ResultCallback<Void?>?) {
        _error = null
        super.reset(callback)
    }
    
    private fun removeIntegrationThen(integration: Integration, then: () -> Unit) {
        if (!isSupported(integration)) {
            super.removeIntegration(integration)
            then()
            return
        }

        // Removing the same integration twice ends here and only runs then.
        if (!integrations.remove(integration)) {
            then() // Already removed
            return
        }

        integrationByType.remove(integration.type)

        if (integration is LifeCycleListener) {
            lifecycleManager.removeListener(integration)
        }
        if (integration is AdsIntegration) {
            ads.removeIntegration(integration)
        }
        if (integration is ContentPlayerFactory) {
            contentPlayerRegistry.unregister(integration)
        }
        if (integration is InternalCastIntegration) {
            // This clears and destroys the cast integration the chromecast manager currently
            // holds.
            chromecast.castIntegration?.let {
                chromecast.castIntegration = null
                it.destroy()
            }
        }
        if (integration is RoutableIntegration) {
            // A routable removal completes through its destroy callback, so then is handed over
            // instead of being called here.
            removeRoutableIntegration(integration, then)
            return
        }
        then()
    }

    private fun removeRoutableIntegration(integration: RoutableIntegration, then: () -> Unit) {
        val index = routableIntegrations.indexOf(integration)
        val prev: RoutableIntegration? = routableIntegrations.getOrNull(index - 1)
        val next: RoutableIntegration? = routableIntegrations.getOrNull(index + 1)

        // Read before removeAt, which shifts the indices.
        val nextPlayer = next?.contentPlayer ?: contentPlayer
        routableIntegrations.removeAt(index)
        // Once the player is destroyed, the link is only dropped: nothing is relinked and the
        // integration is not destroyed here.
        if (isDestroyed()) {
            then()
            return
        }

        // Link the previous integration (or this player) to whatever followed the removed one.
        if (prev != null) {
            prev.backingPlayer = nextPlayer
        } else {
            swapPlayer(nextPlayer)
        }

        integration.destroy(true) { then() }
    }

    // Removes the integrations one at a time, each after the previous removal has completed.
    internal fun removeIntegrationsSequentially(remaining: ArrayDeque<Integration>, then: () -> Unit) {
        // An empty queue ends the recursion by calling then; otherwise the head is removed, and
        // the rest continues from its completion callback.
        removeIntegrationThen(remaining.removeFirstOrNull() ?: return then.invoke()) { removeIntegrationsSequentially(remaining, then) }
    }

    companion object {
        /**
         * Lists the integration types handled by this class; any other type is passed to
         * BasePlayer.
         */
        private val SUPPORTED_INTEGRATIONS = EnumSet.of(
            IntegrationType.GOOGLE_IMA,
            IntegrationType.GOOGLE_DAI,
            IntegrationType.ANALYTICS,
            IntegrationType.AWS_MEDIATAILOR,
            IntegrationType.THEO_ADS,
            IntegrationType.MEDIA3,
            IntegrationType.MILLICAST,
            IntegrationType.THEO_LIVE,
            IntegrationType.DVR,
            IntegrationType.CAST,
        )

        /** Ends a step whose completion only runs [callback]. */
        fun notifyResult(callback: () -> Unit, result: Void?) = callback()
    }


}
