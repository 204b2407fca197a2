package com.valsafen.android.internal.view

import android.view.Surface

/** Holds the surface the player renders to; [a] hands it over. */
class f_2 {
    var surface: Surface? = null

    companion object {
        @JvmStatic
        fun a(target: f_2, surface: Surface) {
            target.surface = surface
        }
    }
}
