// Stand-in for Media3's audio manager holder (reached under a renamed package).
package audio

import android.media.AudioManager

object AudioManagerHolder {
    @JvmField var audioManager: AudioManager? = null
}
