// Test fixture: the optional FLAC extension module that SwitchDispatcher looks up by name.
package androidx.media3.decoder.flac

import extractor.Extractor

object FlacLibrary {
    /**
     * Tests flip this to make the library appear present or absent.
     */
    var available = false

    @JvmStatic
    fun isAvailable() = available
}

/**
 * The single Int constructor is the one the lookup must return.
 */
class FlacExtractor(val flags: Int) : Extractor
