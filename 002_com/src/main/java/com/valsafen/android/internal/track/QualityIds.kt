/*
 * One process-wide counter gives each quality a distinct id, starting at 1.
 */
package com.valsafen.android.internal.track

import java.util.concurrent.atomic.AtomicInteger

private val qualityIds = AtomicInteger()

internal fun nextQualityId(): Int = qualityIds.incrementAndGet()
