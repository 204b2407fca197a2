// Stand-in for Media3's bandwidth meter event listener (reached under a renamed package).
package bandwidth

interface BandwidthListener {
    fun onChunkLoaded(elapsed: Int, bytes: Long, bitrate: Long)
}
