package com.valsafen.android.internal.view

import android.view.View

/** Holds the view the player shows in; [a] hands it over. */
class i_2 {
    var view: View? = null

    companion object {
        @JvmStatic
        fun a(target: i_2, view: View) {
            target.view = view
        }
    }
}
