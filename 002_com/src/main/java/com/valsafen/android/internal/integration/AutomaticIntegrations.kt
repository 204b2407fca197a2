/*
 * Finds which optional integration factories are present at runtime by looking up a fixed list of
 * class names, then adds one integration from each found factory to a view's player. The lookup
 * runs only once, on first use, and classes that are absent are skipped. A class that is found but
 * is not a Kotlin object makes error throw an IllegalStateException.
 */
package com.valsafen.android.internal.integration

import com.valsafen.android.api.ValsaFenView

/**
 * Because it is lazy, the reflective lookup runs once and its result is shared by every view.
 */
private val availableIntegrations by lazy { loadIntegrationFactories() }

internal fun loadIntegrationFactories(): List<IntegrationFactory> = listOf(
    "com.valsafen.android.api.ads.ima.GoogleImaIntegrationFactory",
    "com.valsafen.android.api.ads.dai.GoogleDaiIntegrationFactory",
    "com.valsafen.android.api.ads.mediatailor.MediaTailorIntegrationFactory",
    "com.valsafen.android.api.ads.theoads.TheoAdsIntegrationFactory",
    "com.valsafen.android.api.cast.CastIntegrationFactory",
    "com.valsafen.android.api.millicast.MillicastIntegrationFactory",
).flatMap { integrationClassName ->
    try {
        // asSubclass throws ClassCastException if the class does not implement IntegrationFactory;
        // only ClassNotFoundException is caught below.
        val integrationClass = Class.forName(integrationClassName).asSubclass(IntegrationFactory::class.java)
        val integrationObject = integrationClass.kotlin.objectInstance
            ?: error("Integration must be a singleton object that implements IntegrationFactory")
        listOf(integrationObject)
    } catch (e: ClassNotFoundException) {
        emptyList()
    }
}

internal fun ValsaFenView.addAutomaticIntegrations() {
    for (factory in availableIntegrations) {
        // Each call creates a new integration bound to this view, although the factory objects
        // themselves are shared.
        player.addIntegration(factory.createIntegration(this))
    }
}
