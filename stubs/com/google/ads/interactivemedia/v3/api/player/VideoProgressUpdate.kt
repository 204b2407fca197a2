// Stand-in for Google IMA's VideoProgressUpdate: keeps the position and duration it is given.
package com.google.ads.interactivemedia.v3.api.player

class VideoProgressUpdate(val currentTimeMs: Long, val durationMs: Long)
