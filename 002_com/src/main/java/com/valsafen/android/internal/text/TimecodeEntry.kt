/*
 * Wraps a TimeCode so it can be carried in a Media3 Metadata object.
 */
package com.valsafen.android.internal.text

import androidx.media3.common.Metadata

class TimecodeEntry(val timeCode: TimeCode) : Metadata.Entry
