package com.valsafen.android.internal.ads

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.player.ContentPlayerErrorDispatcher
import java.util.concurrent.CopyOnWriteArrayList

/** The player's ads integrations, and where their errors go. */
class AdsManager {
    /**
     * Copy-on-write lets setSource iterate a snapshot while integrations are added or removed.
     */
    private val integrations = CopyOnWriteArrayList<AdsIntegration>()

    private var errorDispatcher: ContentPlayerErrorDispatcher? = null

    fun setErrorDispatcher(dispatcher: ContentPlayerErrorDispatcher) {
        errorDispatcher = dispatcher
    }

    fun addIntegration(integration: AdsIntegration) {
        // Adding the same integration twice keeps one entry.
        integrations.addIfAbsent(integration)
    }

    fun removeIntegration(integration: AdsIntegration) {
        integrations.remove(integration)
    }

    /** Passes [source] through each ads integration in the order added, and the result to [callback]. */
    fun setSource(source: SourceDescription?, callback: (SourceDescription?) -> Unit) {
        // With no integrations, the callback gets source unchanged.
        callback(integrations.fold(source) { description, integration -> integration.setSource(description) })
    }

    fun destroy(callback: () -> Unit) {
        // Clears before the callback, so the callback sees no integrations.
        integrations.clear()
        callback()
    }
}
