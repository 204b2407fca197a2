package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.api.ValsaFenView

/** Creates an integration for a player view; automatic integrations come from singleton factories. */
interface IntegrationFactory {
    /**
     * Takes the view that the new integration is built for.
     */
    fun createIntegration(view: ValsaFenView): Integration
}
