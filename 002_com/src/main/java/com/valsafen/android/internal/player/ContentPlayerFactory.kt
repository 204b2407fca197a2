package com.valsafen.android.internal.player

/** An integration that provides a content player of its [contentPlayerType]. */
interface ContentPlayerFactory {
    val contentPlayerType: ContentPlayerType
}
