/*
 * Throws NotImplementedError for integration calls a base player must not handle.
 */
package com.valsafen.android.internal.player

internal fun throwIntegrationsShouldBeHandledAboveBasePlayer(): Nothing =
    throw NotImplementedError("Integrations should be handled above the BasePlayer")
