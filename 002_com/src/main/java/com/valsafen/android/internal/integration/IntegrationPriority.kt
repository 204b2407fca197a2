package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType

/**
 * Integration priorities by type: a lower value comes first (routable ones nearer the head of the
 * chain), and a type without one before all.
 */
object IntegrationPriority {
    /**
     * Cast comes first at 0. Types left out of this map have no priority.
     */
    private val priorities = mapOf(
        IntegrationType.CAST to 0,
        IntegrationType.GOOGLE_DAI to 1,
        IntegrationType.AWS_MEDIATAILOR to 2,
        IntegrationType.THEO_ADS to 3,
        IntegrationType.THEO_LIVE to 4,
        IntegrationType.MILLICAST to 5,
    )

    /**
     * Null for any type not in the map.
     */
    fun getPriority(type: IntegrationType): Int? = priorities[type]

    val compareIntegrationByPriority: Comparator<Integration> = IntegrationPriorityComparator()
}
