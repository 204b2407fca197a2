/*
 * A player's ready state; HAVE_NOTHING is its only constant.
 */
package com.valsafen.android.api.player

enum class ReadyState {
    HAVE_NOTHING,
}
