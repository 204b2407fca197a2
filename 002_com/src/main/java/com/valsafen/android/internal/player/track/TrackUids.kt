/*
 * Two independent process-wide counters hand out track and cue uids, each starting at 1.
 */
package com.valsafen.android.internal.player.track

import java.util.concurrent.atomic.AtomicInteger

private val trackUids = AtomicInteger()
private val cueUids = AtomicInteger()

fun nextTrackUid(): Int = trackUids.incrementAndGet()

fun nextCueUid(): Int = cueUids.incrementAndGet()
