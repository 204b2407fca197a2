/*
 * A frame layout whose player wraps a plain content player in an integrated content player with
 * new lifecycle, ads, cast and registry managers. The automatic integrations are added once the
 * view is constructed.
 */
package com.valsafen.android.api

import android.content.Context
import android.widget.FrameLayout
import com.valsafen.android.internal.ads.AdsManager
import com.valsafen.android.internal.cast.chromecast.ChromecastManager
import com.valsafen.android.internal.integration.IntegratedContentPlayer
import com.valsafen.android.internal.integration.addAutomaticIntegrations
import com.valsafen.android.internal.player.BasePlayer
import com.valsafen.android.internal.player.ContentPlayerRegistry
import com.valsafen.android.internal.player.PlainContentPlayer
import com.valsafen.android.internal.util.lifecycle.LifeCycleManager

/**
 * The SDK's player view. Its [player] plays on the SDK's integrated content player, with the automatic
 * integrations added.
 */
class ValsaFenView @JvmOverloads constructor(context: Context, val config: ValsaFenConfig? = null) : FrameLayout(context) {
    val player: BasePlayer = IntegratedContentPlayer(
        PlainContentPlayer(),
        LifeCycleManager(),
        AdsManager(),
        ChromecastManager(),
        ContentPlayerRegistry(),
    )

    /**
     * The player already exists here, because property initialisers and init blocks run in
     * declaration order, so the integrations added can reach it.
     */
    init {
        addAutomaticIntegrations()
    }
}
