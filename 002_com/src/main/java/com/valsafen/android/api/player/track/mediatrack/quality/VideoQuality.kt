/*
 * A quality of a video track; it adds nothing to Quality.
 */
package com.valsafen.android.api.player.track.mediatrack.quality

interface VideoQuality : Quality
