// Stand-in for a Media3 source part (obfuscated name): k keeps the source items it is handed.
package androidx.media3.exoplayer.source

import media.SourceItem

class X_2 {
    @JvmField val items = ArrayList<SourceItem>()

    fun k(item: SourceItem) {
        items.add(item)
    }
}
