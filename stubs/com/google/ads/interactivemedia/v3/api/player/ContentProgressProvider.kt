// Stand-in for Google IMA's ContentProgressProvider: answers the content's progress when asked.
package com.google.ads.interactivemedia.v3.api.player

interface ContentProgressProvider {
    fun getContentProgress(): VideoProgressUpdate
}
