@file:JvmName("LivePlaybackConstants")

package com.valsafen.android.internal.player

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * How often the live state is checked.
 */
internal val CHECK_LIVE_INTERVAL: Duration = 15.toDuration(DurationUnit.SECONDS)

/**
 * The number of errors in a row that is tolerated.
 */
private const val MAX_CONSECUTIVE_ERRORS = 5

/**
 * The maximum number of recovery seeks within [RECOVERY_SEEK_WINDOW].
 */
private const val MAX_AMOUNT_RECOVERY_SEEKS = 3

/**
 * The period of time in which at most [MAX_AMOUNT_RECOVERY_SEEKS] recovery seeks are allowed.
 */
internal val RECOVERY_SEEK_WINDOW: Duration = 5.toDuration(DurationUnit.MINUTES)

/**
 * The maximum amount of stalling time.
 */
internal val MAX_ALLOWED_STALL_TIME: Duration = 5.toDuration(DurationUnit.SECONDS)

/**
 * Configuration key name; it must match the key the caller reads exactly.
 */
private const val USE_MODERN_HTTP_ANDROID = "useModernHttpAndroid"
private const val CHROMECAST_DEVICE_TYPE: String = "chromecast"
