package com.valsafen.android.api.timerange

/** A set of media time ranges. */
interface TimeRanges
