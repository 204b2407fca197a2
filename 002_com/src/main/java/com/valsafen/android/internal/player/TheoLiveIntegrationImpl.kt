package com.valsafen.android.internal.player

import com.valsafen.android.api.source.SourceDescription

/** The live integration: a channel's sources by device type, and this device's type. */
internal class TheoLiveIntegrationImpl(
    val deviceType: String,
    private val sourcesByDeviceType: Map<String, SourceDescription>,
) {
    /**
     * Null when the channel has no source for that exact device type.
     */
    fun getSourceForDeviceType(deviceType: String): SourceDescription? = sourcesByDeviceType[deviceType]
}
