package com.valsafen.android.api

import android.content.Context
import android.widget.FrameLayout
import com.valsafen.android.internal.player.BasePlayer

/**
 * The SDK's player view. Its [player] is set when the view's player is created.
 */
class ValsaFenView @JvmOverloads constructor(context: Context, val config: ValsaFenConfig? = null) : FrameLayout(context) {
    lateinit var player: BasePlayer
        internal set
}
