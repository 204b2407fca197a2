// Stand-in for the Media3 player state a listener event reads (reached under a renamed package): the player.
package playback

import androidx.media3.exoplayer.ExoPlayer

class PlayerInfo(@JvmField val player: ExoPlayer)
