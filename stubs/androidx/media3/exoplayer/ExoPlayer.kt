// Stand-in for Media3's ExoPlayer. It plays nothing: it keeps its listeners, the positions and the
// media metadata it is given.
package androidx.media3.exoplayer

import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import java.util.concurrent.CopyOnWriteArraySet

class ExoPlayer {
    val listeners = CopyOnWriteArraySet<Player.Listener>()
    var currentPosition: Long = 0
    var bufferedPosition: Long = 0
    var mediaMetadata = MediaMetadata()

    fun addListener(listener: Player.Listener) {
        listeners += listener
    }

    fun removeListener(listener: Player.Listener) {
        listeners -= listener
    }
}
