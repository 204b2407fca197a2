package com.valsafen.android.api.cast

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.internal.integration.IntegrationFactory

/** The one automatic integration factory present on the test classpath. */
object CastIntegrationFactory : IntegrationFactory {
    override fun createIntegration(view: ValsaFenView) = object : Integration {
        override val type = IntegrationType.CAST
    }
}
