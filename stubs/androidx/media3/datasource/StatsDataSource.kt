// Stand-in for Media3's androidx.media3.datasource.StatsDataSource: the bytes read, the last opened
// Uri and the last response headers.
package androidx.media3.datasource

import android.net.Uri

/**
 * Unlike Media3, listeners are not passed to the upstream source and getResponseHeaders is not
 * forwarded, so it gives an empty map.
 */
class StatsDataSource(private val upstream: DataSource) : DataSource {
    private val listeners = mutableListOf<TransferListener>()
    var bytesRead: Long = 0
        private set
    var lastOpenedUri: Uri? = null
        private set
    var lastResponseHeaders: Map<String, List<String>> = emptyMap()
        private set

    override fun addTransferListener(transferListener: TransferListener) {
        listeners += transferListener
    }

    override fun open(dataSpec: DataSpec): Long {
        lastOpenedUri = dataSpec.uri
        return upstream.open(dataSpec).also {
            lastOpenedUri = upstream.getUri() ?: dataSpec.uri
            lastResponseHeaders = upstream.getResponseHeaders()
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        upstream.read(buffer, offset, length).also { read ->
            if (read > 0) {
                bytesRead += read
                listeners.forEach { it.onBytesTransferred(read) }
            }
        }

    override fun getUri() = upstream.getUri()

    override fun close() = upstream.close()
}
