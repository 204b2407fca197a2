/*
 * Holds a timecode's hours, minutes, seconds and frames, none of them range-checked.
 */
package com.valsafen.android.internal.text

data class TimeCode(val hours: Int, val minutes: Int, val seconds: Int, val frames: Int)
