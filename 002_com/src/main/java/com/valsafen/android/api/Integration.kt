package com.valsafen.android.api

/**
 * An integration added to a player; a player keeps at most one of each [type].
 */
interface Integration {
    /**
     * The key a player uses to keep one integration of each kind.
     */
    val type: IntegrationType
}
