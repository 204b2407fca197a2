/*
 * Tells whether a format's sample MIME type contains the word video.
 */
package com.valsafen.android.internal.hesp

import androidx.media3.common.Format

private const val MAX_RETRIES = 6

fun Format.isVideo(): Boolean {
    return sampleMimeType?.contains("video") == true
}
