package com.valsafen.android.api.latency

/** The live latency settings of a player. */
interface LatencyManager
